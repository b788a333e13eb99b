/*
 * Gathers device, build, display, storage and network facts for reporting, using an application
 * Context that init stores in a static field. The Context-based helpers return null until init has
 * run, and init also sets the debug flag, marks the class initialized and creates a new session
 * id. Several getters compute their value once and keep it in a public static field, so later
 * calls return that value while the field is non-null. getUniqueId hashes a combination of
 * getDeviceId, the Android ID and a hardware address.
 */
package com.fentenix.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONObject;

import com.fentenix.device.util.Digest;

public final class DeviceInfo
{
  public static String logTag = "Global";

  /**
   * Set only by init, from the app's debuggable flag, and falls back to false if reading that flag
   * throws.
   */
  private static boolean debugMode = false;

  private static Context appContext;

  public static String sessionId = null;

  public static boolean initialized = false;

  /**
   * Logs an error when init has not run, but still returns null, so callers must handle null.
   */
  public static final Context getContext()
  {
    if (appContext == null) {
      Log.e(logTag, "Global's Context is NULL");
    }
    return appContext;
  }

  /**
   * Returns null before init; the casts in getDeviceId and getScreenResolution then hold null.
   */
  public static final Object getSystemService(String name) {
    if (appContext != null) {
      return appContext.getSystemService(name);
    }
    return null;
  }

  public static final Looper getMainLooper() {
    if (appContext != null) {
      return appContext.getMainLooper();
    }
    return null;
  }

  public static final String getPackageName() {
    if (appContext != null) {
      return appContext.getPackageName();
    }
    return null;
  }

  public static final File getFilesDir() {
    if (appContext != null) {
      return appContext.getFilesDir();
    }
    return null;
  }

  public static final String getSessionId() {
    return sessionId;
  }

  /**
   * The Context is stored first so the helpers work at once; initialized becomes true even if the
   * debug check fails, and each call replaces sessionId with a new random UUID.
   */
  public static final void init(Context app) {
    appContext = app;
    try {
      debugMode = ((app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
      if (debugMode)
        Log.w("Global", "HEY MAN!! DEBUG is ON");
    }
    catch (Exception e) {
      debugMode = false;
    }
    initialized = true;
    sessionId = UUID.randomUUID().toString();
  }

  public static boolean isInitialized() {
    return initialized;
  }

  public static String deviceId = null;

  public static String getDeviceId()
  {
    // The "N/A" failure marker is cached like a real id, but a null result from telephony is not,
    // so it is asked for again on the next call.
    if (deviceId != null)
      return deviceId;
    TelephonyManager tm = (TelephonyManager)getSystemService("phone");
    try
    {
      // Without a Context, tm is null and the resulting NullPointerException is caught below,
      // giving "N/A".
      deviceId = tm.getDeviceId();
    } catch (Exception e) {
      deviceId = "N/A";
      Log.e(logTag, "get device id fail", e);
    }
    return deviceId;
  }

  public static String uniqueId = null;

  public static String deviceModel = null;

  public static String manufacturer = null;

  public static String osVersion = null;

  public static String cpuInfo = null;

  public static JSONObject diskStats = null;

  public static String wlanAddress = null;

  public static String getChannelId()
  {
    return Components.runtime.getConfig().getChannel().getId();
  }

  public static String getDeviceAddress() {
    // Returns "" when the runtime is disabled, the hardware address when one exists, and otherwise
    // the wlan IPv4 address, which may be null.
    if (Components.runtime.isEnabled())
    {
      if (Components.runtime.hasHardwareAddress())
      {
        return Components.runtime.hardware.getAddress();
      }

      return getWlanAddress();
    }

    return "";
  }

  public static String getSdkVersion() {
    return Components.runtime.getVersion();
  }

  public static String screenSize = null;

  public static String getScreenResolution()
  {
    if (screenSize != null)
    {
      return screenSize;
    }
    WindowManager wm = (WindowManager)getSystemService("window");

    DisplayMetrics dm = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(dm);
    // For example, 1080 by 1920 pixels gives "1080*1920"; the value is cached, so a later rotation
    // is not reflected.
    screenSize = dm.widthPixels + "*" + dm.heightPixels;
    return screenSize;
  }

  public static String getCpuModel() {
    if (cpuInfo != null)
      return cpuInfo;
    String[] cpuInfos = { "", "" };
    try (FileReader fileReader = new FileReader("/proc/cpuinfo");
      BufferedReader bufferedReader = new BufferedReader(fileReader, 8192))
    {
      // the first two tokens of the first line are the field label
      String[] firstLine = bufferedReader.readLine().split("\\s+");
      for (int i = 2; i < firstLine.length; i++)
      {
        // Each token is followed by a space, so tokens "ARMv7" and "Processor" give "ARMv7
        // Processor " with a trailing space.
        cpuInfos[0] = cpuInfos[0] + firstLine[i] + " ";
      }

      String[] secondLine = bufferedReader.readLine().split("\\s+");
      if (secondLine.length > 2)
        cpuInfos[1] = cpuInfos[1] + secondLine[2];
    } catch (IOException e) {
      Log.e(logTag, "getCpuInfo fail", e);
    }
    // Only the first entry is returned; after an IOException the empty string is cached and the
    // file is not read again.
    cpuInfo = cpuInfos[0];
    return cpuInfo;
  }

  public static JSONObject getDiskSpaceInfo() {
    try {
      if (diskStats != null)
        return diskStats;
      // The cache field is filled in place, so the catch block must reset it.
      diskStats = new JSONObject();
      boolean externalMemoryAvailable = false;
      long sdSize = 0L;
      String state = Environment.getExternalStorageState();

      // Both read-write and read-only mounts count as available.
      if (("mounted".equals(state)) || ("mounted_ro".equals(state)))
        externalMemoryAvailable = true;
      if (externalMemoryAvailable)
      {
        File path = Environment.getExternalStorageDirectory();
        StorageStats stats = StorageStats.of(path);
        sdSize = stats.getSize();
      }

      StorageStats stats = StorageStats.of(getFilesDir());
      long interSize = stats.getSize();
      // The external size stays 0 when no external storage is mounted.
      diskStats.put("external", sdSize);
      diskStats.put("innernal", interSize);
      return diskStats;
    } catch (Exception e) {
      Log.e(logTag, "get disk space fail", e);
      // Clearing the cache makes the next call retry rather than return a partly filled object.
      diskStats = null;
    }
    return null;
  }

  public static String getModel() {
    if (deviceModel != null)
      return deviceModel;
    deviceModel = Build.MODEL;
    return deviceModel;
  }

  public static String getManufacturer() {
    if (manufacturer != null)
      return manufacturer;
    manufacturer = Build.MANUFACTURER;
    return manufacturer;
  }

  public static String getOsVersion() {
    if (osVersion != null)
      return osVersion;
    osVersion = Build.VERSION.RELEASE;
    return osVersion;
  }

  public static final String getBuildId() {
    return Build.DISPLAY;
  }

  public static String getTimeZoneName()
  {
    // false asks for the standard-time name, so daylight saving never changes the result.
    return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
  }

  public static String getUniqueId()
  {
    if (uniqueId != null)
    {
      return uniqueId;
    }
    // A null device id becomes the text "null" in the concatenation below.
    String ret = getDeviceId();
    String androidId = "";
    if (appContext != null)
    {
      // Stays empty without a Context, and a missing setting is turned into "" so the
      // concatenation never adds "null" for it.
      androidId = Settings.System.getString(appContext
        .getContentResolver(), "android_id");
      if (androidId == null)
        androidId = "";
    }
    ret = ret + androidId;
    ret = ret + Components.runtime.hardware.getAddress();

    // The hash is computed once and cached for the life of the process.
    uniqueId = Digest.hash(ret);
    return uniqueId;
  }

  public static boolean isDebugMode()
  {
    return debugMode;
  }

  private static String getWlanAddress()
  {
    String ip;
    // Only a found address is cached; a null result means the interfaces are scanned again on the
    // next call.
    if (wlanAddress != null)
      return wlanAddress;
    ip = null;
    try
    {
      List<NetworkInterface> interfaces = 
        Collections.list(NetworkInterface.getNetworkInterfaces());
      for (NetworkInterface intf : interfaces) {
        // Only the interface named exactly "wlan0" is checked, and its first IPv4 address wins
        // while IPv6 addresses are skipped.
        if (intf.getDisplayName().equals("wlan0"))
        {
          List<InetAddress> addrs = 
            Collections.list(intf.getInetAddresses());

          for (InetAddress addr : addrs) {
            if (addr instanceof Inet4Address)
            {
              ip = addr.getHostAddress();
              wlanAddress = ip;
              return ip;
            }
          }
        }
      }
    }
    catch (SocketException e)
    {
      Log.e(logTag, "getHardwareAddress fail", e);
    }
    return ip;
  }
}

/*
 * Reads device, network and app facts from Android system services, mapping read failures to
 * fallbacks (null, "none", ANDROID_ID, false) rather than letting exceptions out. It stores report
 * values in the pay_stats file through ActivityHelper, hands out increasing notification ids, and
 * unpacks the resource zip for ZipUtils. getDeviceId is also the DES key ActivityHelper uses, so
 * changing its fallback order changes which stored secure values can be read back.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 终端、网络与应用的信息，以及资源包的解压
 */
public final class NetworkUtils {
	/**
	 * Starts at 1; the atomic counter gives concurrent callers distinct ids.
	 */
	private static final AtomicInteger notificationId = new AtomicInteger(1);

	private NetworkUtils() {
	}

	/** 有连上的网络 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	/** 当前网络类型，如 wifi、mobile；没有网络时为 none */
	public static String getNetworkType(Context context) {
		NetworkInfo info = activeNetwork(context);
		if (info == null || !info.isConnected()) {
			return "none";
		}
		// Any connected type other than wifi, such as ethernet, is reported as mobile.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}

	/** SIM卡的IMSI，读不到时为 null */
	public static String getImsi(Context context) {
		try {
			// A missing permission throws SecurityException and a null service throws
			// NullPointerException; both end in this catch.
			return telephony(context).getSubscriberId();
		} catch (Exception e) {
			return null;
		}
	}

	/** 终端id：设备号，读不到时用 ANDROID_ID */
	public static String getDeviceId(Context context) {
		String id = null;
		try {
			id = telephony(context).getDeviceId();
		} catch (Exception e) {
			Logger.debug("no device id: " + e);
		}
		// An empty id counts as missing too, so ANDROID_ID covers both cases.
		if (id == null || id.length() == 0) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return id;
	}

	/** 本应用的包名 */
	public static String getAppId(Context context) {
		return context.getPackageName();
	}

	/** 统计上报后存下的值（交易标志 trans_flag、应用信息 app_flag），存在初始化不清空的 pay_stats 里 */
	public static String getStoredValue(Context context, String key) {
		// Each call opens the file anew; the empty-string default means the value was never
		// stored.
		return new ActivityHelper(context, "pay_stats").getString(key, "");
	}

	public static void putStoredValue(Context context, String key, String value) {
		new ActivityHelper(context, "pay_stats").putString(key, value);
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Returns the current value, then adds one: the first call gives 1.
	 */
	public static int nextNotificationId() {
		return notificationId.getAndIncrement();
	}

	/** 把zip包解压到目录 dir 下；条目落在 dir 之外时抛出 IOException */
	public static void unzip(File zip, String dir) throws IOException {
		ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
		try {
			byte[] buf = new byte[4096];
			for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
				File file = new File(dir, entry.getName());
				// The resolved path must start with dir plus a separator, so a name such as ../x,
				// or one that resolves to dir itself, ends in IOException before anything for that
				// entry is written.
				if (!file.getCanonicalPath().startsWith(new File(dir).getCanonicalPath() + File.separator)) {
					throw new IOException("zip entry outside " + dir + ": " + entry.getName());
				}
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				// Parents are created because an entry can arrive without a directory entry before
				// it.
				file.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(file);
				try {
					// read returns -1 at the end of the current entry, which stops the copy; out
					// is closed even if a write fails.
					for (int n; (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
					}
				} finally {
					out.close();
				}
			}
		} finally {
			// Closing here also runs after an exception; files written before it stay on disk.
			in.close();
		}
	}

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
}

package com.fentenix.device;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

import android.content.Context;
import android.util.Log;

/** The SDK runtime that DeviceInfo reads: its channel, its version and the hardware address. */
final class Components
{
  /**
   * One shared runtime, so every caller reads the same Hardware and Config.
   */
  static final Runtime runtime = new Runtime();

  private Components() {
  }

  static final class Runtime
  {
    final Hardware hardware = new Hardware();

    private final Config config = new Config();

    Config getConfig() {
      return config;
    }

    /** Device facts are read once DeviceInfo has been given a context. */
    boolean isEnabled() {
      // This is false until DeviceInfo has a context. getVersion reads that context, so check this
      // first.
      return DeviceInfo.isInitialized();
    }

    boolean hasHardwareAddress() {
      // This walks the network interfaces on every call, because nothing is cached.
      return hardware.getAddress() != null;
    }

    /** Version name of the app that carries the SDK. */
    String getVersion() {
      Context context = DeviceInfo.getContext();
      // Any failure, including a package that is not found, is logged and gives an empty string
      // instead of an exception.
      try {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
      } catch (Exception e) {
        Log.e(DeviceInfo.logTag, "get version fail", e);
        return "";
      }
    }
  }

  static final class Config
  {
    private final Channel channel = new Channel();

    Channel getChannel() {
      return channel;
    }
  }

  static final class Channel
  {
    /** The SDK's default channel; the payment SDK names it "general" too. */
    String getId() {
      return "general";
    }
  }

  static final class Hardware
  {
    /** MAC address of the first network interface that has one, or null. */
    String getAddress()
    {
      try {
        // Interfaces are taken in the order the platform lists them, and the first with a
        // non-empty address wins.
        for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
          byte[] mac = intf.getHardwareAddress();
          if (mac != null && mac.length > 0) {
            StringBuilder address = new StringBuilder();
            for (byte b : mac) {
              if (address.length() > 0)
                address.append(':');
              // Each byte becomes two upper-case hex digits joined by colons. For example, bytes
              // 0x0A and 0xFF give "0A:FF".
              address.append(String.format("%02X", b & 0xff));
            }
            return address.toString();
          }
        }
      } catch (SocketException e) {
        // A failure to list the interfaces is logged and treated as no address.
        Log.e(DeviceInfo.logTag, "getHardwareAddress fail", e);
      }
      return null;
    }
  }
}

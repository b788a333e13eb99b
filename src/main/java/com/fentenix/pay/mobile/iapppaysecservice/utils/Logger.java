/*
 * Sends every message to the Android log under one tag at the level the method names; the
 * three-argument forms write "tag.method: msg", and trace adds "[step]" at debug level.
 * String.valueOf turns a null message into "null" before it reaches Log.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.util.Log;

/**
 * 支付SDK的日志：按级别写入系统日志，带标签与方法名的写成 "标签.方法: 内容"
 */
public final class Logger {
	private static final String TAG = "IPay";

	private Logger() {
	}

	public static void verbose(String msg) {
		Log.v(TAG, String.valueOf(msg));
	}

	public static void debug(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void log(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void log(String tag, String method, String msg) {
		Log.i(TAG, tag + "." + method + ": " + msg);
	}

	public static void info(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void info(String tag, String method, String msg) {
		Log.i(TAG, tag + "." + method + ": " + msg);
	}

	/** 支付流程走到的步骤 */
	public static void trace(String tag, String method, String msg) {
		Log.d(TAG, "[step] " + tag + "." + method + ": " + msg);
	}

	public static void warn(String msg) {
		Log.w(TAG, String.valueOf(msg));
	}

	public static void error(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	/** 密钥等机密值只留首尾各两位写进日志 */
	public static String mask(String value) {
		// Four characters or fewer show nothing, since two at each end would reveal all of them;
		// e.g. "abcdef12" becomes "ab****12".
		if (value == null || value.length() <= 4) {
			return "****";
		}
		return value.substring(0, 2) + "****" + value.substring(value.length() - 2);
	}
}

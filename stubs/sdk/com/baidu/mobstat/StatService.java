package com.baidu.mobstat;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's StatService: it sends nothing, it keeps the settings and the
 * session calls (resume / pause, with the screen's class name) that it gets.
 */
public class StatService {
	public static String appKey;
	public static String appChannel;
	public static int sessionTimeOut;
	public static final List<String> sessionCalls = new ArrayList<String>();

	public static void setAppKey(String key) {
		appKey = key;
	}

	public static void setAppChannel(Context context, String channel, boolean saveChannel) {
		appChannel = channel;
	}

	public static void setSessionTimeOut(int seconds) {
		sessionTimeOut = seconds;
	}

	/**
	 * This stub ignores both arguments; the real StatService turns on the exception logging that
	 * the flag names.
	 */
	public static void setOn(Context context, int exceptionLog) {
	}

	public static synchronized void onResume(Context context) {
		sessionCalls.add("onResume " + context.getClass().getSimpleName());
	}

	public static synchronized void onPause(Context context) {
		sessionCalls.add("onPause " + context.getClass().getSimpleName());
	}
}

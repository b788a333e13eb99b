/*
 * Writes SDK debug lines to logcat under the JDAdSdk tag.
 */
package com.jd.jdadsdk;

import android.util.Log;

public class LogUtil {
	public static void log(String msg) {
		Log.d("JDAdSdk", msg);
	}
}

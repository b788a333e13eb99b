/*
 * Writes debug messages to the Android log under the tag "AdView".
 */
package com.galribex.common;

import android.util.Log;

public class AdViewLogger {
	public static void log(String msg) {
		Log.d("AdView", msg);
	}
}

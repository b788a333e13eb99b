package com.ipaynow.plugin.b;

import android.app.Activity;
import android.content.Intent;

import com.ipaynow.plugin.PluginActivity;

/**
 * Stand-in for the ipaynow (WeChat) plugin's starter: it starts the plugin screen for result with
 * request code 0, handing it the order token (tn).
 */
public final class a_2 {
	private a_2() {
	}

	public static void a(Activity activity, String tn) {
		Intent intent = new Intent(activity, PluginActivity.class);
		intent.putExtra("tn", tn);
		activity.startActivityForResult(intent, 0);
	}
}

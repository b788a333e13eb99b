package com.unionpay;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the UnionPay plugin's starter: it starts the given plugin activity for result with
 * request code 10, handing it the order token (tn) and the mode.
 */
public final class a_2 {
	private a_2() {
	}

	public static void a(Activity activity, Class<?> pluginActivity, String tn, String mode) {
		Intent intent = new Intent(activity, pluginActivity);
		intent.putExtra("tn", tn);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, 10);
	}
}

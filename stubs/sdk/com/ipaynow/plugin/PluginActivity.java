package com.ipaynow.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the ipaynow (WeChat) plugin screen: it charges nothing and closes at once with
 * result code 1 and the extras respCode = "02" (cancelled) and respMsg, unless a test has set
 * another answer ("00" paid, "01" failed) with setResult.
 */
public class PluginActivity extends Activity {
	private static String respCode = "02";
	private static String respMsg = "用户取消";

	/** For tests: the following plugin runs answer with this respCode and respMsg. */
	public static synchronized void setResult(String code, String message) {
		respCode = code;
		respMsg = message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		synchronized (PluginActivity.class) {
			data.putExtra("respCode", respCode);
			data.putExtra("respMsg", respMsg);
		}
		setResult(1, data);
		finish();
	}
}

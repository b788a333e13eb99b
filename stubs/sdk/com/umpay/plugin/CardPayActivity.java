package com.umpay.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the credit-card payment plugin screen: it charges nothing and closes at once with
 * the extra umpResultCode = "1001" (cancelled), unless a test has set another answer ("0000" paid,
 * any other code failed) with setResultCode.
 */
public class CardPayActivity extends Activity {
	private static String resultCode = "1001";

	/** For tests: the following plugin runs answer with this umpResultCode. */
	public static synchronized void setResultCode(String code) {
		resultCode = code;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		synchronized (CardPayActivity.class) {
			data.putExtra("umpResultCode", resultCode);
		}
		setResult(RESULT_OK, data);
		finish();
	}
}

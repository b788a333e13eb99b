package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the UnionPay plugin screen: it charges nothing and closes at once, returning the
 * extra pay_result = "cancel" unless a test has set another answer ("success", "fail") with
 * setPayResult.
 */
public class PayActivity extends Activity {
	private static String payResult = "cancel";

	/** For tests: the following plugin runs answer with this pay_result. */
	public static synchronized void setPayResult(String result) {
		payResult = result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		synchronized (PayActivity.class) {
			data.putExtra("pay_result", payResult);
		}
		setResult(RESULT_OK, data);
		finish();
	}
}

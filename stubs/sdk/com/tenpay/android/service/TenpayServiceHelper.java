package com.tenpay.android.service;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

/**
 * Stand-in for the Tenpay service helper. It reports the service as installed when the package
 * com.tenpay.android.service is installed on the device. pay() reaches no wallet: it posts
 * Message{what, obj = JSON text {statusCode, info, result}} to the caller's handler, answering
 * "user cancelled" (statusCode 66200003) unless a test has set another answer with setResult.
 */
public class TenpayServiceHelper {
	private static String statusCode = "66200003";
	private static String info = "用户取消";
	private static String result = "";
	private final Context context;

	public TenpayServiceHelper(Context context) {
		this.context = context;
	}

	/** For tests: the following pay() calls answer with this status code, info and result. */
	public static synchronized void setResult(String code, String infoText, String resultText) {
		statusCode = code;
		info = infoText;
		result = resultText;
	}

	public boolean isTenpayServiceInstalled() {
		try {
			context.getPackageManager().getPackageInfo("com.tenpay.android.service", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public void pay(Map<String, String> params, Handler handler, int what) {
		JSONObject answer = new JSONObject();
		try {
			synchronized (TenpayServiceHelper.class) {
				answer.put("statusCode", statusCode);
				answer.put("info", info);
				answer.put("result", result);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		Message.obtain(handler, what, answer.toString()).sendToTarget();
	}
}

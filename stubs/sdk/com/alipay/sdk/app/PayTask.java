package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's PayTask: no wallet is reached. pay() answers "user cancelled"
 * (resultStatus 6001) unless a test has set another answer with setResult. The answer has the
 * SDK's text form resultStatus={..};memo={..};result={..}, which its callers parse.
 */
public class PayTask {
	private static String resultStatus = "6001";
	private static String memo = "用户中途取消";
	private static String result = "";
	/** The signed order string that the last pay() call got, for tests to check. */
	public static volatile String lastOrderInfo;

	public PayTask(Activity activity) {
	}

	/** For tests: the following pay() calls answer with this status, memo and result text. */
	public static synchronized void setResult(String status, String memoText, String resultText) {
		resultStatus = status;
		memo = memoText;
		result = resultText;
	}

	public synchronized String pay(String orderInfo) {
		lastOrderInfo = orderInfo;
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
	}
}

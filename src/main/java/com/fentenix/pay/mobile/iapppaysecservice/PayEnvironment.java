/*
 * Process-wide singleton holding the current PayActivity, a payment-success flag and the terminal
 * id, plus a static resource-download state. Access to payActivity and acid is synchronized, while
 * paySucceeded and resourceState are plain fields.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.content.Context;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;

/**
 * 支付SDK进程内的共享状态：当前的支付流程（PayProxy 每次支付登记一个新的 PayActivity）、
 * 本轮已支付成功的标志、终端号，以及资源包下载的结果（1 成功，99 失败）
 */
public final class PayEnvironment {
	private static final PayEnvironment instance = new PayEnvironment();

	/**
	 * 0 until a download result is written; it is static, so the instance locks do not cover it.
	 */
	public static int resourceState = 0;

	/** 本轮支付中已有一笔支付成功（用户退出时据此给出 1001） */
	public boolean paySucceeded = false;

	private PayActivity payActivity;
	private String acid = "";

	private PayEnvironment() {
	}

	public static PayEnvironment getInstance() {
		return instance;
	}

	/** 登记当前的支付流程，此后 PayActivity.getInstance() 返回它 */
	public synchronized void register(PayActivity activity) {
		payActivity = activity;
	}

	public synchronized PayActivity getPayActivity() {
		return payActivity;
	}

	/** 当前支付流程所在应用的 Context，没有支付流程时为 null */
	public synchronized Context getContext() {
		// Checks both the flow and its mActivity, so a registered flow without an Activity also
		// yields null.
		if (payActivity == null || payActivity.mActivity == null) {
			return null;
		}
		return payActivity.mActivity.getApplicationContext();
	}

	/** 渠道号：本应用没有渠道包，为通用版 "general" */
	public String getChannel() {
		// A constant, the same on every call.
		return "general";
	}

	public synchronized void setAcid(String acid) {
		this.acid = acid;
	}
}

/*
 * Holds the shared state of one card-charge result poll: the query request, the result task, the
 * retry counters, the running flag and a Handler. startCardCharge builds the request and a
 * CardChargeResultTask, then posts message 1. The handler sends the request, and the task posts
 * message 1 again while retries remain.
 */
package com.fentenix.pay.mobile.iapppaysecservice.charge;

import android.app.Activity;
import android.os.Handler;

import com.fentenix.pay.mobile.iapppaysecservice.activity.ICallBack;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.task.DialogTask;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ActivityHelper;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.protocol.request.AccountLoginRequest;

import java.util.Date;

public final class CardChargeQuery
{
	PayActivity payActivity;
	Activity activity;
	DialogTask queryTask;
	private ActivityHelper utils;
	/**
	 * Retries left in the current round. It starts at maxTimes, the result task decrements it, and
	 * the continue listeners reset it.
	 */
	int remainingTimes;
	int maxTimes;
	int intervalMillis;
	Date endTime;
	Date startTime;
	AccountLoginRequest request;
	/**
	 * When true, the handler skips every query message.
	 */
	boolean running;
	Handler handler;

	public CardChargeQuery(PayActivity payActivity)
	{
		running = false;
		handler = new CardChargeQueryHandler(this);
		this.payActivity = payActivity;
		activity = this.payActivity.mActivity;
		
		utils = new ActivityHelper(activity);
		
		int i;
		try {
			i = Integer.parseInt(utils.getString("query_pertime_period", "5"));
		} catch (Exception e) {
			// An unparsable period falls back to 3 seconds.
			i = 3;
			Logger.debug((new StringBuilder("delayMillions")).append(e.toString())
					.toString());
		}
		// The setting is in seconds, so a value of 5 gives intervalMillis 5000.
		intervalMillis = i * 1000;
		try {
			i = Integer.parseInt(utils.getString("query_max_times", "3"));
		} catch (Exception e) {
			i = 3;
		}
		
		maxTimes = i;
		remainingTimes = maxTimes;
	}

	public final void startCardCharge(int payType, String requestContent,
			ICallBack callBack)
	{
		request = new AccountLoginRequest();
		request.orderId = requestContent;
		StringResources.init(activity);
		String message = StringResources.getString("pay_card_charging", new Object[0]);
		queryTask = new CardChargeResultTask(this, activity,
				message, callBack,
				payType);
	
		// The first query also goes through the handler, so the running check applies to it as it
		// does to the retries.
		handler.sendEmptyMessage(1);
		return;
	}
}

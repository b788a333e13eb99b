package com.fentenix.pay.mobile.iapppaysecservice.charge;

import android.app.Activity;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.service.PayRequestManager;
import com.fentenix.pay.mobile.protocol.request.ChargeRequest;
import com.fentenix.pay.mobile.protocol.request.ChannelChargeRequest;
import com.fentenix.pay.mobile.protocol.request.BalancePayRequest;

/**
 * Starts the three order requests. Each call builds a result task that shows a progress message
 * and hands the response to the caller's ResponseCallback.
 */
public final class PayProcessor {
	
	/**
	 * Sends a ChargeRequest. OrderRetryTask passes on only a return code of 0 and shows an error
	 * dialog for anything else.
	 */
	public final void payShenzhoufu(final PayActivity payActivity,ChargeRequest chargeReq,
			final ResponseCallback callBack){
		PayRequestManager requestManager = PayRequestManager.getInstance();
		Activity activity = payActivity.mActivity;
		// StringResources is initialised before every lookup, so the string resolves against this
		// activity.
		StringResources.init(payActivity.mActivity);
		String message = StringResources.getString("pay_shenzhoufu_paying", new Object[0]);
		requestManager.sendRequest(payActivity, 
				chargeReq, new OrderRetryTask(this,activity, 
						message,callBack,payActivity));
	}
	
	/**
	 * Sends a ChannelChargeRequest. HandlingResultTask treats -99 apart from the other failures.
	 */
	public final void payHandling(final PayActivity payActivity,ChannelChargeRequest chargeReq,
			final ResponseCallback callBack){
		PayRequestManager requestManager = PayRequestManager.getInstance();
		Activity activity = payActivity.mActivity;
		StringResources.init(payActivity.mActivity);
		String message = StringResources.getString("pay_handling", new Object[0]);
		requestManager.sendRequest(payActivity, 
				chargeReq, new HandlingResultTask(this,activity, 
						message,callBack,payActivity));
	}
	
	/**
	 * Sends a BalancePayRequest. OrderCallbackTask passes on return codes 0 and 106 alike.
	 */
	public final void payPaying(final PayActivity payActivity, 
			BalancePayRequest chargeReq, final ResponseCallback callBack){
		PayRequestManager requestManager = PayRequestManager.getInstance();
		Activity activity = payActivity.mActivity;
		StringResources.init(payActivity.mActivity);
		String message = StringResources.getString("pay_paying", new Object[0]);
		requestManager.sendRequest(payActivity, 
				chargeReq, new OrderCallbackTask(this,activity, 
						message,callBack,payActivity));
	}
}

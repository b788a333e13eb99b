/*
 * When fired, fills a ChannelChargeRequest with pay type 9, the final price, the subject and body
 * joined by a space, the fee id, the transaction id as pricingId and the static
 * PayResultQuery.failedOrderId as order id. It then starts a TenpayPaymentTask with that request.
 */
package com.fentenix.pay.mobile.ui.activity;

import com.fentenix.pay.mobile.protocol.request.ChannelChargeRequest;
import com.fentenix.pay.mobile.iapppaysecservice.activity.ICallBack;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.charge.PayResultQuery;

final class TenpayCallback implements ICallBack
{
	final PayActivity activity;

	TenpayCallback(PayActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onCallBack()
	{
		ChannelChargeRequest chargeRequest = new ChannelChargeRequest();
		chargeRequest.price = activity.mFinalPrice;
		chargeRequest.payType = 9;
		chargeRequest.orderId = PayResultQuery.failedOrderId;
		chargeRequest.subject = activity.mPricingMessageResponse.getSubject() + " " + activity.mPricingMessageResponse.getBody();
		chargeRequest.feeId = activity.mFeeinfoSchema.getFeeId();
		chargeRequest.pricingId = activity.mPricingMessageResponse.getTransId();
		TenpayPaymentTask tenpayTask = new TenpayPaymentTask(this, activity, chargeRequest);

		tenpayTask.startPay();
	}
}

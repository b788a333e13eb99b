/*
 * Builds an OrderInfo from the PayActivity's pricing response, fee info and final price, then
 * passes it to an AlipayPaymentTask and calls requestOrder.
 */
package com.fentenix.pay.mobile.ui.activity;

import com.fentenix.pay.mobile.iapppaysecservice.activity.ICallBack;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.payment.OrderInfo;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

final class AlipayCallback implements ICallBack {
	final PayActivity activity;

	AlipayCallback(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCallBack() {
		OrderInfo orderInfo = new OrderInfo();
		orderInfo.subject = this.activity.mPricingMessageResponse.getSubject();
		orderInfo.body = this.activity.mPricingMessageResponse.getBody();
		// mFinalPrice is in hundredths, so dividing by 100.0 and formatting to two decimals turns
		// 1234 into "12.34".
		orderInfo.totalFee = String.format("%2.2f", (double) this.activity.mFinalPrice / 100.0);
		// The transaction id and fee id are joined with no separator, so "T1" and "F2" give
		// "T1F2".
		orderInfo.extra = this.activity.mPricingMessageResponse.getTransId() + this.activity.mFeeinfoSchema.getFeeId();
		Logger.debug("ext " + orderInfo.extra);
		AlipayPaymentTask payTask = new AlipayPaymentTask(this, this.activity, orderInfo,
				this.activity.mFinalPrice, this.activity.mPricingMessageResponse.getTransId(),
				this.activity.mFeeinfoSchema.getFeeId());

		payTask.requestOrder();
	}
}

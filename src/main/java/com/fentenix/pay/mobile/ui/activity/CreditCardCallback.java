/*
 * When fired, joins the pricing response's subject and body with a space and starts a
 * CreditCardPaymentTask with that text, the transaction id, the fee id and the final price.
 */
package com.fentenix.pay.mobile.ui.activity;

import com.fentenix.pay.mobile.iapppaysecservice.activity.ICallBack;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;

final class CreditCardCallback implements ICallBack {
	final PayActivity activity;

	CreditCardCallback(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCallBack() {
		String subject = this.activity.mPricingMessageResponse.getSubject() + " "
				+ this.activity.mPricingMessageResponse.getBody();
		CreditCardPaymentTask paymentTask = new CreditCardPaymentTask(this, this.activity, subject,
				this.activity.mPricingMessageResponse.getTransId(), this.activity.mFeeinfoSchema.getFeeId(),
				this.activity.mFinalPrice);

		paymentTask.start();
	}
}

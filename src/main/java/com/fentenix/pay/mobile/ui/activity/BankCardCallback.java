/*
 * Starts a bank-card payment from the pricing data held by the PayActivity. The goods text is the
 * subject and body joined by a space, passed with the transaction id, bind id and final price.
 */
package com.fentenix.pay.mobile.ui.activity;

import com.fentenix.pay.mobile.iapppaysecservice.activity.ICallBack;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;

final class BankCardCallback implements ICallBack {
    final PayActivity activity;

    BankCardCallback(PayActivity payActivity) {
        this.activity = payActivity;
    }

    @Override
    public final void onCallBack() {
        BankCardPaymentTask paymentTask = new BankCardPaymentTask(this, this.activity, this.activity.mPricingMessageResponse.getSubject() + " " + this.activity.mPricingMessageResponse.getBody(), this.activity.mPricingMessageResponse.getTransId(), this.activity.mFeeinfoSchema.getBindId(), this.activity.mFinalPrice);
        paymentTask.startPay();
    }
}

package com.fentenix.pay.mobile.ui.activity;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.d.nowpay.AbstractNowPay;

/**
 * Bank-card (NowPay) starter bound to a BankCardCallback; the trailing 0 is passed as the
 * starter's final int argument.
 */
final class BankCardPaymentTask extends AbstractNowPay {
    final BankCardCallback callBack;

    /**
     * price is PayActivity.mFinalPrice as read when the callback fires, not when pricing returned.
     */
    BankCardPaymentTask(BankCardCallback callback, PayActivity payActivity, String goodsInfo, String orderId, String bindId, int price) {
        super(payActivity, goodsInfo, orderId, bindId, price, 0);
        this.callBack = callback;
    }

    /**
     * Intentionally does nothing, so finishing this task triggers no extra work here.
     */
    @Override
    public final void onPayFinished() {
    }
}

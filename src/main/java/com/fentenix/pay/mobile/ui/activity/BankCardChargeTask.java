package com.fentenix.pay.mobile.ui.activity;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.d.nowpay.AbstractNowPay;

/**
 * Bank-card (NowPay) starter with no bind id; the caller supplies the mode.
 */
final class BankCardChargeTask extends AbstractNowPay {
    final SelectAmountActivity activity;

    /**
     * Price and mode pass through unchanged; BankCardPaymentTask instead passes a bind id and mode
     * 0.
     */
    BankCardChargeTask(SelectAmountActivity selectAmountActivity, PayActivity payActivity, String goodsInfo, String orderId, int price, int mode) {
        super(payActivity, goodsInfo, orderId, null, price, mode);
        this.activity = selectAmountActivity;
    }

    /**
     * Intentionally does nothing, so finishing this task triggers no extra work here.
     */
    @Override
    public final void onPayFinished() {
    }
}

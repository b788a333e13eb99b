package com.fentenix.pay.mobile.ui.activity;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.d.nowpay.AbstractNowPay;

/**
 * Bank-card (NowPay) starter bound to a PricingCallBack; the trailing 0 is passed as the
 * starter's final int argument.
 */
final class PricingRequestTask extends AbstractNowPay {
    final PricingCallBack callBack;

    PricingRequestTask(PricingCallBack pricingCallBack, PayActivity payActivity, String goodsInfo, String orderId, String bindId, int price) {
        super(payActivity, goodsInfo, orderId, bindId, price, 0);
        this.callBack = pricingCallBack;
    }

    /**
     * Intentionally does nothing, so finishing this task triggers no extra work here.
     */
    @Override
    public final void onPayFinished() {
    }
}

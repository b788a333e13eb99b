package com.fentenix.pay.mobile.ui.activity;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.d.wechatpay.AbstractWechatPay;

/**
 * WeChat (ipaynow) starter bound to a PricingCallback; the trailing 0 is passed as the starter's
 * final int argument.
 */
final class ConfirmPayTask extends AbstractWechatPay {
    final PricingCallback callBack;

    ConfirmPayTask(PricingCallback pricingCallback, PayActivity payActivity, String goodsInfo, String orderId, String bindId, int price) {
        super(payActivity, goodsInfo, orderId, bindId, price, 0);
        this.callBack = pricingCallback;
    }

    /**
     * Intentionally does nothing, so finishing this task triggers no extra work here.
     */
    @Override
    public final void onPayFinished() {
    }
}

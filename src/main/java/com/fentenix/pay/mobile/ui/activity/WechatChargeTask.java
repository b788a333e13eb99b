package com.fentenix.pay.mobile.ui.activity;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.d.wechatpay.AbstractWechatPay;

/**
 * WeChat (ipaynow) starter with no bind id.
 */
final class WechatChargeTask extends AbstractWechatPay {
    final SelectAmountActivity activity;

    /**
     * Price and mode pass through unchanged; WechatPaymentTask instead passes an id and mode 0.
     */
    WechatChargeTask(SelectAmountActivity selectAmountActivity, PayActivity payActivity, String goodsInfo, String orderId, int price, int mode) {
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

package com.fentenix.pay.mobile.ui.activity;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.payment.simplepay.SimplePayStarter;

/**
 * Simple-pay starter bound to a ConfirmPayCallBack; the trailing 0 is passed as the starter's
 * final int argument.
 */
final class ConfirmPayTask extends SimplePayStarter {
    final ConfirmPayCallBack callBack;

    ConfirmPayTask(ConfirmPayCallBack confirmPayCallBack, PayActivity payActivity, String goodsInfo, String orderId, String bindId, int price) {
        super(payActivity, goodsInfo, orderId, bindId, price, 0);
        this.callBack = confirmPayCallBack;
    }

    /**
     * Intentionally does nothing, so cancelling this task triggers no extra work here.
     */
    @Override
    public final void cancel() {
    }
}

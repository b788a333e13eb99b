package com.fentenix.pay.mobile.ui.activity;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.payment.OrderInfo;
import com.fentenix.pay.mobile.iapppaysecservice.d.sign.AbstractAliPayTask;

/**
 * Alipay starter with its boolean flag set to true and a null final argument.
 */
final class AmountChargeTask extends AbstractAliPayTask {
    final SelectAmountActivity activity;

    AmountChargeTask(SelectAmountActivity selectAmountActivity, PayActivity payActivity, OrderInfo orderInfo, int amount, String payTypes) {
        super(payActivity, orderInfo, true, amount, payTypes, null);
        this.activity = selectAmountActivity;
    }
}

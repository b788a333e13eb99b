package com.fentenix.pay.mobile.ui.activity;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.payment.OrderInfo;
import com.fentenix.pay.mobile.iapppaysecservice.d.sign.AbstractAliPayTask;

/**
 * Alipay starter with its boolean flag set to true and a null final argument.
 */
final class AlipayChargeTask extends AbstractAliPayTask {
    final SelectAmountActivity activity;

    /**
     * The starter gets the PayActivity, amount and account; the amount screen is only kept as a
     * field.
     */
    AlipayChargeTask(SelectAmountActivity selectAmountActivity, PayActivity payActivity, OrderInfo orderInfo, int amount, String accountId) {
        super(payActivity, orderInfo, true, amount, accountId, null);
        this.activity = selectAmountActivity;
    }
}

/*
 * Card payment starter for the amount screen. It passes the PayActivity, goods text, order id,
 * price and mode to PayStarter, with null as the fourth argument. cancel has an empty body, so
 * cancelling does nothing here.
 */
package com.fentenix.pay.mobile.ui.activity;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.creditcard.PayStarter;

final class CreditCardChargeTask extends PayStarter {
    final SelectAmountActivity activity;

    CreditCardChargeTask(SelectAmountActivity selectAmountActivity, PayActivity payActivity, String goodsInfo, String orderId, int price, int mode) {
        super(payActivity, goodsInfo, orderId, null, price, mode);
        this.activity = selectAmountActivity;
    }

    @Override
    public final void cancel() {
    }
}

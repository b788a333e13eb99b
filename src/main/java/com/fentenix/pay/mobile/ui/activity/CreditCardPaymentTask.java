/*
 * A PayStarter that passes the activity, description, transaction id, fee id and price to its
 * superclass with a fixed trailing 0. It keeps the given callback in owner, and its cancel does
 * nothing.
 */
package com.fentenix.pay.mobile.ui.activity;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.creditcard.PayStarter;

final class CreditCardPaymentTask extends PayStarter {
    final CreditCardCallback owner;

    @Override
    public final void cancel() {
    }

    CreditCardPaymentTask(CreditCardCallback callback, PayActivity activity, String description, String transId, String feeId, int price) {
        super(activity, description, transId, feeId, price, 0);
        this.owner = callback;
    }
}

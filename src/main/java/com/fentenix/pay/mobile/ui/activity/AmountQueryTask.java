package com.fentenix.pay.mobile.ui.activity;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.payment.query.QueryStarter;
import com.fentenix.pay.mobile.protocol.request.ChargeRequest2;

/**
 * Query starter driven by the given charge request.
 */
final class AmountQueryTask extends QueryStarter {
    final SelectAmountActivity activity;

    AmountQueryTask(SelectAmountActivity selectAmountActivity, PayActivity payActivity, ChargeRequest2 chargeRequest2) {
        super(payActivity, chargeRequest2);
        this.activity = selectAmountActivity;
    }
}

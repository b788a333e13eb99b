package com.fentenix.pay.mobile.ui.activity;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.d.tenpay.TenPayHandler;
import com.fentenix.pay.mobile.protocol.request.ChargeRequest2;

/**
 * Tenpay starter driven by the given charge request.
 */
final class AmountQueryTask extends TenPayHandler {
    final SelectAmountActivity activity;

    AmountQueryTask(SelectAmountActivity selectAmountActivity, PayActivity payActivity, ChargeRequest2 chargeRequest2) {
        super(payActivity, chargeRequest2);
        this.activity = selectAmountActivity;
    }
}

package com.fentenix.pay.mobile.ui.activity;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.d.tenpay.TenPayHandler;
import com.fentenix.pay.mobile.protocol.request.ChannelChargeRequest;

/**
 * Tenpay starter driven by the given charge request.
 */
final class TenpayChargeTask extends TenPayHandler {
    final SelectAmountActivity activity;

    /**
     * Only the PayActivity and the charge request reach the superclass; the SelectAmountActivity
     * is kept separately in the field above.
     */
    TenpayChargeTask(SelectAmountActivity selectAmountActivity, PayActivity payActivity, ChannelChargeRequest chargeRequest) {
        super(payActivity, chargeRequest);
        this.activity = selectAmountActivity;
    }
}

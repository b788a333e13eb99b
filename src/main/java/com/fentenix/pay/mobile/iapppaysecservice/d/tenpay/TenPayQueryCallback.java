/*
 * Callback object that TenPayMessageHandler passes to CardChargeQuery.startCardCharge, holding a
 * reference to that handler.
 */
package com.fentenix.pay.mobile.iapppaysecservice.d.tenpay;

import com.fentenix.pay.mobile.iapppaysecservice.activity.ICallBack;

final class TenPayQueryCallback implements ICallBack {
    final TenPayMessageHandler handler;

    TenPayQueryCallback(TenPayMessageHandler handler) {
        this.handler = handler;
    }

    public final void onCallBack() {
    }
}

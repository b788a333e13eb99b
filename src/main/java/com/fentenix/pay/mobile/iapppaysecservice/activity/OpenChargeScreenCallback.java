/*
 * Opens ChargeActivity and reaches the host activity through the RechargeSureListener it was
 * created with; the intent carries no extras.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.Intent;

import com.fentenix.pay.mobile.ui.activity.ChargeActivity;

class OpenChargeScreenCallback implements ICallBack {
    final RechargeSureListener outer;

    OpenChargeScreenCallback(RechargeSureListener outer) {
        this.outer = outer;
    }

    @Override
    public void onCallBack() {
        Intent intent = new Intent();
        intent.setClass(outer.payActivity.mActivity, ChargeActivity.class);
        outer.payActivity.mActivity.startActivity(intent);
    }

}

/*
 * When the callback fires, opens ChargeActivity from the PayHubActivity with an explicit intent
 * that carries no extras.
 */
package com.fentenix.pay.mobile.ui.activity;

import android.content.Intent;

import com.fentenix.pay.mobile.iapppaysecservice.activity.ICallBack;

final class ChargeCallBack implements ICallBack {
    final PayHubActivity activity;

    ChargeCallBack(PayHubActivity payHubActivity) {
        this.activity = payHubActivity;
    }

    @Override
    public final void onCallBack() {
        Intent intent = new Intent();
        intent.setClass(this.activity, ChargeActivity.class);
        this.activity.startActivity(intent);
    }
}

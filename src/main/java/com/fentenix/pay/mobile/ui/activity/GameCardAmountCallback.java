/*
 * Opens SelectCardAmountActivity for a card pay type, passing the PayType under TYPE_SCHEMA and
 * the integer 1 under MARK_PAY_OR_CHARGE.
 */
package com.fentenix.pay.mobile.ui.activity;

import android.content.Intent;

import com.fentenix.pay.mobile.iapppaysecservice.activity.ICallBack;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.protocol.schema.PayType;

final class GameCardAmountCallback implements ICallBack {
    final PayActivity activity;
    final PayType schema;

    GameCardAmountCallback(PayActivity payActivity, PayType payType) {
        this.activity = payActivity;
        this.schema = payType;
    }

    /**
     * Same launch as MobileCardAmountCallback, including the mode flag 1; keep the two classes in
     * step.
     */
    @Override
    public final void onCallBack() {
        Intent intent = new Intent();
        // The activity held in the PayActivity's mActivity field serves as both the intent's
        // context and the launcher, so that field must be set before this runs.
        intent.setClass(this.activity.mActivity, SelectCardAmountActivity.class);
        intent.putExtra("TYPE_SCHEMA", this.schema);
        intent.putExtra("MARK_PAY_OR_CHARGE", 1);
        this.activity.mActivity.startActivity(intent);
    }
}

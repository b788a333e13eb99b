/*
 * Opens SelectCardAmountActivity from the PayActivity's mActivity, passing the PayType under
 * TYPE_SCHEMA and 1 under MARK_PAY_OR_CHARGE.
 */
package com.fentenix.pay.mobile.ui.activity;

import android.content.Intent;

import com.fentenix.pay.mobile.iapppaysecservice.activity.ICallBack;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.protocol.schema.PayType;

final class MobileCardAmountCallback implements ICallBack {
    final PayActivity activity;
    final PayType schema;

    MobileCardAmountCallback(PayActivity payActivity, PayType payType) {
        this.activity = payActivity;
        this.schema = payType;
    }

    @Override
    public final void onCallBack() {
        Intent intent = new Intent();
        intent.setClass(this.activity.mActivity, SelectCardAmountActivity.class);
        // putExtra accepts the PayType only because it is Serializable or Parcelable, so it must
        // stay one of those for this call to compile.
        intent.putExtra("TYPE_SCHEMA", this.schema);
        intent.putExtra("MARK_PAY_OR_CHARGE", 1);
        this.activity.mActivity.startActivity(intent);
    }
}

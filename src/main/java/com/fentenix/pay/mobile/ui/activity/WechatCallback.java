/*
 * On callback, starts a WechatPaymentTask for PayActivity's current order. Its description is the
 * subject and the body joined by a space, and it also gets the transaction id, fee id and final
 * price.
 */
package com.fentenix.pay.mobile.ui.activity;

import com.fentenix.pay.mobile.iapppaysecservice.activity.ICallBack;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;

final class WechatCallback
        implements ICallBack {
    final PayActivity activity;

    WechatCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCallBack() {
        String title = this.activity.mPricingMessageResponse.getSubject();
        String subtitle = this.activity.mPricingMessageResponse.getBody();
        String description = title + " " + subtitle;
        // The order fields are read only when the callback fires, so PayActivity must hold them by
        // then.
        new WechatPaymentTask(this, activity, description, this.activity.mPricingMessageResponse.getTransId(), this.activity.mFeeinfoSchema.getFeeId(), this.activity.mFinalPrice).startPay();
    }
}

/*
 * Handles the order response for a charge started by AbstractNowPay. It reports the result code to
 * Analytics, then either passes the token to the plugin call or shows a non-cancelable error
 * dialog when the token is missing.
 */
package com.fentenix.pay.mobile.iapppaysecservice.d.nowpay;

import android.text.TextUtils;

import com.fentenix.pay.mobile.protocol.response.OrderResponse;
import com.fentenix.pay.mobile.iapppaysecservice.charge.ResponseCallback;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.ui.SingleButtonDialogBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.ui.util.Analytics;
import com.unionpay.uppay.PayActivity;

final class NowPayCallback implements ResponseCallback {
    final AbstractNowPay owner;

    NowPayCallback(AbstractNowPay owner) {
        this.owner = owner;
    }

    public final void onResponse(Object obj) {
        String tn;
        OrderResponse response = (OrderResponse) obj;
        tn = response.token;
        Logger.trace("NowHandler", "callNowPayPlugin()", "call NowPay Plugin,sn=" + tn);
        Analytics.sendCodeEvent("bankcardpay_interface", response.resultCode + "");
        // TextUtils.isEmpty treats both null and an empty string as missing, so a response without
        // a token stops here and onPayFinished is never called.
        if (TextUtils.isEmpty(tn)) {
            StringResources.init(owner.activity.mActivity);
            final String tipMessage = StringResources.getString("pay_tenpay_err_data");
            new SingleButtonDialogBuilder(owner.activity.mActivity).setMessage(tipMessage).setNotCancelable().show();
        } else {
            owner.activity.nowTransId = response.transId;
            com.unionpay.a_2.a(owner.activity.mActivity, PayActivity.class, tn, "00");//启动支付插件
            owner.onPayFinished();
        }
    }
}

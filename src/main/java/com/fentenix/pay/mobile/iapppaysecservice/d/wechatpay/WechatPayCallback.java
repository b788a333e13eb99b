/*
 * Handles the order response for an AbstractWechatPay charge and reports its result code to
 * Analytics. It then either hands the token to the plugin call or shows a non-cancelable error
 * dialog when the token is null or empty.
 */
package com.fentenix.pay.mobile.iapppaysecservice.d.wechatpay;

import android.text.TextUtils;

import com.fentenix.pay.mobile.protocol.response.OrderResponse;
import com.fentenix.pay.mobile.iapppaysecservice.charge.ResponseCallback;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.ui.SingleButtonDialogBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.ui.util.Analytics;

final class WechatPayCallback implements ResponseCallback {
    final AbstractWechatPay owner;

    WechatPayCallback(AbstractWechatPay owner) {
        this.owner = owner;
    }

    public final void onResponse(Object obj) {
        String tn;
        OrderResponse response = (OrderResponse) obj;
        Analytics.sendCodeEvent("wechatpay_now_interface", response.resultCode + "");
        tn = response.token;
        Logger.info("call NowWeixinPay Plugin,sn=" + tn);

        if (TextUtils.isEmpty(tn)) {
            StringResources.init(AbstractWechatPay.activity.mActivity);
            final String tipMessage = StringResources.getString("pay_tenpay_err_data");
            new SingleButtonDialogBuilder(AbstractWechatPay.activity.mActivity).setMessage(tipMessage).setNotCancelable().show();
        } else {
            // The transaction id is stored on the shared activity before the plugin call, and
            // onPayFinished runs only on this branch, after that call returns.
            AbstractWechatPay.activity.nowTransId = response.transId;
            com.ipaynow.plugin.b.a_2.a(AbstractWechatPay.activity.mActivity, tn);
            owner.onPayFinished();
        }
    }
}

/*
 * Handles the order response for a TenPayHandler charge. It records the transaction id on the
 * owner for the later result query, then starts the payment through the owner's
 * TenpayServiceHelper with the response token. The bargainor id from ConfigStore is required, and
 * when it is empty an error dialog replaces the payment call.
 */
package com.fentenix.pay.mobile.iapppaysecservice.d.tenpay;

import android.text.TextUtils;

import com.fentenix.pay.mobile.protocol.response.OrderResponse;
import com.fentenix.pay.mobile.iapppaysecservice.charge.ResponseCallback;
import com.fentenix.pay.mobile.iapppaysecservice.payment.ConfigStore;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.ui.util.Analytics;

import java.util.HashMap;

final class TenPayCallback implements ResponseCallback {
    final TenPayHandler owner;

    TenPayCallback(TenPayHandler owner) {
        this.owner = owner;
    }

    public final void onResponse(Object obj) {
        String tokenId;
        OrderResponse response = (OrderResponse) obj;
        Analytics.sendCodeEvent("tenpay_interface", response.resultCode + "");
        // This is set before any check, so the owner keeps this transId even when the payment
        // below is not started.
        owner.transId = response.transId;
        tokenId = response.token;
        Logger.trace("TenPayHandler", "callTenPayPlugin()", "call TenPay Plugin");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token_id", tokenId);
        String tenPayBargainorId = ConfigStore.getInstance(owner.activity.mActivity).getTenPayBargainorId();
        Logger.debug("tenPayBargainorId: " + tenPayBargainorId);
        if (!TextUtils.isEmpty(tenPayBargainorId)) {
            params.put("bargainor_id", tenPayBargainorId);
            params.put("caller", owner.activity.mActivity.getPackageName());
            // The 100 passed with owner.handler equals the only msg.what value
            // TenPayMessageHandler acts on, so the two must stay equal.
            owner.helper.pay(params, owner.handler, 100);
        } else {
            StringResources.init(owner.activity.mActivity);
            final String tipMessage = StringResources.getString("pay_tenpay_err_data");
            owner.showError(tipMessage);
        }
    }
}

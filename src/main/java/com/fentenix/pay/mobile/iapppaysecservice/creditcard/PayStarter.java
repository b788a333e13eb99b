/*
 * Starts a credit-card payment or top-up. start builds a ChannelChargeRequest with pay type 16 and
 * sends it through PayProcessor. On the order reply it launches CardPayActivity with the reply
 * token. The request code is 889 when SdkMain.isCharge is set and 888 otherwise, which lets
 * PayActivity.onActivityResult tell the two apart. The reply's transaction id is kept in the
 * static umpayTransId for the later result query. An empty token shows an error dialog and
 * launches nothing.
 */
package com.fentenix.pay.mobile.iapppaysecservice.creditcard;

import android.content.Intent;
import android.text.TextUtils;

import com.fentenix.mpay.main.SdkMain;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.charge.PayProcessor;
import com.fentenix.pay.mobile.iapppaysecservice.charge.PayResultQuery;
import com.fentenix.pay.mobile.iapppaysecservice.charge.ResponseCallback;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.ui.SingleButtonDialogBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.protocol.request.ChannelChargeRequest;
import com.fentenix.pay.mobile.protocol.response.OrderResponse;
import com.umpay.plugin.CardPayActivity;

/**
 * 信用卡(16)支付/充值：下单后启动信用卡支付插件，结果经 PayActivity.onActivityResult
 * (请求码 888 支付，889 充值) 返回。
 */
public class PayStarter {
    /**
     * 信用卡订单的交易号，用于查询支付结果
     */
    public static String umpayTransId = "";
    private String goodsInfo;
    private String orderId;
    private String bindId;
    private int price;
    private int mode;
    PayActivity activity;

    public PayStarter(PayActivity activity, String goodsInfo, String orderId, String bindId, int price, int mode) {
        this.activity = activity;
        this.goodsInfo = goodsInfo;
        this.orderId = orderId;
        this.bindId = bindId;
        this.price = price;
        this.mode = mode;
    }

    public final void start() {
        Logger.trace("PayStarter", "start()", "Entry credit card pay");
        ChannelChargeRequest chargeRequest = new ChannelChargeRequest();
        chargeRequest.productInfo = goodsInfo;
        chargeRequest.orderNo = orderId;
        // With a bindId, the request also carries it as feeId and takes its transaction id from
        // PayResultQuery.failedOrderId; without one, both fields stay unset.
        if (bindId != null) {
            chargeRequest.feeId = bindId;
            chargeRequest.transId = PayResultQuery.failedOrderId;
        }
        chargeRequest.price = price;
        // The mode argument is sent as amount.
        chargeRequest.amount = mode;
        chargeRequest.payType = 16;
        new PayProcessor().payHandling(activity, chargeRequest, new ResponseCallback() {
            public void onResponse(Object obj) {
                OrderResponse response = (OrderResponse) obj;
                // For a null or empty token, a non-cancellable error dialog is shown and no plugin
                // starts, so umpayTransId keeps its previous value.
                if (TextUtils.isEmpty(response.token)) {
                    StringResources.init(activity.mActivity);
                    new SingleButtonDialogBuilder(activity.mActivity)
                            .setMessage(StringResources.getString("pay_tenpay_err_data")).setNotCancelable().show();
                    return;
                }
                // Kept in a static field, so it outlives this PayStarter and is replaced by the
                // next order.
                umpayTransId = response.transId;
                Intent intent = new Intent(activity.mActivity, CardPayActivity.class);
                // The plugin receives the token under the extra key tn.
                intent.putExtra("tn", response.token);
                activity.mActivity.startActivityForResult(intent, SdkMain.isCharge ? 889 : 888);
                cancel();
            }
        });
    }

    public void cancel() {}
}

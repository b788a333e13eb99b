/*
 * Receives the server order response, builds and RSA-signs the order string, and starts
 * AliPayThread with the signed text. If signing fails, a toast is shown instead.
 */
package com.fentenix.pay.mobile.iapppaysecservice.d.sign;

import android.util.Log;
import android.widget.Toast;

import com.fentenix.pay.mobile.protocol.response.OrderResponse;
import com.fentenix.pay.mobile.iapppaysecservice.charge.PayResultQuery;
import com.fentenix.pay.mobile.iapppaysecservice.charge.ResponseCallback;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.ui.util.Analytics;

import java.net.URLEncoder;

final class OrderCallBack implements ResponseCallback {
	final AbstractAliPayTask owner;
	OrderCallBack(final AbstractAliPayTask owner) {
		this.owner = owner;
	}
    @Override
    public final void onResponse(Object object) {
        // The cast and the field writes sit outside the try, so a response of another type throws
        // out of onResponse.
        OrderResponse response = (OrderResponse) object;
        owner.orderId = response.orderId;
        PayResultQuery.aliTransId = owner.orderId;

        Logger.log("AliPayHandler", "handler()", "Entry alipay ");
        Analytics.sendCodeEvent("alipay_interface", response.payInterface + "");
        try {
            Log.d("AliPayHandler", "----object:" + object.toString());
            // Must precede buildOrderString, which reads outTradeNo into out_trade_no.
            owner.orderInfo.outTradeNo = owner.orderId;
            String orderInfo = owner.buildOrderString();

            // 对订单做RSA 签名
            String sign = RsaSigner.sign( orderInfo, owner.aliPayConfig.rsaPrivate);
            // The single-argument URLEncoder.encode uses the platform default charset.
            sign = URLEncoder.encode(sign);

            // 完整的符合支付宝参数规范的订单信息
            final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + AbstractAliPayTask.getSignType();

            Log.i("AliPayHandler", "info = " + Logger.mask(payInfo));
            // The order is marked as failed before the payment starts; the cancel and failure
            // paths in AliPayHandler set it again.
            PayResultQuery.failedOrderId = owner.orderId;
            new AliPayThread(this,payInfo).start();
        } catch (Exception e) {
            Log.d("AliPayHandler", "error :" + e.toString());
             StringResources.init(owner.activity.mActivity);
             Toast.makeText(owner.activity.mActivity,
             StringResources.getString("pay_remote_call_failed", new Object[0]), Toast.LENGTH_SHORT).show();
        }
    }
}

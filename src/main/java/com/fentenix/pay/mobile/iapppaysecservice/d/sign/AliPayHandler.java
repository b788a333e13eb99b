/*
 * Runs on the owning task's Looper thread and turns the string returned by PayTask into a
 * follow-up action chosen by its resultStatus code. Status 9000 starts a server-side result query
 * and 8000 asks the user whether to keep querying. 6001 and every other code show a toast and
 * record the order as failed in shared static state.
 */
package com.fentenix.pay.mobile.iapppaysecservice.d.sign;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.fentenix.mpay.main.SdkMain;
import com.fentenix.pay.mobile.iapppaysecservice.charge.CardChargeQuery;
import com.fentenix.pay.mobile.iapppaysecservice.charge.PayResultQuery;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DoubleButtonDialogBuilder;
import com.fentenix.pay.mobile.ui.util.Analytics;

import org.json.JSONObject;

final class AliPayHandler extends Handler {
	final AbstractAliPayTask owner;
	AliPayHandler(final AbstractAliPayTask owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		final AliPayResult payResult = new AliPayResult((String) msg.obj, owner.aliPayConfig.alipayPublic);
		switch (msg.what) {
		case 1:
		// AliPayThread sends what = 2; cases 1 and 2 share the same path.
		case 2: {
			try {
				JSONObject objContent = AliPayResult.parse((String) msg.obj, ";");
				Log.d("AliPayHandler", "objContent:" + objContent.toString());
				String objRes = objContent.getString("result");
				// Each value has its first and last character dropped, e.g. a resultStatus of
				// {9000} becomes 9000.
				objRes = objRes.substring(1, objRes.length() - 1);

				String objMemo = objContent.getString("memo");
				objMemo = objMemo.substring(1, objMemo.length() - 1);

				String objResStatus = objContent.getString("resultStatus");
				objResStatus = objResStatus.substring(1, objResStatus.length() - 1);

				long result = Long.parseLong(objResStatus);
				Analytics.sendCodeEvent("alipay_return_code", result + "");
				if (result == 9000l) {
					Log.d("AliPayHandler", "---支付成功log-");
					// SdkMain.isCharge selects the card-charge query over the plain payment query;
					// both query by the server order ID.
					if (SdkMain.isCharge) {
						new CardChargeQuery(owner.activity).startCardCharge(1, owner.orderId, new PaySuccessCallBack(this));
					} else {
						new PayResultQuery(owner.activity).queryPayResult(1, owner.orderId);
					}
				} else if (result == 8000l) {
					new DoubleButtonDialogBuilder(owner.activity.mActivity).setMessage("支付结果查询中，是否继续查询？").setSureButton("查询支付结果", new ContinueQueryClickListener(this)).setCancelButton("取消", new CancelQueryClickListener(this)).show();
				} else if (result == 6001l) {
					if (owner.extra == null) {
						Toast.makeText(owner.activity.mActivity, "取消充值", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(owner.activity.mActivity, "取消支付", Toast.LENGTH_SHORT).show();
					}
					// Stored so that the next requestOrder with extra set submits this order as
					// originalOrderId.
					PayResultQuery.failedOrderId = owner.orderId;
				} else {
					Toast.makeText(owner.activity.mActivity, "订单支付失败", Toast.LENGTH_SHORT).show();
					PayResultQuery.failedOrderId = owner.orderId;
				}

			} catch (Exception e) {
				// A missing key or a non-numeric status lands here and is only logged, so the user
				// sees nothing.
				Log.d("AliPayHandler", e.toString());
			}

		}
			break;
		default:
			break;
		}
	};
}

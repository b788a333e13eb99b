/*
 * Processes the payment reply sent as message 100: it parses statusCode, info and result from a
 * JSON string and reports the status code. On status "0" it starts a result query for
 * owner.transId, and the static SdkMain.isCharge picks which query runs. Any other status stores
 * the transaction id in PayResultQuery.failedOrderId, which AbstractNowPay and AbstractWechatPay
 * read when building a repeat request.
 */
package com.fentenix.pay.mobile.iapppaysecservice.d.tenpay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.fentenix.mpay.main.SdkMain;
import com.fentenix.pay.mobile.iapppaysecservice.charge.CardChargeQuery;
import com.fentenix.pay.mobile.iapppaysecservice.charge.PayResultQuery;
import com.fentenix.pay.statistics.StatisticsReporter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.ui.util.Analytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TenPayHandler builds this with the no-argument Handler constructor in a field initializer, so
 * messages run on the Looper of the thread that constructed that TenPayHandler.
 */
final class TenPayMessageHandler extends Handler {
    final TenPayHandler owner;

    TenPayMessageHandler(TenPayHandler owner) {
        this.owner = owner;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 100: {
                String ret = (String) msg.obj;
                String statusCode = null;
                String info = null;
                String result = null;
                // A missing key throws JSONException and leaves that field and the ones after it
                // null. For example, with no "info" key, statusCode is set while info and result
                // stay null.
                try {
                    JSONObject obj = new JSONObject(ret);
                    statusCode = obj.getString("statusCode");
                    info = obj.getString("info");
                    result = obj.getString("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ret = "statusCode = " + statusCode + ", info = " + info + ", result = " + result;
                Logger.trace("TenPayHandler", "handleMessage()", "ret = " + ret);
                StatisticsReporter.getInstance(owner.activity.mActivity).report(2001, statusCode);
                Analytics.sendCodeEvent("tenpay_return_code", statusCode + "");
                if ("0".equals(statusCode)) {
                    Logger.trace("TenPayHandler", "handleMessage()", "TenPay pay finish and start query PayResult");
                    if (SdkMain.isCharge) {
                        new CardChargeQuery(owner.activity).startCardCharge(9, owner.transId, new TenPayQueryCallback(TenPayMessageHandler.this));
                    } else {
                        new PayResultQuery(owner.activity).queryPayResult(9, owner.transId);
                    }
                } else {
                    // A null or empty statusCode, including one left null by a parse failure,
                    // shows no dialog, and neither does the listed code. Any other non-zero code
                    // shows info in an error dialog.
                    if ("66200003".equals(statusCode) || "66200003".equals(statusCode) || TextUtils.isEmpty(statusCode)) ;
                    else {
                        owner.showError(info);
                    }
                    PayResultQuery.failedOrderId = owner.transId;
                }
            }
            break;
        }
    }
}

/*
 * Sets up polling of the server for the final result of a pay order. The constructor reads the
 * poll interval and the attempt limit from stored configuration. queryPayResult then builds the
 * single request and PayQueryTask that every poll reuses, and posts message 2 so
 * PayResultQueryHandler sends it. The package-private fields are the state shared by the handler,
 * the task and the dialog listeners.
 */
package com.fentenix.pay.mobile.iapppaysecservice.charge;

import android.app.Activity;
import android.os.Handler;

import com.fentenix.pay.mobile.protocol.request.AccountLoginRequest;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.task.DialogTask;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ActivityHelper;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;

import java.util.Date;

public final class PayResultQuery {
    public static String lastOrderNo = "";
    // Order id of the last failed or cancelled payment, resent with the next order as its retry
    public static String failedOrderId = "";
    // Order id of the current Alipay order
    public static String aliTransId = "";
    Date currentQueryDate;
    Activity activity;
    private ActivityHelper configStore;
    int intervalMillis;
    Handler handler;
    Date lastQueryDate;
    int maxQueryTimes;
    PayActivity payActivity;
    AccountLoginRequest queryRequest;
    DialogTask queryTask;
    int remainingQueries;
    boolean stopped;

    public PayResultQuery(PayActivity payActivity) {
        stopped = false;
        // The no-argument Handler binds to the calling thread's Looper, so this constructor must
        // run on a thread that has one.
        handler = new PayResultQueryHandler(this);
        this.payActivity = payActivity;
        activity = payActivity.mActivity;
        configStore = new ActivityHelper(activity);
        int period;
        try {
            period = Integer.parseInt(configStore.getString(
                    "query_pertime_period", "5"));
        } catch (Exception exception) {
            Logger.error((new StringBuilder("delayMillions")).append(
                    exception.toString()).toString());
            // An unparsable period falls back to 3 seconds rather than the "5" passed as the
            // default. For example, "5" gives intervalMillis 5000.
            period = 3;
        }
        intervalMillis = period * 1000;
        try {
            maxQueryTimes = Integer.parseInt(configStore.getString(
                    "query_max_times", "3"));
        } catch (Exception exception1) {
            maxQueryTimes = 3;
        }
        // remainingQueries counts the delayed retries left after the first query. queryPayResult
        // does not reset it; only the continue listeners refill it.
        remainingQueries = maxQueryTimes;
    }

    public final void queryPayResult(int payType, String orderId) {
        boolean flag = true;
        Logger.info("PayActivity", "queryPayResult()", "start query payResult");
        // 1 means every pay type reports its result synchronously
        if (payActivity.mPricingMessageResponse.syncRespFlag != 1) {
            flag = false;
        }
        Logger.info("PayActivity", "queryPayResult()",
                (new StringBuilder("all pay type is synchronous value: isSyncResp =")).append(flag).toString());
        // The request and task must be stored before message 2 is posted, because the handler
        // reads both fields when it sends.
        if (flag) {
            queryRequest = new AccountLoginRequest();
            queryRequest.orderId = orderId;
            Activity activity1 = activity;
            StringResources.init(activity);
            String loadingMsg = StringResources.getString("pay_querying_payresult");
            queryTask = new PayQueryTask(this, activity1, loadingMsg, orderId, payType);
            handler.sendEmptyMessage(2);
            return;
        } else {
            // Without synchronous results no query is made, and payReqSucc is called directly.
            payActivity.payReqSucc();
            return;
        }
    }
}

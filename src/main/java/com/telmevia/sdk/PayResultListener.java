/*
 * Adapts the payment SDK's result callback to the game's PayCallback. It keeps the Activity so
 * that the game's callback runs on that Activity's UI thread.
 */
package com.telmevia.sdk;

import android.app.Activity;

import com.fentenix.mpay.ifmgr.IPayResultCallback;
import com.fentenix.mpay.main.SDKApi;

/**
 * 把支付SDK的结果转给游戏的回调：每个结果都结束本次支付（PayManager.paying 复位），
 * 1001 为成功，其他结果码为失败。回调在游戏界面的主线程上执行。
 */
class PayResultListener implements IPayResultCallback
{
    private final PayCallback payCallback;

    private final Activity activity;

    PayResultListener(PayCallback payCallback, Activity activity)
    {
        this.payCallback = payCallback;
        this.activity = activity;
    }

    @Override
    public void onPayResult(final int resultCode, final String signValue, final String resultInfo)
    {
        // The flag is cleared at once on the SDK's calling thread, before the game's callback is
        // even posted.
        PayManager.paying = false;
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Only SDKApi.PAY_SUCCESS counts as success; the sign value and result info are
                // passed on only in that case.
                if (resultCode == SDKApi.PAY_SUCCESS)
                {
                    payCallback.onPaySuccess(resultCode, signValue, resultInfo);
                }
                else
                {
                    // Any other code goes into the message, so code 6000 gives "支付未完成：6000".
                    payCallback.onPayFaild(resultCode, "支付未完成：" + resultCode);
                }
            }
        });
    }
}

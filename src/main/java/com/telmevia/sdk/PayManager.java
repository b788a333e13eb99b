/*
 * Builds a signed parameter string from a PayParam plus the app id and key in YYHSDKAPI.cpInfo. It
 * then passes that string to SDKApi.startPay with a PayResultListener that wraps the caller's
 * callback. The static paying flag is shared by all calls, and once it is set startPay ignores
 * further requests.
 */
package com.telmevia.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.fentenix.mpay.main.SDKApi;
import com.fentenix.mpay.tools.PayRequest;

/**
 * 支付请求功能管理类。<br/>
 * 一般使用的时候调用startPay方法拉起支付页面就可以
 */
public class PayManager
{
    /**
     * 避免重复调用，所以加了一个状态控制
     */
    static boolean paying = false;

    /**
     * 对请求参数做签名处理
     */
    public static String getPayParam(PayParam payParam)
    {
        // Callers must make sure YYHSDKAPI.cpInfo is non-null first, as startPay does, because its
        // fields are read below without a check.
        if (payParam == null)
        {
            return null;
        }

        PayRequest payRequest = new PayRequest();

        payRequest.addParam("notifyurl", payParam.getNotifyUrl());
        payRequest.addParam("appid", YYHSDKAPI.cpInfo.appid);
        payRequest.addParam("waresid", payParam.getWaresid());
        payRequest.addParam("quantity", payParam.getQuantity());
        payRequest.addParam("exorderno", payParam.getExorderno());
        payRequest.addParam("price", payParam.getPrice());
        payRequest.addParam("cpprivateinfo", payParam.getCpprivateinfo());

        // 请求参数签名
        return payRequest.genSignedUrlParamString(YYHSDKAPI.cpInfo.appkey);
    }

    /**
     * 拉起支付页面
     *
     * @param activity        当前支付界面
     * @param payParam        支付参数
     * @param payCallback     支付回调接口
     */
    public static void startPay(Activity activity, PayParam payParam, PayCallback payCallback)
    {
        // Each rejected case returns without calling payCallback, so the caller gets no failure
        // notice.
        if (paying)
        {
            return;
        }
        if (YYHSDKAPI.cpInfo == null)
        {
            return;
        }
        if (payParam == null || payCallback == null)
        {
            return;
        }

        String param = getPayParam(payParam);
        if (TextUtils.isEmpty(param))
        {
            Log.e("PayManager", "param is null");
            return;
        }

        // 防止多次执行
        paying = true;
        // The flag is set before the SDK is launched, so a repeated call during the launch is
        // dropped.
        SDKApi.startPay(activity, param, new PayResultListener(payCallback, activity));
    }
}

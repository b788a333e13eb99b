package com.telmevia.sdk;

/**
 * 支付结果回调接口。
 */
public interface PayCallback
{
    /**
     * 支付成功回调。
     */
    void onPaySuccess(int resultCode, String signValue, String resultInfo);

    /**
     * 支付失败回调。
     */
    void onPayFaild(int errorCode, String errorMsg);
}

package com.fentenix.mpay.ifmgr;

/**
 * 支付结果回调：resultCode 为 SDKApi 的结果码，成功时 signValue 为SDK对结果的签名，resultInfo 为 appid&waresid&exorderno
 */
public interface IPayResultCallback {
	/**
	 * Check resultCode before using signValue or resultInfo.
	 */
	void onPayResult(int resultCode, String signValue, String resultInfo);
}

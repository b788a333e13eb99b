/*
 * Builds the parameter string in the order pairs are added and appends a signature computed over
 * exactly that text.
 */
package com.fentenix.mpay.tools;

import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;

/**
 * 拼装交给SDKApi.startPay的支付参数：按加入的顺序写成 k=v&k=v…，最后附上 signvalue。
 * 签名为 MD5(参数串 + appkey) 的小写十六进制，只含字母与数字，PayProxy 按 & 与每对的第一个 = 拆分时原样保留。
 */
public class PayRequest {
	private final StringBuilder params = new StringBuilder();

	/**
	 * 加入一个参数，null 作为空串
	 */
	public void addParam(String key, Object value) {
		// The separator goes only before the second and later pairs, e.g. adding a=1 then b=2
		// gives a=1&b=2.
		if (params.length() > 0) {
			params.append('&');
		}
		// Keys and values are appended as given, without URL-encoding.
		params.append(key).append('=').append(value == null ? "" : String.valueOf(value));
	}

	/**
	 * 带签名的参数串：k=v&…&signvalue=签名
	 */
	public String genSignedUrlParamString(String appkey) {
		String content = params.toString();
		return content + "&signvalue=" + sign(content, appkey);
	}

	static String sign(String content, String appkey) {
		return DesProxy.digest(content + appkey);
	}
}

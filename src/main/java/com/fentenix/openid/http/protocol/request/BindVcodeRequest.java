/*
 * Form order is clientId, accessToken, mobile, vcode, clientSecret; the getters return the stored
 * values, which are empty where null was given.
 */
package com.fentenix.openid.http.protocol.request;

/**
 * 以验证码绑定手机
 */
public class BindVcodeRequest extends BindBaseRequest {
	public BindVcodeRequest(String accessToken, String mobile, String vcode) {
		super(accessToken);
		put("mobile", mobile);
		put("vcode", vcode);
	}

	public String getMobile() {
		return get("mobile");
	}

	public String getVcode() {
		return get("vcode");
	}
}

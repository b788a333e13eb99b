/*
 * Form order is clientId, accessToken, mobile, clientSecret; a null mobile is sent as an empty
 * field.
 */
package com.fentenix.openid.http.protocol.request;

/**
 * 向要绑定的手机发送验证码
 */
public class GetVcodeRequest extends BindBaseRequest {
	public GetVcodeRequest(String accessToken, String mobile) {
		super(accessToken);
		put("mobile", mobile);
	}

	public String getMobile() {
		return get("mobile");
	}
}

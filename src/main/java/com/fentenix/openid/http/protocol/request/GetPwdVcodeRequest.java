/*
 * Sends only the user name; SearchPwdDialog uses it to request the reset code.
 */
package com.fentenix.openid.http.protocol.request;

/**
 * 找回密码：向用户绑定的手机发送验证码
 */
public class GetPwdVcodeRequest extends BaseRequest {
	public GetPwdVcodeRequest(String userName) {
		put("userName", userName);
	}

	public String getUserName() {
		return get("userName");
	}
}

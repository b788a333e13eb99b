/*
 * Fields go out as userName, newPwd, vcode; the Pwd suffix makes toString hide newPwd.
 */
package com.fentenix.openid.http.protocol.request;

/**
 * 找回密码：以验证码设置新密码
 */
public class SetNewPwdRequest extends BaseRequest {
	public SetNewPwdRequest(String userName, String newPwd, String vcode) {
		put("userName", userName);
		put("newPwd", newPwd);
		put("vcode", vcode);
	}

	public String getUserName() {
		return get("userName");
	}

	public String getVcode() {
		return get("vcode");
	}
}

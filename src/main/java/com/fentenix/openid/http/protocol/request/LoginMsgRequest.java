/*
 * Fields go out as userName, isPhone, userPwd; IpayAccountApi passes "0" at both its call sites,
 * and toString hides userPwd.
 */
package com.fentenix.openid.http.protocol.request;

/**
 * 登录：用户名（isPhone 为 "1" 时是手机号码）与密码
 */
public class LoginMsgRequest extends BaseRequest {
	public LoginMsgRequest(String userName, String userPwd, String isPhone) {
		put("userName", userName);
		put("isPhone", isPhone);
		put("userPwd", userPwd);
	}

	public String getUserName() {
		return get("userName");
	}

	public String getIsPhone() {
		return get("isPhone");
	}
}

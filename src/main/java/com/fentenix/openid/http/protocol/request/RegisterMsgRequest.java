/*
 * IpayAccountApi passes the same generated password as userPwd and userConfirmPwd; toString hides
 * both.
 */
package com.fentenix.openid.http.protocol.request;

/**
 * 注册新用户
 */
public class RegisterMsgRequest extends BaseRequest {
	public RegisterMsgRequest(String userName, String userPwd, String userConfirmPwd) {
		put("userName", userName);
		put("userPwd", userPwd);
		put("userConfirmPwd", userConfirmPwd);
	}

	public String getUserName() {
		return get("userName");
	}
}

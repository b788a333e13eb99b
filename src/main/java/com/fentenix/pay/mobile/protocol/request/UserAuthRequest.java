/*
 * User auth request with command 0x0204; authType is an int, so it is always sent, 0 if unset,
 * while a null verifyCode is dropped.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * 用户鉴权（命令码 0x0204）
 */
public class UserAuthRequest extends BaseRequest {
	private int authType;
	private String verifyCode;

	public UserAuthRequest() {
		super(0x0204);
	}

	public void setAuthType(int authType) {
		this.authType = authType;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}
}

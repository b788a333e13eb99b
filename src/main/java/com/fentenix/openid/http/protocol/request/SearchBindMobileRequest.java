/*
 * Sends only userName; the reply is read as SearchBindMobileResp.
 */
package com.fentenix.openid.http.protocol.request;

/**
 * 按用户名查询用户信息（绑定的手机）
 */
public class SearchBindMobileRequest extends BaseRequest {
	public SearchBindMobileRequest(String userName) {
		put("userName", userName);
	}

	public String getUserName() {
		return get("userName");
	}
}

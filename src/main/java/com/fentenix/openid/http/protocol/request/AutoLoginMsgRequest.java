/*
 * Carries the stored accessToken as its only field besides the client pair.
 */
package com.fentenix.openid.http.protocol.request;

/**
 * 刷新已登录用户的状态
 */
public class AutoLoginMsgRequest extends BaseRequest {
	public AutoLoginMsgRequest(String accessToken) {
		put("accessToken", accessToken);
	}
}

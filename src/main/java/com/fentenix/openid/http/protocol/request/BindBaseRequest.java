/*
 * Puts accessToken first, so subclass fields follow it in the form.
 */
package com.fentenix.openid.http.protocol.request;

/**
 * 绑定手机的请求：带上登录得到的 accessToken
 */
public class BindBaseRequest extends BaseRequest {
	public BindBaseRequest(String accessToken) {
		put("accessToken", accessToken);
	}
}

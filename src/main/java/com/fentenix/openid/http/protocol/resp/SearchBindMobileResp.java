/*
 * optString turns missing keys into empty strings, so an unbound user yields mobile "", which
 * IpayAccountApi reports as failure.
 */
package com.fentenix.openid.http.protocol.resp;

import org.json.JSONObject;

/**
 * 用户信息：用户名与绑定的手机（未绑定时为空）
 */
public class SearchBindMobileResp extends OpenIdBaseResponse {
	public String userName = "";
	public String mobile = "";

	@Override
	protected void parse(JSONObject object) {
		userName = object.optString("userName");
		mobile = object.optString("mobile");
	}
}

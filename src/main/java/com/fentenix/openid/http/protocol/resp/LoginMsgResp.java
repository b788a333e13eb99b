/*
 * Missing keys leave empty strings, since optString returns "" for them; IpayAccountApi then keeps
 * its previous token when accessToken is empty.
 */
package com.fentenix.openid.http.protocol.resp;

import org.json.JSONObject;

/**
 * 登录成功的用户：用户名、令牌与绑定的手机（未绑定时为空）
 */
public class LoginMsgResp extends OpenIdBaseResponse {
	public String userName = "";
	public String accessToken = "";
	public String mobile = "";

	@Override
	protected void parse(JSONObject object) {
		userName = object.optString("userName");
		accessToken = object.optString("accessToken");
		mobile = object.optString("mobile");
	}
}

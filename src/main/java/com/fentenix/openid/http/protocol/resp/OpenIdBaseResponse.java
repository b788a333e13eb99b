/*
 * parseJson reads the two error fields, then hands the same object to parse, so subclasses fill
 * only their own fields.
 */
package com.fentenix.openid.http.protocol.resp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户服务器的 JSON 应答：error_code 为空表示成功，否则 error_msg 说明原因
 */
public class OpenIdBaseResponse {
	private String error_code = "";
	private String error_msg = "";

	public void parseJson(String json) throws JSONException {
		JSONObject object = new JSONObject(json);
		// optString gives "" for a missing key, so a reply without error_code counts as success.
		error_code = object.optString("error_code");
		error_msg = object.optString("error_msg");
		parse(object);
	}

	/** 各应答自己的字段 */
	protected void parse(JSONObject object) {
	}

	public String getError_code() {
		return error_code;
	}

	public void setError_code(String error_code) {
		this.error_code = error_code;
	}

	public String getError_msg() {
		return error_msg;
	}
}

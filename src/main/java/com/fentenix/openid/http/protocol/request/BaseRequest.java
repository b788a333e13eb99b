/*
 * Holds a request's fields in insertion order and produces the form pairs HttpWrapper posts:
 * clientId first, then the subclass fields, then clientSecret. Subclasses add fields only through
 * put in their constructors and read them back with get.
 */
package com.fentenix.openid.http.protocol.request;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 账户服务器请求：clientId、clientSecret 与各请求自己的字段，以表单字段发出
 */
public class BaseRequest {
	public String clientId = "";
	public String clientSecret = "";
	/**
	 * A LinkedHashMap keeps put order; putting a name twice replaces its value but keeps its first
	 * position.
	 */
	private final Map<String, String> fields = new LinkedHashMap<String, String>();

	protected final void put(String name, String value) {
		fields.put(name, value == null ? "" : value);
	}

	protected final String get(String name) {
		return fields.get(name);
	}

	/** 表单字段 */
	public List<NameValuePair> toHttpPostParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("clientId", clientId));
		for (Map.Entry<String, String> field : fields.entrySet()) {
			params.add(new BasicNameValuePair(field.getKey(), field.getValue()));
		}
		params.add(new BasicNameValuePair("clientSecret", clientSecret));
		return params;
	}

	/** 写进日志的形式：密码、令牌与密钥打码 */
	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(getClass().getSimpleName());
		for (NameValuePair param : toHttpPostParams()) {
			String name = param.getName();
			// The Pwd suffix covers userPwd, userConfirmPwd and newPwd, e.g. a login logs
			// userPwd=*** instead of the password.
			boolean secret = name.endsWith("Pwd") || name.equals("accessToken")
					|| name.equals("clientSecret");
			text.append(' ').append(name).append('=')
					.append(secret ? "***" : param.getValue());
		}
		return text.toString();
	}
}

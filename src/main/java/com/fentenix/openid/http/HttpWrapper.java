/*
 * Makes one blocking HTTP round trip per call: encodes the pairs, writes them as the request body,
 * reads the whole reply into memory and decodes it as UTF-8.
 */
package com.fentenix.openid.http;

import com.fentenix.proxy.ProxyResolver;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * 以表单 POST 请求账户服务器，经 ProxyResolver 选的代理
 */
public class HttpWrapper {
	/**
	 * Applied separately to connecting and to each read, in milliseconds, so each of those steps
	 * may wait up to 20 seconds.
	 */
	private static final int TIMEOUT = 20000;

	/** 返回应答正文；HTTP 状态不是 200 时返回空串 */
	public String postForm(String url, List<NameValuePair> params) throws IOException {
		StringBuilder body = new StringBuilder();
		for (NameValuePair param : params) {
			if (body.length() > 0) {
				body.append('&');
			}
			// A null value is sent as an empty field, e.g. name=, because URLEncoder.encode would
			// throw on null.
			String value = param.getValue() == null ? "" : param.getValue();
			body.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
					.append(URLEncoder.encode(value, "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection(ProxyResolver.getProxy());
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Non-200 replies end here without reading the body; I/O errors still propagate as
			// IOException.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0; ) {
				data.write(buf, 0, n);
			}
			in.close();
			return new String(data.toByteArray(), "UTF-8");
		} finally {
			// Runs on every exit path, including the early return and any exception.
			conn.disconnect();
		}
	}
}

/*
 * Posts a JSON body to the fixed service base plus a type segment, using HttpURLConnection through
 * the proxy from ProxyResolver and adding the caller's headers. It returns the body with its
 * Body-Sign header as a SignedHttpResponse, which the caller can verify. Any status other than 200
 * throws IOException, and the finally block disconnects on every path.
 */
package com.fentenix.pay.mobile.iapppaysecservice.net;

import android.content.Context;

import com.fentenix.proxy.ProxyResolver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;
import java.util.Map;

/**
 * 向支付服务器发请求：POST 到 http://pay-service.example:6868/ 加类型（passport、account 或 charge），
 * 请求体为JSON；按系统的代理设置连接
 */
public class HttpRequestClient {
	private static final String SERVICE_URL = "http://pay-service.example:6868/";
	/**
	 * Used for both the connect and the read timeout, in milliseconds.
	 */
	private static final int TIMEOUT = 30000;

	public HttpRequestClient(Context context) {
	}

	/** 发出请求；应答不是200时抛出 IOException */
	public SignedHttpResponse post(String type, String body, Hashtable headers) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(SERVICE_URL + type).openConnection(ProxyResolver.getProxy());
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			// Set before the caller's headers, so a Content-Type entry in headers replaces it.
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			for (Object entry : headers.entrySet()) {
				Map.Entry header = (Map.Entry) entry;
				conn.setRequestProperty(String.valueOf(header.getKey()), String.valueOf(header.getValue()));
			}
			OutputStream out = conn.getOutputStream();
			// String.valueOf turns a null body into the text null rather than throwing.
			out.write(String.valueOf(body).getBytes("UTF-8"));
			out.close();
			// Reading the status sends the request; it is checked before any read of the body.
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + status + " from " + type);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				data.write(buf, 0, n);
			}
			in.close();
			// A missing Body-Sign header gives null, which verify treats as a failed check.
			return new SignedHttpResponse(new String(data.toByteArray(), "UTF-8"), conn.getHeaderField("Body-Sign"));
		} finally {
			conn.disconnect();
		}
	}
}

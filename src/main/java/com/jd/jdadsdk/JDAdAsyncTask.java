/*
 * Runs one ad request off the UI thread. doInBackground POSTs the control's data as a UTF-8 JSON
 * body with the control's headers and reads the whole reply. onPostExecute then hands the Response
 * to control.onResponse on the UI thread. The Response code is the reply's own code field. Any
 * failure becomes REQUEST_ERROR with null content, including a body that is not JSON or has no
 * code.
 */
package com.jd.jdadsdk;

import android.os.AsyncTask;

import com.fentenix.proxy.ProxyResolver;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * POSTs the control's params as JSON with its headers and hands the reply to the control.
 */
class JDAdAsyncTask extends AsyncTask<Object, Void, Response> {
	/** The request did not reach the server or its reply was not readable. */
	static final int REQUEST_ERROR = 3002;

	final BaseAds control;

	JDAdAsyncTask(BaseAds control) {
		this.control = control;
	}

	@Override
	protected Response doInBackground(Object... params) {
		HttpURLConnection conn = null;
		try {
			// The connection goes through whatever proxy ProxyResolver returns.
			conn = (HttpURLConnection) new URL(control.url).openConnection(ProxyResolver.getProxy());
			// Connect and read each get 15 seconds before an exception sends the request to
			// REQUEST_ERROR.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			for (Map.Entry<String, String> header : control.headers.entrySet()) {
				conn.setRequestProperty(header.getKey(), header.getValue());
			}
			OutputStream out = conn.getOutputStream();
			out.write(new JSONObject(control.data).toString().getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Copies the body in 4 KB chunks until read returns no more bytes.
			for (int n; (n = in.read(buf)) > 0; ) {
				body.write(buf, 0, n);
			}
			in.close();
			String content = body.toString("UTF-8");
			// getInt throws when code is missing, so such a reply also takes the error path; the
			// raw content is kept for the response parsers.
			return new Response(new JSONObject(content).getInt("code"), content);
		} catch (Exception e) {
			LogUtil.log("ad request failed: " + e);
			return new Response(REQUEST_ERROR, null);
		} finally {
			if (conn != null) {
				// Runs on both the success and error paths, so the connection is always released.
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(Response response) {
		control.onResponse(response);
	}
}

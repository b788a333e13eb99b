/*
 * AsyncTask that downloads url into the Activity's files directory in doInBackground, then hands a
 * PayResponse to the SessionCallback on the main thread in onPostExecute. The file name is the
 * URL's last path segment, or update.apk when the URL has none. Any exception during the download
 * sets retCode to -1; otherwise the new PayResponse is returned as built.
 */
package com.fentenix.pay.mobile.iapppaysecservice.net;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;

import com.fentenix.pay.mobile.iapppaysecservice.PayManager;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.protocol.response.PayResponse;
import com.fentenix.proxy.ProxyResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载更新包到应用文件目录（文件名取地址的最后一段），完成后把结果交给回调：retCode 0 已存好，-1 下载失败
 */
public class NetTask extends AsyncTask<Void, Void, PayResponse> {
	private final Activity activity;
	private final String url;
	private PayManager.SessionCallback callback;

	public NetTask(Activity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	public void setCallback(PayManager.SessionCallback callback) {
		this.callback = callback;
	}

	@Override
	protected PayResponse doInBackground(Void... params) {
		PayResponse response = new PayResponse();
		try {
			String name = Uri.parse(url).getLastPathSegment();
			// For example, a URL ending in /app-3.apk is saved as files/app-3.apk, and
			// FileOutputStream overwrites any file already there.
			File file = new File(activity.getFilesDir(), name == null ? "update.apk" : name);
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection(ProxyResolver.getProxy());
			try {
				// A non-200 status throws before the file is opened, so no file is created for it.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					throw new IOException("HTTP " + conn.getResponseCode());
				}
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(file);
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
				out.close();
				in.close();
			} finally {
				conn.disconnect();
			}
			Logger.log("NetTask", "doInBackground()", "saved " + file);
		} catch (Exception e) {
			Logger.error("download " + url + ": " + e);
			response.retCode = -1;
		}
		return response;
	}

	@Override
	protected void onPostExecute(PayResponse response) {
		// Without a callback the result is dropped, so setCallback has to run before the task
		// finishes.
		if (callback != null) {
			callback.onAfterBegSession(response);
		}
	}
}

package com.jd.util;

import android.content.Context;

import com.fentenix.proxy.ProxyResolver;
import com.jd.jdadsdk.LogUtil;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends an ad's tracking hit (a plain GET of its URL) in the background; the reply is ignored.
 */
public class TrackReporter {

	public static void report(Context context, final String url) {
		// Each hit gets its own thread, so the caller never blocks on the network.
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection(ProxyResolver.getProxy());
					// Connect and read each wait up to 15 s, so one hit can take about 30 s.
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);
					// getResponseCode is what sends the GET; the code is only logged.
					LogUtil.log("track " + url + " -> " + conn.getResponseCode());
				} catch (Exception e) {
					LogUtil.log("track failed: " + e);
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}).start();
	}
}

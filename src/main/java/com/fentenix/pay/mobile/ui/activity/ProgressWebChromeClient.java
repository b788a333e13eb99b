package com.fentenix.pay.mobile.ui.activity;

import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * A WebChrome client for debug.
 * 
 */
final class ProgressWebChromeClient extends WebChromeClient {
	final ServiceCenterActivity activity;

	/**
	 * Create a new WebChrome client.
	 * 
	 * @param serviceCenterActivity
	 *            the original ServiceCenterActivity.
	 */
	ProgressWebChromeClient(final ServiceCenterActivity serviceCenterActivity) {
		activity = serviceCenterActivity;
	}

	@Override
	public void onProgressChanged(final WebView view, final int progress) {
		super.onProgressChanged(view, progress);

		// The tag is empty, so these log lines cannot be filtered by tag.
		Log.d("", "progress:" + progress);
	}
}

package com.fentenix.pay.mobile.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view client which opens tel: links in the dialer and loads other urls
 * in the same web view.
 * 
 */
final class ServiceCenterWebViewClient extends WebViewClient {
	final ServiceCenterActivity activity;

	/**
	 * Create a new WebViewClient with a specified activity.
	 * 
	 * @param serviceCenterActivity
	 *            {@link ServiceCenterActivity}
	 */
	ServiceCenterWebViewClient(ServiceCenterActivity serviceCenterActivity) {
		activity = serviceCenterActivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// tel: links go to the dialer and are never loaded in the web view.
		if (url.startsWith("tel:")) {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
			activity.startActivity(intent);
		} else {
			view.loadUrl(url);
		}
		// Always returning true means the web view never does its own default handling of a URL.
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
		boolean flag = false;
		// Back steps through web history first; only when no history is left is the key handled by
		// the default.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && view.canGoBack()) {
			view.goBack();
			flag = true;
		} else {
			flag = super.shouldOverrideKeyEvent(view, event);
		}
		return flag;
	}

}

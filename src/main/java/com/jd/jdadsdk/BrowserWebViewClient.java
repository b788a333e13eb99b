/*
 * Keeps the browser toolbar in step with navigation and sends every link through
 * JDAdBrowser.loadPage.
 */
package com.jd.jdadsdk;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class BrowserWebViewClient extends WebViewClient {
	final JDAdBrowser browser;

	BrowserWebViewClient(JDAdBrowser browser) {
		this.browser = browser;
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		
	}

	@Override
	public void onPageFinished(WebView view, String url) {
	   browser.updateNavigation();
	   browser.setLoadingState(false);
	  
	}

	/**
	 * Returning true stops the WebView from loading the link itself. loadPage accepts only http
	 * and https URLs, so links with other schemes are dropped.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
	   browser.loadPage(url);
	   return true;
	}
}

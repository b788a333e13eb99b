/*
 * Feeds page titles reported by the WebView into the browser's title bar, skipping the update when
 * there is no title view. Progress updates are ignored.
 */
package com.jd.jdadsdk;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BrowserChromeClient extends WebChromeClient {
	final JDAdBrowser browser;

	BrowserChromeClient(JDAdBrowser browser) {
	    this.browser = browser;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
	   if (browser.titleView != null) {
	       browser.titleView.setText(title);
	   }
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
	}
}

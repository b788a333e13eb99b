/*
 * Browser forward button: steps the WebView forward one history entry and shows the stop button as
 * loading.
 */
package com.jd.jdadsdk;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {
	final JDAdBrowser browser;

	ForwardClickListener(JDAdBrowser browser) {
	    this.browser = browser;
	}
	
	@Override
	public void onClick(View v) {
	    browser.webView.goForward();
	    browser.setLoadingState(true);
	}
}

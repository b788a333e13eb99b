/*
 * Browser back button: steps the WebView back one history entry and shows the stop button as
 * loading.
 */
package com.jd.jdadsdk;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final JDAdBrowser browser;

	BackClickListener(JDAdBrowser browser) {
	    this.browser = browser;
	}
	
	@Override
	public void onClick(View v) {
	    browser.webView.goBack();
	    browser.setLoadingState(true);
	}
}

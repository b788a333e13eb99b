/*
 * Stop button: halts the page load and sets the browser's loading state to false.
 */
package com.jd.jdadsdk;

import android.view.View;

class StopClickListener implements View.OnClickListener {
	final JDAdBrowser browser;

	StopClickListener(JDAdBrowser browser) {
	    this.browser = browser;
	}
	
	@Override
	public void onClick(View v) {
	    browser.webView.stopLoading();
	    browser.setLoadingState(false);
	}
}

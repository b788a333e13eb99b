/*
 * Browser reload button: reloads the current page in the WebView and shows the stop button as
 * loading.
 */
package com.jd.jdadsdk;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	final JDAdBrowser browser;

	ReloadClickListener(JDAdBrowser browser) {
	    this.browser = browser;
	}
	
	@Override
	public void onClick(View v) {
	    browser.webView.reload();
	    browser.setLoadingState(true);
	}
}

/*
 * Exit button handler: finishing the browser Activity closes the ad page.
 */
package com.jd.jdadsdk;

import android.view.View;

class BrowserExitClickListener implements View.OnClickListener {
	final JDAdBrowser browser;

	BrowserExitClickListener(JDAdBrowser browser) {
	    this.browser = browser;
	}
	
	@Override
	public void onClick(View v) {
	    browser.finish();
	}
}

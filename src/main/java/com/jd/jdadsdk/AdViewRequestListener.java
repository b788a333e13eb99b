/*
 * Adapts request callbacks to a JDAdView. A response whose parsed HTML is non-empty becomes
 * onLoadSuccess, while an empty body or a request error becomes onLoadFailed.
 */
package com.jd.jdadsdk;

import android.text.TextUtils;

class AdViewRequestListener implements AdRequestListener {
	final JDAdView view;

	AdViewRequestListener(JDAdView view) {
	    this.view = view;
	}
	
	@Override
	public void onRequestSuccess(Response response) {
		LogUtil.log("myTag JDAdView onRequestSuccess");
		AdHtmlResponse adResp = new AdHtmlResponse(response);
		if (!TextUtils.isEmpty(adResp.getHtml())) {
			view.onLoadSuccess(adResp);
		} else {
			// A successful request with no HTML is still reported as a failure, with the local
			// code 3001.
			view.onLoadFailed(3001, "the data error");
		}
	}

	@Override
	public void onRequestFailed(int errCode, String errMsg) {
		view.onLoadFailed(errCode, errMsg);
	}
}

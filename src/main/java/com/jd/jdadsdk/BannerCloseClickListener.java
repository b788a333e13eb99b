/*
 * Routes a tap on the banner's close button to the banner view's close handling.
 */
package com.jd.jdadsdk;

import android.view.View;

class BannerCloseClickListener implements View.OnClickListener {
	final JDBannerAdView bannerView;

	BannerCloseClickListener(JDBannerAdView adView) {
	    this.bannerView = adView;
	}
	
	@Override
	public void onClick(View v) {
		bannerView.onCloseBtnClicked();
	}
}

/*
 * Links a banner's web view to its banner. When the page finishes loading, the banner is shown; a
 * link click opens the ad browser. In both cases the host listener is then told, if one is set.
 */
package com.jd.jdadsdk;

import com.jd.ui.AdWebView;

class BannerLoadingListener implements AdWebView.LoadingListener {
	final JDBannerAdView bannerView;

	BannerLoadingListener(JDBannerAdView bannerView) {
		this.bannerView = bannerView;
	}

	@Override
	public void onLoadingFinish() {
		bannerView.show();
		if (bannerView.mListener != null) {
			bannerView.mListener.onLoadingFinish();
		}
	}

	@Override
	public void onClick(String url) {
		JDAdBrowser.start(bannerView.mActivity, url);
		if (bannerView.mListener != null) {
			bannerView.mListener.onClickAd();
		}
	}
}

/*
 * Connects a modal ad's web view to the modal view. Construction also wires the close button. A
 * link click opens the ad browser. Load finish and clicks are passed to the host listener when one
 * is set.
 */
package com.jd.jdadsdk;

import com.jd.ui.AdWebView;

class ModalLoadingListener implements AdWebView.LoadingListener {
	final JDModalAdView modalAdView;

	ModalLoadingListener(JDModalAdView modalAdView) {
		this.modalAdView = modalAdView;
		modalAdView.mImageButton.setOnClickListener(new ModalCloseClickListener(this));
	}

	@Override
	public void onLoadingFinish() {
		if (modalAdView.mListener != null) {
			modalAdView.mListener.onLoadingFinish();
		}
	}

	@Override
	public void onClick(String url) {
		JDAdBrowser.start(modalAdView.mActivity, url);
		if (modalAdView.mListener != null) {
			modalAdView.mListener.onClickAd();
		}
	}
}

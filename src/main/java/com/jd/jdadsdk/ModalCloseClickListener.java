package com.jd.jdadsdk;

import android.view.View;

class ModalCloseClickListener implements View.OnClickListener {
	final ModalLoadingListener adView;

	ModalCloseClickListener(ModalLoadingListener adView) {
	    this.adView = adView;
	}
	
	@Override
	public void onClick(View v) {
		adView.modalAdView.onCloseBtnClicked();
	}
}

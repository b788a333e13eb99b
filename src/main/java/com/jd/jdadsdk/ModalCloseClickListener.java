/*
 * Close button handler that reaches the modal view through the ModalLoadingListener holding it,
 * then runs that view's close handling.
 */
package com.jd.jdadsdk;

import android.view.View;

class ModalCloseClickListener implements View.OnClickListener {
	final ModalLoadingListener loadingListener;

	ModalCloseClickListener(ModalLoadingListener loadingListener) {
	    this.loadingListener = loadingListener;
	}
	
	@Override
	public void onClick(View v) {
		loadingListener.modalAdView.onCloseBtnClicked();
	}
}

/*
 * Dialog button handler that forwards a session reply when clicked: with process set, the reply
 * goes through PayManager.processSessionResult; otherwise it goes straight to the callback's
 * onAfterBegSession.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.view.View;

import com.fentenix.pay.mobile.protocol.response.BegSessionResponse;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

final class ResultClickListener extends DialogButtonListener {
	final PayManager payManager;
	final PayManager.SessionCallback callback;
	final BegSessionResponse response;
	final boolean process;

	ResultClickListener(PayManager payManager, PayManager.SessionCallback payCallback,
			BegSessionResponse sessionResponse, boolean process) {
		this.payManager = payManager;
		this.callback = payCallback;
		this.response = sessionResponse;
		this.process = process;
	}

	@Override
	public final void onDlgClick(View view) {
		// A null callback or a null response makes the click do nothing.
		if (this.callback != null && this.response != null) {
			if (this.process) {
				this.payManager.processSessionResult(this.response, this.callback);
			} else {
				this.callback.onAfterBegSession(this.response);
			}
		}
	}
}

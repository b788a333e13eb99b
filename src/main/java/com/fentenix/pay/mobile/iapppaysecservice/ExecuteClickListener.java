/*
 * Dialog button handler that, when clicked, starts a network task for the stored URL on the
 * payment activity and hands the session callback to that task.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.net.NetTask;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

final class ExecuteClickListener extends DialogButtonListener {
	final PayManager payManager;
	final String url;
	final PayManager.SessionCallback callback;

	ExecuteClickListener(PayManager payManager, String url, PayManager.SessionCallback payCallback) {
		this.payManager = payManager;
		this.url = url;
		this.callback = payCallback;
	}

	@Override
	public final void onDlgClick(View view) {
		NetTask netTask = new NetTask(this.payManager.payment.mActivity,
				this.url);
		netTask.setCallback(this.callback);
		// Each click builds a new NetTask, so repeated clicks start repeated requests.
		netTask.execute(new Void[0]);
	}
}

/*
 * When fired, opens ChargeActivity from the given MiniPayHubActivity with no extras.
 */
package com.fentenix.pay.mobile.ui.activity;

import android.content.Intent;

import com.fentenix.pay.mobile.iapppaysecservice.activity.ICallBack;

final class ChargeRedirectCallback implements ICallBack {
	final MiniPayHubActivity activity;

	ChargeRedirectCallback(MiniPayHubActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCallBack() {
		Intent intent = new Intent();
		intent.setClass(activity, ChargeActivity.class);
		this.activity.startActivity(intent);
	}
}

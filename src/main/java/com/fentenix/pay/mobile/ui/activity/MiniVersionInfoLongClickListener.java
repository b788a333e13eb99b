/*
 * On a long press, shows a dialog whose text joins a fixed prefix, the current network type and
 * the PayActivity singleton's acid, with one button that closes it.
 */
package com.fentenix.pay.mobile.ui.activity;

import android.app.AlertDialog;
import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.utils.NetworkUtils;

final class MiniVersionInfoLongClickListener implements View.OnLongClickListener {
	final MiniPayHubActivity activity;

	MiniVersionInfoLongClickListener(MiniPayHubActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View view) {
		(new AlertDialog.Builder(activity))
			.setTitle("版本信息")
			.setMessage(
					"V3.3.5_1.0_" + NetworkUtils.getNetworkType(this.activity) + "_"
						+ PayActivity.getInstance().acid)
			.setNegativeButton("确定", null).create().show();
		// Returning false leaves the long press unconsumed, so a click can still follow.
		return false;
	}
}

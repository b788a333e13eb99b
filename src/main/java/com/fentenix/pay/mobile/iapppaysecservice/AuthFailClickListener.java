/*
 * Runs when the user confirms the auth-failure dialog. Only for the two key-expired codes does it
 * clear ConfigManager, both its in-memory cache and its stored copy, so the saved key is gone
 * before the next payment starts.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ConfigManager;
import com.fentenix.pay.mobile.protocol.response.PayResponse;

/**
 * 用户鉴权失败提示的确定按钮。支付已由会话回调结束；15 与 102 表示密钥已失效，
 * 清掉保存的密钥，下次支付重新初始化。
 */
final class AuthFailClickListener extends DialogButtonListener {
	final UserAuthCallback userAuthCallback;
	final PayResponse response;

	AuthFailClickListener(UserAuthCallback userAuthCallback, PayResponse response) {
		this.userAuthCallback = userAuthCallback;
		this.response = response;
	}

	@Override
	public final void onDlgClick(View view) {
		// Any other code leaves the saved key in place, and the click then does nothing.
		if (15 == this.response.getRetCode() || 102 == this.response.getRetCode()) {
			ConfigManager.getInstance().clearCache();
			// Storage is cleared through the payment's Activity, which is reached via the
			// callback's PayManager.
			ConfigManager.getInstance().clearStorage(this.userAuthCallback.payManager.payment.mActivity);
		}
	}
}

/*
 * Dialog button that lets init carry on after an out-of-date notice: it drops updateInfo from the
 * init reply and feeds that same reply back into InitCallback.onPostExeute.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;
import com.fentenix.pay.mobile.protocol.response.InitResponse;
import com.fentenix.pay.mobile.protocol.response.PayResponse;

/**
 * 版本过期提示的确定按钮：不强制更新时，提示过后按没有更新的初始化应答继续（保存密钥并开始会话）
 */
final class OverdueClickListener extends DialogButtonListener {
	final InitCallback initCallback;
	final PayResponse response;

	OverdueClickListener(InitCallback initCallback, PayResponse response) {
		this.initCallback = initCallback;
		this.response = response;
	}

	/**
	 * The stored response must be an InitResponse, or the cast throws ClassCastException before
	 * the callback runs.
	 */
	@Override
	public final void onDlgClick(View view) {
		((InitResponse) this.response).updateInfo = null;
		this.initCallback.onPostExeute(this.response);
	}
}

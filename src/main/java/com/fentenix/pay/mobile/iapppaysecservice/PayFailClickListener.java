/*
 * Button handler for the init failure dialog: a click reaches the payment through the
 * InitCallback's PayManager and calls payFail.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

final class PayFailClickListener extends DialogButtonListener {
	final InitCallback initCallback;

	PayFailClickListener(InitCallback initCallback) {
		this.initCallback = initCallback;
	}

	@Override
	public final void onDlgClick(View view) {
		this.initCallback.payManager.payment.payFail();
	}
}

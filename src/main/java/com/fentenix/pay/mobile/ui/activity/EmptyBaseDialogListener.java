package com.fentenix.pay.mobile.ui.activity;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

/**
 * An empty dialog button listener.
 * 
 */
final class EmptyBaseDialogListener extends DialogButtonListener {
	final BaseActivity activity;

	/**
	 * Create a new empty dialog button listener.
	 * 
	 * @param baseActivity
	 *            the original BaseActivity
	 */
	EmptyBaseDialogListener(BaseActivity baseActivity) {
		activity = baseActivity;
	}

	@Override
	public void onDlgClick(View view) {

	}
}

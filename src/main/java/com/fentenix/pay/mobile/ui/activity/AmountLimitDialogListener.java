package com.fentenix.pay.mobile.ui.activity;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

/**
 * A dialog button listener for amount overflow.
 * 
 */
final class AmountLimitDialogListener extends DialogButtonListener {
	final CardAmountTextWatcher watcher;

	/**
	 * Create a new amount limit dialog listener.
	 * 
	 * @param watcher
	 *            the original CardAmountTextWatcher
	 */
	AmountLimitDialogListener(final CardAmountTextWatcher watcher) {
		this.watcher = watcher;
	}

	@Override
	public void onDlgClick(final View view) {
		// Clearing the text fires afterTextChanged again with an empty string, which passes the
		// length check and refreshes the hints.
		watcher.activity.amountInput.setText("");
	}

}

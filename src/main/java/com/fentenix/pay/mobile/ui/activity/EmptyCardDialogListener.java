package com.fentenix.pay.mobile.ui.activity;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

/**
 * A dialog listener that does nothing when clicked.
 * 
 */
final class EmptyCardDialogListener extends DialogButtonListener {
	final SelectCardAmountActivity activity;

	/**
	 * Create a new dialog listener with a specified activity.
	 * 
	 * @param selectCardAmountActivity
	 *            {@link SelectCardAmountActivity}
	 */
	EmptyCardDialogListener(final SelectCardAmountActivity selectCardAmountActivity) {
		activity = selectCardAmountActivity;
	}

	/**
	 * Clicking only lets the base listener's default behaviour run; nothing else changes.
	 */
	@Override
	public void onDlgClick(final View view) {

	}

}

package com.fentenix.pay.mobile.ui.activity;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

/**
 * A dialog listener which closes the SelectCardAmountActivity.
 * 
 */
final class CloseActivityClickListener extends DialogButtonListener {
	final SelectCardAmountActivity activity;

	/**
	 * Create a new dialog listener with a specified activity.
	 * 
	 * @param selectCardAmountActivity
	 *            {@link SelectCardAmountActivity}
	 */
	CloseActivityClickListener(final SelectCardAmountActivity selectCardAmountActivity) {
		activity = selectCardAmountActivity;
	}

	@Override
	public void onDlgClick(final View view) {
		// Finishing the activity discards any entered card data with it.
		activity.finish();
	}

}

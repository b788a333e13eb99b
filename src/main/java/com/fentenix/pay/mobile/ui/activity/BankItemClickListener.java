package com.fentenix.pay.mobile.ui.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * An item click listener which updates the selected amount.
 * 
 */
final class BankItemClickListener implements AdapterView.OnItemClickListener {
	final SelectCardAmountActivity activity;

	/**
	 * Create a new bank item click listener.
	 * 
	 * @param selectCardAmountActivity
	 *            the original SelectCardAmountActivity.
	 */
	BankItemClickListener(final SelectCardAmountActivity selectCardAmountActivity) {
		activity = selectCardAmountActivity;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
		activity.dialog.dismiss();
		activity.selectedAmountIndex = position;
		// position must be a valid index into amountLabels, the list the adapter was built from.
		activity.cardAmountView.setText(activity.amountLabels[activity.selectedAmountIndex]);
		activity.bindViews();
	}

}

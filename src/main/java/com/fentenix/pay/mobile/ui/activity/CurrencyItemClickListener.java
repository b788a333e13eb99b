package com.fentenix.pay.mobile.ui.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * An item click listener which updates the selected game card name.
 * 
 */
final class CurrencyItemClickListener implements AdapterView.OnItemClickListener {
	final SelectCardAmountActivity activity;

	/**
	 * Create a new game card item click listener.
	 * 
	 * @param selectCardAmountActivity
	 *            the original SelectCardAmountActivity.
	 */
	CurrencyItemClickListener(final SelectCardAmountActivity selectCardAmountActivity) {
		activity = selectCardAmountActivity;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
		activity.dialog.dismiss();
		activity.selectedGameCardIndex = position;
		// Only the name and index are updated here; amounts and input fields are left as they
		// were.
		activity.cardTypeView.setText(activity.gameCardNames[position]);
	}

}

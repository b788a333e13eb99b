package com.fentenix.pay.mobile.ui.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * An item click listener which updates the selected card type name.
 * 
 */
final class CardTypeItemClickListener implements AdapterView.OnItemClickListener {
	final SelectCardAmountActivity activity;

	final String[] items;

	/**
	 * Create a new card type item click listener.
	 * 
	 * @param selectCardAmountActivity
	 *            the original SelectCardAmountActivity.
	 * 
	 * @param listItems
	 *            the card types
	 */
	CardTypeItemClickListener(final SelectCardAmountActivity selectCardAmountActivity, final String[] listItems) {
		activity = selectCardAmountActivity;
		items = listItems;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
		// The picker dialog is dismissed before the activity state changes.
		activity.dialog.dismiss();
		activity.selectedCardType = position;
		activity.cardTypeView.setText(items[position]);

		activity.loadCardAmounts(activity.selectedCardType);
		// The amount index is reset after loading the new type's amounts, because the old index
		// may be out of range for the new list.
		activity.selectedAmountIndex = 0;
		activity.cardAmountView.setText(activity.amountLabels[activity.selectedAmountIndex]);
		activity.bindViews();

		// Length limits are reapplied because bindViews may change the maximum lengths for the new
		// card type.
		activity.limitLength(activity.cardNumberInput, activity.cardNumberMaxLength);
		activity.limitLength(activity.cardPasswordInput, activity.cardPasswordMaxLength);

		// Both inputs are cleared so a number or password entered for the previous type is not
		// reused.
		activity.cardNumberInput.setText("");
		activity.cardPasswordInput.setText("");
	}

}

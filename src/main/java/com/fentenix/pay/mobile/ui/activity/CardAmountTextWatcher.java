/*
 * Watches the amount field of SelectCardAmountActivity. Once the entered number exceeds 1000, it
 * shows a one-button dialog whose listener clears the field; otherwise it asks the activity to
 * refresh its game card hints.
 */
package com.fentenix.pay.mobile.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.fentenix.pay.mobile.iapppaysecservice.ui.SingleButtonDialogBuilder;

/**
 * A TextWatcher for amount EditText.
 * 
 */
final class CardAmountTextWatcher implements TextWatcher {
	final SelectCardAmountActivity activity;

	/**
	 * Create a new amount text watcher with a specified activity.
	 * 
	 * @param selectCardAmountActivity
	 *            {@link SelectCardAmountActivity}
	 */
	CardAmountTextWatcher(SelectCardAmountActivity selectCardAmountActivity) {
		activity = selectCardAmountActivity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {

		String text = s.toString();
		// Text of three characters or fewer cannot exceed 999, so only longer text is parsed:
		// "1000" passes, while "1001" opens the dialog.
		if (text.length() > 3) {
			int amount = Integer.parseInt(s.toString());
			if (amount > 1000) {
				new SingleButtonDialogBuilder(activity).setMessage("为您的账户安全，输入的金额不能超过1000元")
						.setSureListener(new AmountLimitDialogListener(this)).show();
				// The return skips the hint refresh; clearing the field later fires this watcher
				// again with empty text.
				return;
			}
		}
		activity.updateGameCardHints();
	}

}

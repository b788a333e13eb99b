package com.fentenix.pay.mobile.ui.activity;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;
import com.fentenix.pay.mobile.protocol.schema.PayType;

/**
 * Dialog button listener for retry a charge.
 * 
 */
final class RetryPayClickListener extends DialogButtonListener {
	final SelectCardAmountActivity activity;

	final PayType chargeItem;

	final String cardNumber;

	final String cardPassword;

	final String orderId;

	final int amount;

	/**
	 * Create a new RetryPayClickListener with the specified arguments.
	 * 
	 * @param selectCardAmountActivity
	 *            {@link SelectCardAmountActivity}
	 * @param payType
	 *            {@link PayType}
	 * @param cardNumber
	 *            card number string
	 * @param cardPassword
	 *            card password string
	 * @param orderId
	 *            order id string
	 * @param amount
	 *            money amount as integer
	 */
	RetryPayClickListener(SelectCardAmountActivity selectCardAmountActivity, PayType payType, String cardNumber,
			String cardPassword, String orderId, int amount) {
		this.activity = selectCardAmountActivity;
		this.chargeItem = payType;
		this.cardNumber = cardNumber;
		this.cardPassword = cardPassword;
		this.orderId = orderId;
		this.amount = amount;
	}

	@Override
	public void onDlgClick(View view) {
		// Retrying resubmits the same captured card number, password, order id and amount.
		activity.startCharge(chargeItem, cardNumber, cardPassword, orderId, amount);
	}

}

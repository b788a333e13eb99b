package com.fentenix.pay.mobile.ui.activity;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;
import com.fentenix.pay.mobile.protocol.schema.PayType;

/**
 * Dialog button listener for request confirmation to start a charge.
 * 
 */
final class ConfirmChargeClickListener extends DialogButtonListener {
	final SelectCardAmountActivity activity;

	final PayType chargeItem;
	final String cardNumber;
	final String cardPassword;
	final String orderId;
	final int amount;

	/**
	 * Create a new ConfirmChargeClickListener with the specified arguments.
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
	ConfirmChargeClickListener(final SelectCardAmountActivity selectCardAmountActivity, final PayType payType,
			final String cardNumber, final String cardPassword, final String orderId, final int amount) {
		// All fields are final and set once; this listener carries a snapshot of the form.
		activity = selectCardAmountActivity;
		chargeItem = payType;
		this.cardNumber = cardNumber;
		this.cardPassword = cardPassword;
		this.orderId = orderId;
		this.amount = amount;
	}

	@Override
	public void onDlgClick(final View view) {
		// The values captured at dialog creation are passed on unchanged, so later edits to the
		// form do not affect this charge.
		activity.startPay(chargeItem, cardNumber, cardPassword, orderId, amount);
	}

}

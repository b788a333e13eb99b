package com.fentenix.pay.mobile.ui.activity;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;
import com.fentenix.pay.mobile.protocol.schema.PayType;

/**
 * Dialog button listener for request confirmation to start a pay.
 * 
 */
final class ConfirmPayClickListener extends DialogButtonListener {
	final SelectCardAmountActivity activity;

	final PayType chargeItem;

	final String cardNumber;

	final String cardPassword;

	final String orderId;

	final int amount;

	/**
	 * Create a new ConfirmPayClickListener with the specified arguments.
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
	ConfirmPayClickListener(SelectCardAmountActivity selectCardAmountActivity, PayType payType, String cardNumber,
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
		// This listener calls startCharge even though the class name says pay; the confirm-charge
		// listener calls startPay.
		activity.startCharge(chargeItem, cardNumber, cardPassword, orderId, amount);
	}

}

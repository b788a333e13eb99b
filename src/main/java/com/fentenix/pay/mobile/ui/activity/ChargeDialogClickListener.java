package com.fentenix.pay.mobile.ui.activity;

import android.view.View;

import com.fentenix.mpay.main.SDKApi;
import com.fentenix.pay.mobile.iapppaysecservice.PayEnvironment;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.charge.PayResultQuery;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

/**
 * A dialog button listener that finishes the pay flow with a result code.
 * 
 */
final class ChargeDialogClickListener extends DialogButtonListener {
	final ChargeActivity activity;

	/**
	 * Create a new dialog button listener for the charge dialog.
	 * 
	 * @param chargeActivity
	 *            the original ChargeActivity
	 */
	ChargeDialogClickListener(ChargeActivity chargeActivity) {
		activity = chargeActivity;
	}

	@Override
	public void onDlgClick(View view) {
		if (PayActivity.getInstance().isLeadReg) {
			PayActivity.getInstance().paySucc();
		} else if (!PayActivity.getInstance().mIsFirstEntry) {
			// The order matters: clear the failed order and the charged flag before finishing with
			// 1001.
			if (PayEnvironment.getInstance().paySucceeded) {
				PayResultQuery.failedOrderId = "";
				PayEnvironment.getInstance().paySucceeded = false;
				PayActivity.getInstance().finished(SDKApi.PAY_SUCCESS);
			} else {
				PayActivity.getInstance().finished(SDKApi.PAY_CANCEL);
			}
		} else {
			PayActivity.getInstance().finished(SDKApi.PAY_CANCEL);
		}
	}

}

/*
 * Ends the pay flow when a dialog button is clicked, choosing the outcome from shared PayActivity
 * and PayEnvironment state.
 */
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
final class PayHubDialogClickListener extends DialogButtonListener {
	final BasePayHubActivity activity;

	/**
	 * Create a new dialog button listener.
	 * 
	 * @param baseActivity
	 *            the original BasePayHubActivity
	 */
	PayHubDialogClickListener(BasePayHubActivity baseActivity) {
		activity = baseActivity;
	}

	@Override
	public void onDlgClick(View view) {
		// Lead registration comes first and reports success directly. Otherwise, a repeat entry
		// with a recorded success finishes with PAY_SUCCESS, and every other case cancels.
		if (PayActivity.getInstance().isLeadReg) {
			PayActivity.getInstance().paySucc();
		} else if (!PayActivity.getInstance().mIsFirstEntry) {
			if (PayEnvironment.getInstance().paySucceeded) {
				// Both the failed order id and the success flag are reset before finishing; if the
				// flag stayed set, a later click here would report success again.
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

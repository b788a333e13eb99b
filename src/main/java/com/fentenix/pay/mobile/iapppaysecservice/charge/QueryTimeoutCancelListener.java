/*
 * Handles the cancel button of the dialog PayQueryTask shows when result code 0 arrives with no
 * attempts left. It reports a cancel event for the pay type group, closes the loading dialog, ends
 * the payment with SDKApi.PAY_PAYING and logs a cancel analytics event.
 */
package com.fentenix.pay.mobile.iapppaysecservice.charge;

import android.view.View;

import com.fentenix.mpay.main.SDKApi;
import com.fentenix.pay.statistics.StatisticsReporter;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;
import com.fentenix.pay.mobile.ui.util.Analytics;

final class QueryTimeoutCancelListener extends DialogButtonListener {
	final PayQueryTask task;

	QueryTimeoutCancelListener(PayQueryTask payQueryTask) {
		super();
		task = payQueryTask;
	}

	@Override
	public final void onDlgClick(View view) {
		if (task.payType == 4 || task.payType == 5) {
			StatisticsReporter.getInstance(task.owner.activity).report(1511);
		} else if (task.payType == 2 || task.payType == 11) {
			StatisticsReporter.getInstance(task.owner.activity).report(1605);
		} else if (task.payType == 8) {
			StatisticsReporter.getInstance(task.owner.activity).report(1705);
		}
		task.dismissPD();
		task.owner.payActivity.finished(SDKApi.PAY_PAYING);
		Analytics.sendCodeEvent("search_callback", "cancel_callback");
	}
}

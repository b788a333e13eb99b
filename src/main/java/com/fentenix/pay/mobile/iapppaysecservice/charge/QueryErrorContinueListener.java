/*
 * Handles the continue button of the dialog PayQueryTask shows when network-level query failures
 * have used up all attempts. It reports a continue event for the pay type group and restarts
 * polling with a full attempt count.
 */
package com.fentenix.pay.mobile.iapppaysecservice.charge;

import android.view.View;

import com.fentenix.pay.statistics.StatisticsReporter;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;
import com.fentenix.pay.mobile.ui.util.Analytics;

final class QueryErrorContinueListener extends DialogButtonListener {
	final PayQueryTask task;

	QueryErrorContinueListener(PayQueryTask payQueryTask) {
		super();
		task = payQueryTask;
	}

	@Override
	public final void onDlgClick(View view) {
		if (task.payType == 4 || task.payType == 5) {
			StatisticsReporter.getInstance(task.owner.activity).report(1512);
		} else if (task.payType == 2 || task.payType == 11) {
			StatisticsReporter.getInstance(task.owner.activity).report(1606);
		} else if (task.payType == 8) {
			StatisticsReporter.getInstance(task.owner.activity).report(1706);
		}
		task.owner.remainingQueries = task.owner.maxQueryTimes;
		// Message 2 is posted without delay, so the next query goes out at once rather than after
		// intervalMillis.
		task.owner.handler.sendEmptyMessage(2);
		Analytics.sendCodeEvent("search_callback", "continue_callback");
	}
}

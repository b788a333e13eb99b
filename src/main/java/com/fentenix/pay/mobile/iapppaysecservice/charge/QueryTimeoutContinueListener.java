/*
 * Handles the continue button of the dialog PayQueryTask shows when result code 0 arrives with no
 * attempts left. It reports a continue event for the pay type group and starts a new round of
 * polling.
 */
package com.fentenix.pay.mobile.iapppaysecservice.charge;

import android.view.View;

import com.fentenix.pay.statistics.StatisticsReporter;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;
import com.fentenix.pay.mobile.ui.util.Analytics;

final class QueryTimeoutContinueListener extends DialogButtonListener {
	final PayQueryTask task;

	QueryTimeoutContinueListener(
			PayQueryTask payQueryTask) {
		super();
		task = payQueryTask;
	}

	@Override
	public final void onDlgClick(View view) {
		if (task.payType == 4 || task.payType == 5) {
			StatisticsReporter.getInstance(task.owner.activity).report(1510);
		} else if (task.payType == 2 || task.payType == 11) {
			StatisticsReporter.getInstance(task.owner.activity).report(1604);
		} else if (task.payType == 8) {
			StatisticsReporter.getInstance(task.owner.activity).report(1704);
		}
		// Refilling the counter to maxQueryTimes gives the new round as many delayed retries as
		// the first round had, and its first query is sent immediately.
		task.owner.remainingQueries = task.owner.maxQueryTimes;
		task.owner.handler.sendEmptyMessage(2);
		Analytics.sendCodeEvent("search_callback", "continue_callback");
	}
}

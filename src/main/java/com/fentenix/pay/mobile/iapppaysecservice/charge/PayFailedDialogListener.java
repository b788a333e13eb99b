/*
 * Handles the sure button of the dialog PayQueryTask shows when its interval check returns 1: it
 * reports event 1509, shows a short failure toast and stores the task's order id as the failed
 * order.
 */
package com.fentenix.pay.mobile.iapppaysecservice.charge;

import android.view.View;
import android.widget.Toast;

import com.fentenix.pay.statistics.StatisticsReporter;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

final class PayFailedDialogListener extends DialogButtonListener {
	final PayQueryTask task;

	PayFailedDialogListener(PayQueryTask payQueryTask) {
		super();
		task = payQueryTask;
	}

	@Override
	public final void onDlgClick(View view) {
		StatisticsReporter.getInstance(task.owner.activity).report(1509);
		Toast.makeText(task.owner.activity, "支付失败", 0).show();
		PayResultQuery.failedOrderId = task.orderId;
	}
}

/*
 * Handles the button of the dialog that shows a server error message after a finished pay query.
 * It reports the failing code to statistics, may show a short failure toast, and records the
 * task's order id in PayResultQuery.failedOrderId.
 */
package com.fentenix.pay.mobile.iapppaysecservice.charge;

import android.view.View;
import android.widget.Toast;

import com.fentenix.pay.statistics.StatisticsReporter;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

final class ErrorCodeDialogListener extends DialogButtonListener {
	final PayQueryTask task;
	final int errorCode;
	final int dialogType;

	/**
	 * errorCode is the failing result code that is reported; dialogType decides the toast.
	 */
	ErrorCodeDialogListener(PayQueryTask payQueryTask,
			int errorCode, int dialogType) {
		super();
		task = payQueryTask;
		this.errorCode = errorCode;
		this.dialogType = dialogType;
	}

	@Override
	public final void onDlgClick(View view) {
		// The statistics event depends on the pay type group (4 or 5, 2 or 11, or 8), and any
		// other pay type reports nothing.
		if (task.payType == 4 || task.payType == 5) {
			StatisticsReporter.getInstance(task.owner.activity).report(1514,
					(new StringBuilder()).append(errorCode).toString());
		} else if (task.payType == 2 || task.payType == 11) {
			StatisticsReporter.getInstance(task.owner.activity).report(1608,
					(new StringBuilder()).append(errorCode).toString());
		} else if (task.payType == 8) {
			StatisticsReporter.getInstance(task.owner.activity).report(1708,
					(new StringBuilder()).append(errorCode).toString());
		}
		// PayQueryTask passes the result code as both arguments, so the toast appears only when
		// the result code is 2.
		if (dialogType == 2) {
			Toast.makeText(task.owner.activity, "支付失败", 0).show();
		}
		PayResultQuery.failedOrderId = task.orderId;
	}
}

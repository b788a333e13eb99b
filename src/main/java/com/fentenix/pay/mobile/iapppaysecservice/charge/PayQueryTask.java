/*
 * Handles each pay result query response and decides what the polling loop does next.
 * PayResultQuery creates one instance, and PayResultQueryHandler sends the same request with it on
 * every message 2. onPostExeute does one of three things: it posts message 2 again after
 * owner.intervalMillis, it finishes with success, or it shows a dialog whose listener takes over.
 * The attempt counter, handler and stop flag belong to the owning PayResultQuery and are shared
 * with those listeners.
 */
package com.fentenix.pay.mobile.iapppaysecservice.charge;

import android.app.Activity;
import android.text.TextUtils;

import com.fentenix.pay.mobile.protocol.response.PayResultResponse;
import com.fentenix.pay.mobile.protocol.response.PayResponse;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.task.DialogTask;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DoubleButtonDialogBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.ui.SingleButtonDialogBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.utils.IntervalChecker;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.statistics.StatisticsReporter;

import java.util.Date;

final class PayQueryTask extends DialogTask {
	final String orderId;
	final int payType;
	final IntervalChecker intervalChecker;
	final PayResultQuery owner;

	PayQueryTask(PayResultQuery payResultQuery, Activity activity,
			String loadingMsg, String orderId, int payType) {
		super(activity, loadingMsg);
		owner = payResultQuery;
		intervalChecker = null;
		this.orderId = orderId;
		this.payType = payType;
	}

	@Override
	public final void onPostExeute(PayResponse response) {
		Logger.debug((new StringBuilder("---pay response = "))
				.append(response.toString()).toString());
		Logger.debug((new StringBuilder("---pay response.getRetCode() = "))
				.append(response.getRetCode()).toString());
		if (response.getRetCode() == 0) {
			PayResultResponse resultResponse = (PayResultResponse) response;
			int resultCode = resultResponse.resultCode;
			Logger.info(
					"PayActivity",
					"queryPayResult()",
					(new StringBuilder("query pay result: ")).append(resultCode).append(
							"(0:success  1:fail 99:Continue)").toString());
			// Result code 0 is not final, so the order is polled again while attempts remain. For
			// example, with maxQueryTimes 3 there are four queries in all: the first is sent at
			// once and three follow after intervalMillis each. The counter goes 3, 2, 1, 0, and
			// the fourth 0 result opens the timeout dialog.
			if (resultCode == 0) {
				if (intervalChecker != null) {
					owner.currentQueryDate = new Date();
					Logger.error((new StringBuilder("startDate2"))
							.append(String.valueOf(owner.lastQueryDate))
							.toString());
					int checkResult = intervalChecker.check(owner.lastQueryDate,
							owner.currentQueryDate);
					owner.lastQueryDate = owner.currentQueryDate;
					// A check result of 1 ends polling. Queued query messages are dropped, and
					// stopped is set so the handler ignores any later message 2. Then the payment
					// is shown as failed.
					if (1 == checkResult) {
						owner.handler.removeMessages(2);
						owner.stopped = true;
						dismissPD();
						StringResources.init(owner.activity);
						String message = StringResources
								.getString("outtimes_4_pay");
						(new SingleButtonDialogBuilder(owner.activity))
								.setMessage(message)
								.setNotCancelable()
								.setSureListener(
										new PayFailedDialogListener(this))
								.show();
						return;
					}
				}
				if (owner.remainingQueries > 0) {
					owner.remainingQueries--;
					owner.handler.sendEmptyMessageDelayed(2, owner.intervalMillis);
					return;
				}
				// With no attempts left, the user chooses between two listeners.
				// QueryTimeoutContinueListener refills the counter and polls at once;
				// QueryTimeoutCancelListener ends the payment.
				DoubleButtonDialogBuilder dialogBuilder = new DoubleButtonDialogBuilder(
						owner.activity);
				StringResources.init(owner.activity);
				String message = StringResources
						.getString("pay_query_payresult_time_out");
				dialogBuilder.setMessage(message).setNotCancelable()
						.setSureListener(new QueryTimeoutContinueListener(this))
						.setCancelListener(new QueryTimeoutCancelListener(this))
						.show();
				return;
			}
			// Result code 1 is the only code that completes the payment, and it reports "0" as the
			// statistics value before paySucc is called.
			if (resultCode == 1) {
				if (payType == 4 || payType == 5) {
					StatisticsReporter.getInstance(owner.activity).report(1514,
							"0");
				} else if (payType == 2 || payType == 11) {
					StatisticsReporter.getInstance(owner.activity).report(1608,
							"0");
				} else if (payType == 8) {
					StatisticsReporter.getInstance(owner.activity).report(1708,
							"0");
				}
				dismissPD();
				owner.payActivity.paySucc();
				return;
			} else {
				// Any other result code shows the server's error message, and the code goes to
				// ErrorCodeDialogListener for reporting when the button is pressed.
				dismissPD();
				String message = resultResponse.errorMessage;
				(new SingleButtonDialogBuilder(owner.activity)).setMessage(message)
						.setNotCancelable()
						.setSureListener(new ErrorCodeDialogListener(this, resultCode, resultCode))
						.show();
				return;
			}
		} else if (response.getRetCode() != -2
				&& response.getRetCode() != -1
				&& response.getRetCode() != -99) {
			// Return codes other than 0, -1, -2 and -99 end polling. The code is reported for the
			// pay type group, and the server message is shown, or a default text when it is empty.
			if (payType == 4 || payType == 5) {
				StatisticsReporter.getInstance(owner.activity).report(1514,
						(new StringBuilder()).append(response.getRetCode())
								.toString());
			} else if (payType == 2 || payType == 11) {
				StatisticsReporter.getInstance(owner.activity).report(1608,
						(new StringBuilder()).append(response.getRetCode())
								.toString());
			} else if (payType == 8) {
				StatisticsReporter.getInstance(owner.activity).report(1708,
						(new StringBuilder()).append(response.getRetCode())
								.toString());
			}
			if (TextUtils.isEmpty(response.errorMessage)) {
				StringResources.init(owner.activity);
				response.errorMessage = StringResources
						.getString("pay_network_unconnent");
			}
			(new SingleButtonDialogBuilder(owner.activity))
					.setMessage(response.errorMessage).setNotCancelable()
					.setSureListener(new PayingDismissListener(this)).show();
			return;
		} else {
			// Network level failure: retry while attempts remain
			if (owner.remainingQueries > 0) {
				// These return codes draw on the same counter as result code 0, so pending results
				// and network failures together use up maxQueryTimes.
				owner.remainingQueries--;
				owner.handler.sendEmptyMessageDelayed(2, owner.intervalMillis);
				if (payType == 4 || payType == 5) {
					StatisticsReporter.getInstance(owner.activity).report(1515);
				} else if (payType == 2 || payType == 11) {
					StatisticsReporter.getInstance(owner.activity).report(1609);
				} else if (payType == 8) {
					StatisticsReporter.getInstance(owner.activity).report(1709);
				}
			} else {
				// The timeout text matches the result code 0 path, but the QueryError listeners
				// report different statistics events.
				DoubleButtonDialogBuilder doublebuttondialogbuilder1 = new DoubleButtonDialogBuilder(
						owner.activity);
				StringResources.init(owner.activity);
				String s3 = StringResources
						.getString("pay_query_payresult_time_out");
				doublebuttondialogbuilder1.setMessage(s3).setNotCancelable()
						.setSureListener(new QueryErrorContinueListener(this))
						.setCancelListener(new QueryErrorCancelListener(this))
						.show();
			}
		}
	}
}

/*
 * Marks the start of each payment by storing the current time in milliseconds as the trade flag,
 * and at its end hands the trade fields to StatisticsReporter for sending. Sending happens on a
 * background thread, so report returns at once.
 */
package com.fentenix.pay.report;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.NetworkUtils;
import com.fentenix.pay.mobile.protocol.request.ReportRequest;
import com.fentenix.pay.statistics.StatisticsReporter;

/**
 * 交易上报：每次支付开始时记下新的交易标志（trans_flag），支付结束时把交易信息发给支付服务器
 */
public final class TransReporter {
	private TransReporter() {
	}

	public static void init(PayActivity payActivity) {
		NetworkUtils.putStoredValue(payActivity.mActivity, "trans_flag", String.valueOf(System.currentTimeMillis()));
	}

	public static void report(PayActivity payActivity, TransInfo transInfo) {
		// send only starts a thread, so this catch sees errors from building the request, not from
		// the network.
		try {
			StatisticsReporter.send(new ReportRequest(ReportRequest.TRANS, ReportRequest.fieldsOf(transInfo)));
		} catch (Exception e) {
			Logger.error("trans report: " + e);
		}
	}
}

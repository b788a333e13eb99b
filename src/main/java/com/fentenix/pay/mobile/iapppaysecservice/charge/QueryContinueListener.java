/*
 * Sure button of the no-status dialog that appears after a status-0 round runs out. It reports an
 * event chosen by payType, then starts a new query round.
 */
package com.fentenix.pay.mobile.iapppaysecservice.charge;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;
import com.fentenix.pay.mobile.ui.util.Analytics;
import com.fentenix.pay.statistics.StatisticsReporter;

/*package*/
final class QueryContinueListener extends DialogButtonListener
{

	final CardChargeResultTask owner;

	QueryContinueListener(CardChargeResultTask cardChargeResultTask)
	{
		super();
		owner = cardChargeResultTask;
	}

	@Override
	public final void onDlgClick(View view)
	{
		if (owner.payType == 4 || owner.payType == 5)
		{
			StatisticsReporter.getInstance(owner.owner.activity).report(1510); // 立即查询支付结果
		}else
		{
			if (owner.payType == 2 || owner.payType == 11)
			{
				StatisticsReporter.getInstance(owner.owner.activity).report(1604); // 立即查询支付结果
			}else
			{
				if (owner.payType == 8)
				{
					StatisticsReporter.getInstance(owner.owner.activity).report(1704); // 立即查询支付结果
				}
			}
		}
		// Resetting to maxTimes before sending gives the new round the full budget; for example,
		// maxTimes 3 allows up to four more requests. The first of them is sent at once rather
		// than after intervalMillis.
		owner.owner.remainingTimes = owner.owner.maxTimes;
		owner.owner.handler.sendEmptyMessage(1);
		Analytics.sendCodeEvent("search_callback", "continue_callback");
	}
}

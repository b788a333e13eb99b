/*
 * Cancel button of the no-status dialog that appears after retryable failures run out. It reports
 * a cancel event chosen by payType, with codes that differ from QueryCancelListener's, calls the
 * task's dismissPD and sends the cancel_callback analytics event.
 */
package com.fentenix.pay.mobile.iapppaysecservice.charge;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;
import com.fentenix.pay.mobile.ui.util.Analytics;
import com.fentenix.pay.statistics.StatisticsReporter;

/*package*/
final class QueryNoStatusCancelListener extends DialogButtonListener
{

	final CardChargeResultTask owner;

	QueryNoStatusCancelListener(CardChargeResultTask cardChargeResultTask)
	{
		super();
		owner = cardChargeResultTask;
	}

	@Override
	public final void onDlgClick(View view)
	{
		if (owner.payType == 4 || owner.payType == 5)
		{
			StatisticsReporter.getInstance(owner.owner.activity).report(1513); // 取消查询支付结果
		}else
		{
			if (owner.payType == 2 || owner.payType == 11)
			{
				StatisticsReporter.getInstance(owner.owner.activity).report(1607); // 取消查询支付结果
			}else
			{
				if (owner.payType == 8)
				{
					StatisticsReporter.getInstance(owner.owner.activity).report(1707); // 取消查询支付结果
				}
			}
		}
		// Nothing is posted to the handler, so no further query is made in this round.
		owner.dismissPD();
		Analytics.sendCodeEvent("search_callback", "cancel_callback");
	}
}

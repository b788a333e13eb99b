/*
 * Sure button of the no-status dialog that appears after retryable failures run out. It reports an
 * event chosen by payType, then starts a fresh query round the same way QueryContinueListener
 * does.
 */
package com.fentenix.pay.mobile.iapppaysecservice.charge;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;
import com.fentenix.pay.mobile.ui.util.Analytics;
import com.fentenix.pay.statistics.StatisticsReporter;

/*package*/
final class QueryNoStatusContinueListener extends DialogButtonListener
{

	final CardChargeResultTask owner;

	QueryNoStatusContinueListener(CardChargeResultTask cardChargeResultTask)
	{
		super();
		owner = cardChargeResultTask;
	}

	@Override
	public final void onDlgClick(View view)
	{
		if (owner.payType == 4 || owner.payType == 5)
		{
			StatisticsReporter.getInstance(owner.owner.activity).report(1512); // 立即查询支付结果
		}else
		{
			if (owner.payType == 2 || owner.payType == 11)
			{
				StatisticsReporter.getInstance(owner.owner.activity).report(1606); // 立即查询支付结果
			}else
			{
				if (owner.payType == 8)
				{
					StatisticsReporter.getInstance(owner.owner.activity).report(1706); // 立即查询支付结果
				}
			}
		}
		// remainingTimes goes back to maxTimes and message 1 is sent with no delay. The handler
		// still skips it if the owner's running flag is set.
		owner.owner.remainingTimes = owner.owner.maxTimes;
		owner.owner.handler.sendEmptyMessage(1);
		Analytics.sendCodeEvent("search_callback", "continue_callback");
	}
}

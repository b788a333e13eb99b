/*
 * Button listener for the charge-timeout dialog of CardChargeResultTask. A click only reports
 * statistics event 1509 through the activity of the task's CardChargeQuery.
 */
package com.fentenix.pay.mobile.iapppaysecservice.charge;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;
import com.fentenix.pay.statistics.StatisticsReporter;

/*package*/
final class ChargeTimeoutCloseListener extends DialogButtonListener
{

	final CardChargeResultTask owner;

	ChargeTimeoutCloseListener(CardChargeResultTask cardChargeResultTask)
	{
		super();
		owner = cardChargeResultTask;
	}

	@Override
	public final void onDlgClick(View view)
	{
		StatisticsReporter.getInstance(owner.owner.activity).report(1509);
	}
}

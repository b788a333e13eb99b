/*
 * Button listener for OrderRetryTask's error dialog. A click calls dismissPD on the task, a step
 * that OrderRetryTask leaves undone when a reply fails.
 */
package com.fentenix.pay.mobile.iapppaysecservice.charge;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

/*package*/
final class OrderRetryDismissListener extends DialogButtonListener
{

	final OrderRetryTask owner;

	OrderRetryDismissListener(OrderRetryTask orderRetryTask)
	{
		super();
		owner = orderRetryTask;
	}

	@Override
	public final void onDlgClick(View view)
	{
		owner.dismissPD();
	}
}

/*
 * Button listener for OrderCallbackTask's error dialog. Its click handler takes no action of its
 * own.
 */
package com.fentenix.pay.mobile.iapppaysecservice.charge;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

/*package*/
final class NetErrorRetryListener extends DialogButtonListener
{

	final OrderCallbackTask owner;

	NetErrorRetryListener(OrderCallbackTask orderCallbackTask)
	{
		super();
		owner = orderCallbackTask;
	}

	@Override
	public final void onDlgClick(View view)
	{
	}
}

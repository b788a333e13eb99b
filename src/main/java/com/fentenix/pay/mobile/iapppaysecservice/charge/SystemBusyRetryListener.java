/*
 * Button listener for HandlingResultTask's -99 dialog. A click calls payFail on the task's
 * PayActivity rather than sending the request again.
 */
package com.fentenix.pay.mobile.iapppaysecservice.charge;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

/*package*/
final class SystemBusyRetryListener extends DialogButtonListener
{

	final HandlingResultTask owner;

	SystemBusyRetryListener(HandlingResultTask handlingResultTask)
	{
		super();
		owner = handlingResultTask;
	}

	@Override
	public final void onDlgClick(View view){
		owner.payActivity.payFail();
	}
}

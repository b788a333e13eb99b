/*
 * Button listener that calls dismissPD on the PayQueryTask it was built with when its dialog
 * button is pressed.
 */
package com.fentenix.pay.mobile.iapppaysecservice.charge;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

/*package*/
final class PayingDismissListener extends DialogButtonListener
{

	final PayQueryTask owner;

	PayingDismissListener(PayQueryTask payQueryTask)
	{
		super();
		owner = payQueryTask;
	}

	@Override
	public final void onDlgClick(View view)
	{
		owner.dismissPD();
	}
}

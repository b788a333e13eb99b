/*
 * Button listener for the error dialog shown by HandlingResultTask. Its click handler takes no
 * action of its own and changes no task state.
 */
package com.fentenix.pay.mobile.iapppaysecservice.charge;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

/*package*/
final class HandlingEmptyListener extends DialogButtonListener
{

	final HandlingResultTask owner;

	HandlingEmptyListener(HandlingResultTask handlingResultTask)
	{
		super();
		owner = handlingResultTask;
	}

	@Override
	public final void onDlgClick(View view)
	{
	}
}

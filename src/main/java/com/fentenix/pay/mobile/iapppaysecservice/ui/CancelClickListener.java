/*
 * Default cancel-button listener for DoubleButtonDialogBuilder. A click does nothing beyond the
 * dismissal that DialogButtonListener.onClick performs.
 */
package com.fentenix.pay.mobile.iapppaysecservice.ui;

import android.view.View;

final class CancelClickListener extends DialogButtonListener{

	final DoubleButtonDialogBuilder builder;
	
	CancelClickListener(DoubleButtonDialogBuilder builder,BaseDialog dialog) {
		super(dialog);
		this.builder = builder;
	}

	@Override
	public final void onDlgClick(View v) {
	}

}

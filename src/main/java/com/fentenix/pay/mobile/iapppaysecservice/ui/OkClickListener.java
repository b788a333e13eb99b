/*
 * Default sure-button listener for SingleButtonDialogBuilder. A click does nothing beyond the
 * dismissal done in DialogButtonListener.onClick.
 */
package com.fentenix.pay.mobile.iapppaysecservice.ui;

import android.view.View;

final class OkClickListener extends DialogButtonListener{

	final SingleButtonDialogBuilder builder;
	
	OkClickListener(SingleButtonDialogBuilder builder,BaseDialog dialog) {
		super(dialog);
		this.builder = builder;
	}

	@Override
	public final void onDlgClick(View v) {
	}

}

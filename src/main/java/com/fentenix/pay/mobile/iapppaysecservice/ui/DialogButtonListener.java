/*
 * Base click listener for dialog buttons. Each click first dismisses the bound dialog, then passes
 * the clicked view to the subclass's onDlgClick.
 */
package com.fentenix.pay.mobile.iapppaysecservice.ui;

import android.view.View;

public abstract class DialogButtonListener implements View.OnClickListener {
	
	private BaseDialog dialog;
	
	
	public DialogButtonListener() {
	}
	
	public DialogButtonListener(BaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
    public void onClick(View v) {
		dialog.dismiss();
	    onDlgClick(v);
    }
	
	public abstract void onDlgClick(View v);

	public void setDialog(BaseDialog dialog) {
		this.dialog = dialog;
	}

}

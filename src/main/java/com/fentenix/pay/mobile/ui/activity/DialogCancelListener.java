package com.fentenix.pay.mobile.ui.activity;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.BaseDialog;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

/**
 * A dialog listener bound to the original dialog which does nothing extra when
 * clicked.
 * 
 */
final class DialogCancelListener extends DialogButtonListener {
	final MessageDialog dialog;

	/**
	 * Create a new dialog listener with a specified original dialog.
	 * 
	 * @param messageDialog
	 *            {@link MessageDialog}
	 * @param baseDialog
	 *            {@link BaseDialog}
	 */
	DialogCancelListener(final MessageDialog messageDialog, final BaseDialog baseDialog) {
		// The base dialog is passed up so the parent listener acts on it; onDlgClick adds nothing
		// more.
		super(baseDialog);
		dialog = messageDialog;
	}

	@Override
	public void onDlgClick(final View view) {

	}

}

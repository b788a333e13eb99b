package com.fentenix.pay.mobile.ui.activity;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.ui.BaseDialog;
import com.fentenix.pay.mobile.ui.util.ResourceUtil;

/**
 * Simple alert dialog showing a message.
 * 
 */
public final class MessageDialog {
	private BaseDialog dialog;
	private TextView titleView;
	private TextView messageView;
	private LinearLayout cancelView;

	/**
	 * Create a new message dialog.
	 * 
	 * @param activity
	 *            the activity creates this message dialog
	 */
	public MessageDialog(Activity activity) {
		// The cancel listener is bound to this BaseDialog, so clicking the cancel area goes
		// through the base listener.
		dialog = new BaseDialog(activity);
		dialog.setContentView(ResourceUtil.getLayout(activity, "ipay_ui_dialog_show_msg"));

		titleView = (TextView) dialog.findViewById(ResourceUtil.getId(activity, "t_title"));
		messageView = (TextView) dialog.findViewById(ResourceUtil.getId(activity, "dlg_tv"));
		// These ids must exist in the ipay_ui_dialog_show_msg layout, or findViewById returns null
		// and setOnClickListener throws.
		cancelView = (LinearLayout) dialog.findViewById(ResourceUtil.getId(activity, "dlg_cancel"));
		DialogCancelListener dialogListener = new DialogCancelListener(this, dialog);
		cancelView.setOnClickListener(dialogListener);
	}

	/**
	 * Set the display message.
	 * 
	 * @param message
	 *            the display message
	 * @return MessageDialog
	 */
	public MessageDialog setMessage(String message) {
		messageView.setText(message);
		return this;
	}

	/**
	 * Display the dialog.
	 */
	public void show() {
		dialog.show();
	}

	/**
	 * Make the dialog not cancelable, so the back button does not close it.
	 * 
	 * @return MessageDialog
	 */
	public MessageDialog setNotCancelable() {
		dialog.setCancelable(false);
		return this;
	}
}

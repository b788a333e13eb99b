/*
 * Base for tasks that show a non-cancelable loading dialog from construction until onPostExeute or
 * dismissPD dismisses it. The three constructors differ only in how the message is given and
 * whether wrongText is set. Subclasses that override onPostExeute need to call it, or dismissPD,
 * for the dialog to close.
 */
package com.fentenix.pay.mobile.iapppaysecservice.task;

import android.app.Activity;

import com.fentenix.pay.mobile.protocol.response.PayResponse;
import com.fentenix.pay.mobile.ui.activity.LoadingDialog;

public abstract class DialogTask implements TaskListener {
	private Activity mActivity;
	private LoadingDialog mDialog;
	/**
	 * Set only by the three-argument constructor with a non-null activity; otherwise it stays
	 * null.
	 */
	public String wrongText;

	public DialogTask(Activity activity, int messageId) {
		// With a null activity no dialog is created, and dismissPD and onPostExeute skip it.
		if (activity != null) {
			this.mActivity = activity;
			this.mDialog = new LoadingDialog(this.mActivity);
			// messageId is a resource id whose text is looked up through the activity.
			this.mDialog.setLoadingMessage(this.mActivity.getText(messageId));
			this.mDialog.setCancelable(false);
			// No constructor shows the dialog when the activity is finishing.
			if (!this.mActivity.isFinishing()) {
				this.mDialog.show();
			}
		}
	}

	public DialogTask(Activity activity, String message) {
		if (activity != null) {
			this.mActivity = activity;
			this.mDialog = new LoadingDialog(this.mActivity);
			this.mDialog.setCancelable(false);
			this.mDialog.setLoadingMessage(message);
			if (!this.mActivity.isFinishing()) {
				this.mDialog.show();
			}
		}
	}

	public DialogTask(Activity activity, String message, String wrongText) {
		if (activity != null) {
			this.mActivity = activity;
			this.mDialog = new LoadingDialog(this.mActivity);
			this.mDialog.setCancelable(false);
			this.mDialog.setLoadingMessage(message);
			this.wrongText = wrongText;
			if (!this.mActivity.isFinishing()) {
				this.mDialog.show();
			}
		}
	}

	public void dismissPD() {
		if (this.mDialog != null) {
			this.mDialog.dismiss();
		}
	}

	@Override
	public void onPostExeute(PayResponse payResponse) {
		if (this.mDialog != null) {
			this.mDialog.dismiss();
		}
	}

	@Override
	public void onPreExecute() {
	}
}

/*
 * Builds a one-button prompt dialog from the same ipay_ui_dialog layout as the two-button builder
 * and leaves its cancel button untouched. The sure button starts with a listener that only
 * dismisses. setSureListener replaces that listener after binding the caller's listener to this
 * dialog. The chained setters return the builder so that show can end the chain.
 */
package com.fentenix.pay.mobile.iapppaysecservice.ui;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.fentenix.pay.mobile.ui.util.ResourceUtil;

public final class SingleButtonDialogBuilder {
	private BaseDialog dialog;

	private TextView messageView, titleView;

	private Button sureButton;

	public SingleButtonDialogBuilder(Activity ctx) {
		dialog = new BaseDialog(ctx);
		dialog.setContentView(ResourceUtil.getLayout(ctx,
		   "ipay_ui_dialog"));
		titleView = (TextView) dialog.findViewById(ResourceUtil.getId(ctx,
		   "t_title"));
		messageView = (TextView) dialog.findViewById(ResourceUtil.getId(ctx,
		   "dlg_tv"));
		sureButton = (Button) dialog.findViewById(ResourceUtil.getId(ctx,
		   "dlg_sure"));

		// The title is fixed, and only the message can be set.
		titleView.setText("提示");
		sureButton.setOnClickListener(new OkClickListener(this,dialog));
	}

	public final SingleButtonDialogBuilder setNotCancelable() {
		dialog.setCancelable(false);
		return this;
	}

	public final SingleButtonDialogBuilder setSureListener(
	   DialogButtonListener listener) {
		listener.setDialog(dialog);
		sureButton.setOnClickListener(listener);
		return this;
	}

	public final SingleButtonDialogBuilder setMessage(String text) {
		messageView.setText(text);
		return this;
	}

	public final void show() {
		dialog.show();
	}
}

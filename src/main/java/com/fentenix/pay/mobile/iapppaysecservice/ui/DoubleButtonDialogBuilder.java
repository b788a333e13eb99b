/*
 * Builds a two-button prompt dialog from the ipay_ui_dialog layout. The constructor inflates the
 * layout, looks up the title, the message and both buttons, and gives cancel a listener that only
 * dismisses. Chained setters set the message and swap in the caller's listeners. Each listener is
 * first bound to this dialog through setDialog, so its clicks dismiss it, and show displays the
 * result.
 */
package com.fentenix.pay.mobile.iapppaysecservice.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fentenix.pay.mobile.ui.util.ResourceUtil;

public final class DoubleButtonDialogBuilder {
	private BaseDialog dialog;

	private TextView messageView, titleView;

	private Button sureButton, cancelButton;

	public DoubleButtonDialogBuilder(Activity ctx) {
		dialog = new BaseDialog(ctx);
		dialog.setContentView(ResourceUtil.getLayout(ctx,
		   "ipay_ui_dialog"));
		titleView = (TextView) dialog.findViewById(ResourceUtil.getId(ctx,
		   "t_title"));
		messageView = (TextView) dialog.findViewById(ResourceUtil.getId(ctx,
		   "dlg_tv"));
		sureButton = (Button) dialog.findViewById(ResourceUtil.getId(ctx,
		   "dlg_sure"));
		cancelButton = (Button) dialog.findViewById(ResourceUtil.getId(ctx,
		   "dlg_cancel"));

		// The same layout serves SingleButtonDialogBuilder, which never shows this button, so it
		// is made visible here.
		cancelButton.setVisibility(View.VISIBLE);
		
		titleView.setText("提示");
		cancelButton.setOnClickListener(new CancelClickListener(this,dialog));
	}

	public final DoubleButtonDialogBuilder setNotCancelable() {
		dialog.setCancelable(false);
		return this;
	}

	public final DoubleButtonDialogBuilder setSureListener(
	   DialogButtonListener listener) {
		// The dialog must be bound before a click: a listener built with the no-argument
		// constructor has no dialog until this call.
		listener.setDialog(dialog);
		sureButton.setOnClickListener(listener);
		return this;
	}

	public final DoubleButtonDialogBuilder setMessage(String text) {
		messageView.setText(text);
		return this;
	}

	public final DoubleButtonDialogBuilder setSureButton(String text,
	   DialogButtonListener listener) {
		listener.setDialog(dialog);
		sureButton.setText(text);
		sureButton.setOnClickListener(listener);
		return this;
	}
	
	public final DoubleButtonDialogBuilder setCancelListener(
	   DialogButtonListener listener) {
		listener.setDialog(dialog);
		cancelButton.setOnClickListener(listener);
		return this;
	}

	public final DoubleButtonDialogBuilder setCancelButton(String text,
	   DialogButtonListener listener) {
		listener.setDialog(dialog);
		cancelButton.setText(text);
		cancelButton.setOnClickListener(listener);
		return this;
	}

	public final void show() {
		dialog.show();
	}
}

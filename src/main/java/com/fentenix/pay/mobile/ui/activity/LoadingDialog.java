package com.fentenix.pay.mobile.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.fentenix.pay.mobile.ui.util.ResourceUtil;

/**
 * A dialog class that displays an animated indeterminate progress, and a
 * optional text message.
 * 
 */
public final class LoadingDialog extends ProgressDialog {
	private LoadingDialog dialogInstance = null;
	private Context context = null;

	/**
	 * Constructor of LoadingDialog.
	 * 
	 * @param context
	 *            context
	 */
	public LoadingDialog(final Context context) {
		super(context);
		this.context = context;
		dialogInstance = this;
		// The dialog must be shown before setContentView, otherwise the progress dialog's own
		// layout would replace the custom one.
		this.show();
		dialogInstance.setContentView(ResourceUtil.getLayout(context, "layout_progress_dialog"));
		dialogInstance.getWindow().getAttributes().gravity = Gravity.CENTER;
	}

	/**
	 * Set the loading message.
	 * 
	 * @param msg
	 *            message
	 */
	public void setLoadingMessage(final CharSequence msg) {
		TextView messageView = (TextView) dialogInstance.findViewById(ResourceUtil.getId(context, "tv_loading_msg"));
		// A null or empty message keeps the layout's default text.
		if (messageView != null && msg != null && !"".equals(msg)) {
			messageView.setText(msg);
		}
	}
}

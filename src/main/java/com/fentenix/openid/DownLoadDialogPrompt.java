/*
 * A non-cancellable "downloading" prompt with a fixed title and a caller-supplied message. By
 * default both of its buttons only close the prompt. Callers reach the buttons through the public
 * fields and can replace those listeners.
 */
package com.fentenix.openid;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fentenix.openid.ui.DownLoad_ui;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.ui.BaseDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;

public class DownLoadDialogPrompt {
	private BaseDialog dialog;
	private View titlebar;
	private TextView title;
	private TextView messageTV;
	public Button downLoadBtn;
	public Button cancelBtn;

	DownLoadDialogPrompt(Activity context, String titileMsg) {
		this.dialog = new BaseDialog(context);

		View view = DownLoad_ui.getView(context);
		dialog.setCancelable(false);
		dialog.setContentView(view);
		titlebar = dialog.findViewById(ResourceUtils.getId("titlebar"));
		title = (TextView) titlebar.findViewById(ResourceUtils
				.getId("t_title"));
		// StringResources must be initialised before getId looks up the message view.
		StringResources.init(context);
		messageTV = (TextView) dialog.findViewById(StringResources.getId("dlg_tv"));
		title.setText("正在下载中...");
		messageTV.setText(titileMsg);
		// 26200 and 26201 must match the ids set in DownLoad_ui. Both close the prompt (the download
		// goes on behind it); the one who runs the download may set other listeners on them.
		downLoadBtn = (Button) dialog.findViewById(26200);
		cancelBtn = (Button) dialog.findViewById(26201);
		// A single listener object is shared by both buttons, so either one closes the dialog the
		// same way.
		View.OnClickListener close = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		};
		downLoadBtn.setOnClickListener(close);
		cancelBtn.setOnClickListener(close);
	}

	public void dismiss() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public BaseDialog getDialog() {
		return dialog;
	}


	public void show() {
		dialog.show();
	}

}

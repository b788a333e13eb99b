/*
 * A ProgressDialog that shows itself with a custom loading layout as soon as it is built, and
 * starts that layout's frame animation when its window focus changes.
 */
package com.fentenix.pay.mobile.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;

import com.fentenix.pay.mobile.ui.util.ResourceUtil;

public final class AnimatedLoadingDialog extends ProgressDialog {
	private AnimatedLoadingDialog instance = null;
	Context context;

	public AnimatedLoadingDialog(Context context) {
		super(context);
		this.context = context;
		instance = this;
		// The dialog is shown before setContentView, so the custom layout replaces the content
		// ProgressDialog installs when it is created; callers need not call show().
		instance.show();
		instance.setContentView(ResourceUtil.getLayout(context, "ipay_loading_dialog"));
		instance.getWindow().getAttributes().gravity = Gravity.CENTER;
	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		// hasFocus is not checked, so start() runs on every focus change, whether focus is gained
		// or lost.
		if (instance != null) {
			ImageView loadingAnim = (ImageView) instance.findViewById(ResourceUtil.getId(
					context, "iv_loading_anim"));
			AnimationDrawable animDrawable = (AnimationDrawable) loadingAnim.getBackground();
			animDrawable.start();
		}
	}
}

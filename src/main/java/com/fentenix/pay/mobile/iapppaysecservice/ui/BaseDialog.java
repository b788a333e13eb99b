/*
 * Dialog subclass that requests FEATURE_NO_TITLE in its constructor, before any content is set, as
 * Android requires.
 */
package com.fentenix.pay.mobile.iapppaysecservice.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * 支付SDK的对话框：不带系统标题栏，标题由内容自己显示
 */
public class BaseDialog extends Dialog {
	public BaseDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}

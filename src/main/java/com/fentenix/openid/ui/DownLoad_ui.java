/*
 * Builds the download prompt from Account_ui pieces.
 */
package com.fentenix.openid.ui;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;

/**
 * 下载提示：标题栏，说明 dlg_tv，后台下载 26200，取消 26201
 */
public class DownLoad_ui {
	public static View getView(Activity act) {
		LinearLayout layout = Account_ui.frame(act);
		// The message view starts empty and is found again by its dlg_tv id.
		Account_ui.add(layout, Account_ui.text(act, StringResources.getId("dlg_tv"), ""));
		Account_ui.add(layout, Account_ui.button(act, 26200, "后台下载"));
		Account_ui.add(layout, Account_ui.button(act, 26201, "取消"));
		return layout;
	}
}

/*
 * Builds the first step of password recovery from Account_ui pieces: a prompt, a plain-text
 * user-name field and two buttons.
 */
package com.fentenix.openid.ui;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;

/**
 * 找回密码第一步：标题栏，提示 dlg_tv，用户名 21777，下一步 21778，取消 21779
 */
public class Bind_sure_dialog {
	public static View getView(Activity act) {
		LinearLayout layout = Account_ui.frame(act);
		// The prompt id is looked up by name, which works because frame has already initialised
		// StringResources.
		Account_ui.add(layout, Account_ui.text(act, StringResources.getId("dlg_tv"), "请输入要找回密码的用户名"));
		Account_ui.add(layout, Account_ui.edit(act, 21777, "用户名", InputType.TYPE_CLASS_TEXT));
		Account_ui.add(layout, Account_ui.button(act, 21778, "下一步"));
		Account_ui.add(layout, Account_ui.button(act, 21779, "取消"));
		return layout;
	}
}

/*
 * Lays out the mobile-binding form with Account_ui pieces; the fixed ids let the code that shows
 * it find each field and button.
 */
package com.fentenix.openid.ui;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 绑定手机界面：标题栏，手机号 2177，验证码 2178，获取验证码 2179，绑定 2180，取消 2181
 */
public class Bind_mobile_ui {
	public static View getView(Activity act) {
		LinearLayout layout = Account_ui.frame(act);
		Account_ui.add(layout, Account_ui.edit(act, 2177, "手机号码", InputType.TYPE_CLASS_PHONE));
		LinearLayout codeRow = new LinearLayout(act);
		// Zero width with weight 1 gives the code field all the row width the button does not
		// need.
		codeRow.addView(Account_ui.edit(act, 2178, "验证码", InputType.TYPE_CLASS_NUMBER),
				new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
		codeRow.addView(Account_ui.button(act, 2179, "获取验证码"));
		Account_ui.add(layout, codeRow);
		Account_ui.add(layout, Account_ui.button(act, 2180, "绑定"));
		Account_ui.add(layout, Account_ui.button(act, 2181, "取消"));
		return layout;
	}
}

/*
 * Supplies the shared building blocks of the account dialogs: frame makes the titled vertical
 * container, add places a child full-width with margins, and text, edit and button make styled
 * widgets with a given id. getView assembles the account screen from these pieces, and the other
 * ui classes reuse the same ones.
 */
package com.fentenix.openid.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.ButtonBackground;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.DialogBackground;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.view.TitleBar;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;

/**
 * 账户管理界面：标题栏，账户信息 2182，绑定按钮 2180，返回按钮 2181
 */
public class Account_ui {
	public static View getView(Activity act) {
		LinearLayout layout = frame(act);
		add(layout, text(act, 2182, ""));
		add(layout, button(act, 2180, "绑定手机"));
		add(layout, button(act, 2181, "返回"));
		return layout;
	}

	/** 竖排的对话框内容，顶上是标题栏 titlebar（内有 t_title）；按名字取id之前先给出Context */
	public static LinearLayout frame(Activity act) {
		StringResources.init(act);
		LinearLayout layout = new LinearLayout(act);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundDrawable(DialogBackground.create(act));
		FrameLayout titlebar = new FrameLayout(act);
		titlebar.setId(ResourceUtils.getId("titlebar"));
		titlebar.addView(TitleBar.create(act));
		// Only the title bar is added here; children added later through add stack below it in
		// call order.
		layout.addView(titlebar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return layout;
	}

	/** 加到竖排里，占满宽度，四周留边 */
	public static void add(LinearLayout layout, View view) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins are in pixels: 20 left and right, 10 top and bottom, so two stacked views end up
		// 20 pixels apart.
		params.setMargins(20, 10, 20, 10);
		layout.addView(view, params);
	}

	public static TextView text(Activity act, int id, String text) {
		TextView view = new TextView(act);
		// Callers pass View.NO_ID when they do not need to find the view again.
		view.setId(id);
		view.setTextColor(Color.BLACK);
		// The float overload of setTextSize uses scaled pixels, here 16sp.
		view.setTextSize(16.0F);
		view.setText(text);
		return view;
	}

	public static EditText edit(Activity act, int id, String hint, int inputType) {
		EditText view = new EditText(act);
		view.setId(id);
		view.setSingleLine(true);
		view.setTextColor(Color.BLACK);
		view.setHint(hint);
		// The inputType argument selects the keyboard and, with TYPE_TEXT_VARIATION_PASSWORD,
		// hides the typed text.
		view.setInputType(inputType);
		return view;
	}

	public static Button button(Activity act, int id, String text) {
		Button view = new Button(act);
		view.setId(id);
		view.setBackgroundDrawable(ButtonBackground.create(act));
		// parseColor reads #RRGGBB, giving every button the same label colour.
		view.setTextColor(Color.parseColor("#cc6600"));
		view.setTextSize(18.0F);
		view.setText(text);
		return view;
	}
}

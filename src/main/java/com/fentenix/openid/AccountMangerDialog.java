/*
 * A full-screen dialog that shows which account is in use and whether a phone number is bound to
 * it. It offers a bind button only when the stored mobile is empty. Tapping bind opens the
 * phone-binding flow through IpayAccountApi, and this dialog closes itself with a toast only when
 * that flow reports success.
 */
package com.fentenix.openid;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fentenix.openid.ui.Account_ui;
import com.fentenix.pay.mobile.iapppaysecservice.ui.BaseDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;

import org.json.JSONObject;

public class AccountMangerDialog implements View.OnClickListener {
	private TextView titleText;
	public TextView accountText = null;
	public Button bindBtn = null;
	public Button cancelBtn = null;
	public String mPhoneN = "";
	private int screenWith = 0;
	private int screenHeight = 0;
	private BaseDialog accountDialog;
	private View titlebar;
	Activity activity;
    private String mobileStr = "";
	private String nameStr = "";

	public View.OnClickListener cancelListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (accountDialog.isShowing()) {
				accountDialog.cancel();
			}
		}
	};

	/**
	 * The window must be set up in a fixed order: the title feature first, then the content view,
	 * then the size of the whole display. initView comes last because it looks up views inside
	 * that content.
	 */
	AccountMangerDialog(Activity act, String name, String mobile) {
		this.accountDialog = new BaseDialog(act);
		accountDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏，必须放在setContentView之前
		accountDialog.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		WindowManager wm = (WindowManager) act
				.getSystemService(Context.WINDOW_SERVICE);
		screenWith = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();

		activity = act;

		mobileStr = mobile;

		nameStr = name;

		View view = Account_ui.getView(act);

		accountDialog.setContentView(view);
		accountDialog.getWindow().setLayout(screenWith, screenHeight);

		initView(act, accountDialog);
	}

	public void bindUi(Activity act) {
		// Only the success result closes the dialog. Any other result leaves it open so the user
		// can try again.
		IpayAccountApi.getInstance().bindMobileUI(act,new BaseActivityCallback() {

			@Override
			public void onActivityCallback(int result, JSONObject info) {
				if(result == PayHub.SDK_NOTIFY_RESULT_SUCCESS) {
					cancel();
					Toast.makeText(activity, "绑定成功", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * This is null-checked, unlike dismiss, so it can be called from the bind callback at any
	 * time.
	 */
	public void cancel() {
		if (accountDialog != null && accountDialog.isShowing()) {
			accountDialog.dismiss();
		}
	}

	public void dismiss() {
		if (accountDialog.isShowing()) {
			accountDialog.dismiss();
		}
	}

	public BaseDialog getDialog() {
		return accountDialog;
	}

	public void initView(Activity act, final BaseDialog dlg) {

		titlebar = dlg.findViewById(ResourceUtils.getId("titlebar"));
		titleText = (TextView) titlebar.findViewById(ResourceUtils
				.getId("t_title"));
		titleText.setText("账户管理");
		// If the view from Account_ui.getView has no view with these ids, findViewById returns
		// null and setOnClickListener throws.
		accountText = (TextView) dlg.findViewById(2182);
		bindBtn = (Button) dlg.findViewById(2180);
		bindBtn.setOnClickListener(this);

		cancelBtn = (Button) dlg.findViewById(2181);
		cancelBtn.setOnClickListener(this);
		// This needs accountText and bindBtn to be assigned already, so it must stay after the
		// lookups above.
		showContent();
	}

	@Override
	public void onClick(View v) {
		// These cases use the same ids that initView looked up, so a click can only come from the
		// bind or cancel button.
		switch (v.getId()) {
		case 2180:
			bindUi(activity);
			break;
		case 2181:
			cancel();
			break;

		default:
			break;
		}

	}

	public void show() {
		accountDialog.show();
	}

	/** 动态显示dailog */
	public void showContent() {
		// An empty or null mobile is treated as unbound. nameStr is escaped for the HTML; mobileStr
		// goes in as it is.
		if (TextUtils.isEmpty(mobileStr)) {
			// For example, a name of "a<b" with no mobile shows "当前账户a&lt;b未绑定…" with the name in
			// blue, and the bind button stays visible.
			String text = "当前账户<font color=blue>" + TextUtils.htmlEncode(nameStr) + "</font>未绑定手机号码，请绑定!";
			accountText.setText(Html.fromHtml(text));
			bindBtn.setVisibility(View.VISIBLE);
		} else {
			String text = "<font color=blue>" + TextUtils.htmlEncode(nameStr) + "</font>账户绑定的手机号码为：" + mobileStr
					+ "<br>其他功能，敬请期待！";
			accountText.setText(Html.fromHtml(text));
			bindBtn.setVisibility(View.GONE);
		}

	}
}

/*
 * Builds a non-cancelable dialog from Account_ui pieces for one user name fixed at construction,
 * then wires three buttons: one asks the account server for a reset code, one submits the code
 * with the new password, one closes the dialog. Both requests go through IpayAccountApi.client, so
 * they carry its clientId and clientSecret, and the dialog reacts only to successful replies.
 */
package com.fentenix.openid;

import android.app.Activity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentenix.openid.http.IAccountManager;
import com.fentenix.openid.http.event.iActListener;
import com.fentenix.openid.http.protocol.request.GetPwdVcodeRequest;
import com.fentenix.openid.http.protocol.request.SetNewPwdRequest;
import com.fentenix.openid.http.protocol.resp.OpenIdBaseResponse;
import com.fentenix.openid.ui.Account_ui;
import com.fentenix.pay.mobile.iapppaysecservice.ui.BaseDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;

/**
 * 找回密码第二步：向绑定的手机发送验证码，以验证码设置新密码
 */
public class SearchPwdDialog {
	private BaseDialog dialog;
	private Activity activity;
	private String userName;
	public EditText vCodeEdit;
	public EditText pwdEdit;
	public Button vCodeBtn;
	public Button sureBtn;
	public Button cancelBtn;

	public SearchPwdDialog(Activity act, String userName, String phone) {
		this.activity = act;
		this.userName = userName;
		dialog = new BaseDialog(act);
		// The back key cannot close it; only the cancel button or a successful reset calls
		// dismiss.
		dialog.setCancelable(false);
		LinearLayout layout = Account_ui.frame(act);
		((TextView) layout.findViewById(ResourceUtils.getId("t_title"))).setText("找回密码");
		Account_ui.add(layout, Account_ui.text(act, View.NO_ID, "验证码将发送到绑定的手机：" + phone));
		LinearLayout codeRow = new LinearLayout(act);
		vCodeEdit = Account_ui.edit(act, View.NO_ID, "验证码", InputType.TYPE_CLASS_NUMBER);
		// Zero width with weight 1 lets the code field take whatever row width the button leaves
		// over.
		codeRow.addView(vCodeEdit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
		vCodeBtn = Account_ui.button(act, View.NO_ID, "获取验证码");
		codeRow.addView(vCodeBtn);
		Account_ui.add(layout, codeRow);
		pwdEdit = Account_ui.edit(act, View.NO_ID, "新密码",
				InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		Account_ui.add(layout, pwdEdit);
		sureBtn = Account_ui.button(act, View.NO_ID, "确定");
		Account_ui.add(layout, sureBtn);
		cancelBtn = Account_ui.button(act, View.NO_ID, "取消");
		Account_ui.add(layout, cancelBtn);
		dialog.setContentView(layout);

		vCodeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IpayAccountApi api = IpayAccountApi.getInstance();
				IAccountManager.getInstance().getPwdVcode(activity,
						api.client(new GetPwdVcodeRequest(SearchPwdDialog.this.userName)), new iActListener() {
							public void dismissPD() {
							}

							public void onPostExeute(OpenIdBaseResponse response) {
								// A failed reply shows nothing, so the user sees no message and
								// can press the button again.
								if (TextUtils.isEmpty(response.getError_code())) {
									Toast.makeText(activity, "验证码已发送", Toast.LENGTH_SHORT).show();
								}
							}
						});
			}
		});
		sureBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the code is trimmed; the password is sent exactly as typed, spaces
				// included.
				String vcode = vCodeEdit.getText().toString().trim();
				String pwd = pwdEdit.getText().toString();
				// Empty input stops here, before any request is sent.
				if (TextUtils.isEmpty(vcode) || TextUtils.isEmpty(pwd)) {
					Toast.makeText(activity, "请输入验证码和新密码", Toast.LENGTH_SHORT).show();
					return;
				}
				IpayAccountApi api = IpayAccountApi.getInstance();
				IAccountManager.getInstance().setNewPwd(activity,
						api.client(new SetNewPwdRequest(SearchPwdDialog.this.userName, pwd, vcode)), new iActListener() {
							public void dismissPD() {
							}

							public void onPostExeute(OpenIdBaseResponse response) {
								if (TextUtils.isEmpty(response.getError_code())) {
									Toast.makeText(activity, "密码修改成功", Toast.LENGTH_SHORT).show();
									// The dialog closes only on a successful reset; a failure
									// leaves it open with the typed values.
									dismiss();
								}
							}
						});
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void dismiss() {
		// The isShowing check makes a second call, e.g. cancel after a successful reset, do
		// nothing.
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

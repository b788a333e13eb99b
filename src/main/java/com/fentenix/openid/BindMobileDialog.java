/*
 * A full-screen dialog for binding a phone number with an SMS code. Asking for a code starts a
 * 120-second countdown that locks the code button. If the server reports an error, the countdown
 * stops and the button is unlocked. Submitting the phone and code calls the bind request. On
 * success the dialog stores the number, stops the timer, closes, and passes {"phone": number} to
 * the caller-set callback.
 */
package com.fentenix.openid;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fentenix.openid.http.IAccountManager;
import com.fentenix.openid.http.event.BindActListner;
import com.fentenix.openid.http.protocol.request.BindVcodeRequest;
import com.fentenix.openid.http.protocol.request.GetVcodeRequest;
import com.fentenix.openid.http.protocol.resp.BindBaseResp;
import com.fentenix.openid.ui.Bind_mobile_ui;
import com.fentenix.pay.mobile.iapppaysecservice.ui.BaseDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BindMobileDialog {
	private TextView titleText;
	public EditText phoneEdit = null;
	public EditText vCodeEdit = null;
	public Button vCodeBtn = null;
	public Button bindBtn = null;
	public Button cancelBtn = null;
	public String mPhoneN = "";
	private int screenWith = 0;
	private int screenHeight = 0;
	private BaseDialog bindDialog;
	private Context context;
	private View titlebar;
	Activity activity;
	/** 绑定成功时收到 SDK_NOTIFY_RESULT_SUCCESS 与 {"phone": 号码} */
	BaseActivityCallback callback;

	/**
	 * The title feature must be requested before setContentView, as with the other dialogs.
	 */
	BindMobileDialog(Activity context) {
		this.bindDialog = new BaseDialog(context);
		bindDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏，必须放在setContentView之前
		bindDialog.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		screenWith = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();

		this.context = context;
		this.activity = context;

		View view = Bind_mobile_ui.getView(context);

		bindDialog.setContentView(view);
		bindDialog.getWindow().setLayout(screenWith, screenHeight);

		// The countdown runs for 120 s and ticks every second. It must exist before initView wires
		// the listeners that start and cancel it.
		time = new TimeCount(120000, 1000);// 构造CountDownTimer对象
		initView(context, bindDialog);
	}

	/**
	 * 判断密码是否合法
	 */
	final boolean isPwdLegal(Activity context, String pwd) {
		// The length limits are inclusive: 2 to 32 characters pass. A 1-character value gets "too
		// short" and a 33-character value gets "too long". In both failing cases phoneEdit is
		// cleared.
		boolean isLegal = false;
		if (pwd.length() < 2) {
			phoneEdit.setText("");
			toast(context, "密码太短");
		} else if (pwd.length() > 32) {
			phoneEdit.setText("");
			toast(context, "密码太长");
		} else {
			isLegal = true;
		}
		return isLegal;
	}

	public void dismiss() {
		if (bindDialog.isShowing()) {
			bindDialog.dismiss();
		}
	}

	public BaseDialog getDialog() {
		return bindDialog;
	}

	/** 初始化控件 */
	public void initView(Activity context, final BaseDialog dlg) {

		titlebar = dlg.findViewById(ResourceUtils.getId("titlebar"));
		titleText = (TextView) titlebar
				.findViewById(ResourceUtils.getId("t_title"));
		titleText.setText("绑定手机号码");
		// These ids must match the views created by Bind_mobile_ui.getView. Otherwise the
		// setOnClickListener calls below throw.
		phoneEdit = (EditText) dlg.findViewById(2177);
		vCodeEdit = (EditText) dlg.findViewById(2178);
		vCodeBtn = (Button) dlg.findViewById(2179);
		vCodeBtn.setOnClickListener(getVcodeListener);
		bindBtn = (Button) dlg.findViewById(2180);
		bindBtn.setOnClickListener(bindListener);

		cancelBtn = (Button) dlg.findViewById(2181);
		cancelBtn.setOnClickListener(cancelListener);
	}

	public void show() {
		bindDialog.show();
	}

	public void toast(Activity context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public View.OnClickListener cancelListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (bindDialog.isShowing()) {
				bindDialog.cancel();
			}
		}
	};

	TimeCount time;

	public View.OnClickListener getVcodeListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The value is trimmed, so a phone field holding only spaces counts as empty and no
			// code is requested.
			String phone = phoneEdit.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				toast(activity, "请输入手机号码");
				return;
			}
			// The countdown starts before the request goes out, so the button is locked while the
			// request is in flight.
			time.start();
			IpayAccountApi api = IpayAccountApi.getInstance();
			IAccountManager.getInstance().getVcode(activity,
					api.client(new GetVcodeRequest(api.getTokenId(), phone)), new BindActListner() {
						public void dismissPD() {
						}

						public void onPostExeute(BindBaseResp response) {
							// 没有发出验证码：停止倒计时，可以再次获取
							if (!TextUtils.isEmpty(response.getError_code())) {
								time.cancel();
								// CountDownTimer.cancel does not call onFinish, so calling it
								// directly restores the button label and makes the button
								// clickable again.
								time.onFinish();
							}
						}
					});
		}
	};

	public View.OnClickListener bindListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			final String phone = phoneEdit.getText().toString().trim();
			String vcode = vCodeEdit.getText().toString().trim();
			if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(vcode)) {
				toast(activity, "请输入手机号码和验证码");
				return;
			}
			IpayAccountApi api = IpayAccountApi.getInstance();
			IAccountManager.getInstance().bindPhoneNumber(activity,
					api.client(new BindVcodeRequest(api.getTokenId(), phone, vcode)), new BindActListner() {
						public void dismissPD() {
						}

						public void onPostExeute(BindBaseResp response) {
							// On an error the dialog stays open, the countdown keeps running and
							// the callback is not called.
							if (!TextUtils.isEmpty(response.getError_code())) {
								return;
							}
							mPhoneN = phone;
							time.cancel();
							dismiss();
							JSONObject info = new JSONObject();
							try {
								// If put fails, the exception is swallowed and the callback
								// receives an empty object.
								info.put("phone", phone);
							} catch (JSONException e) {
							}
							if (callback != null) {
								callback.onActivityCallback(PayHub.SDK_NOTIFY_RESULT_SUCCESS, info);
							}
						}
					});
		}
	};

	/**
	 * This is an inner class because onTick and onFinish change this dialog's vCodeBtn.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			// 参数依次为总时长
			// ,和计时的时间间隔
		}

		@Override
		public void onFinish() {
			vCodeBtn.setText("获取验证码");
			vCodeBtn.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			vCodeBtn.setClickable(false);
			// The division is integer division, so 119,500 ms left shows as "119秒".
			vCodeBtn.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}

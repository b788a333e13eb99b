/*
 * Runs one account request as an Android AsyncTask. doInBackground posts the request's form fields
 * to the given URL and lets the supplied response object parse the reply. onPostExecute then runs
 * on the main thread, shows a toast for an error code and hands the response to the listener.
 * Param carries the activity, URL, request, response and listener between the two phases. When the
 * reply is empty or any exception is thrown, the background phase swaps in a fresh
 * OpenIdBaseResponse with code "-111", so the listener may receive a different object from the one
 * the caller passed in.
 */
package com.fentenix.openid.http;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.fentenix.openid.http.event.iActListener;
import com.fentenix.openid.http.protocol.request.BaseRequest;
import com.fentenix.openid.http.protocol.resp.OpenIdBaseResponse;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

import java.util.List;

public class AccountHttpTask extends AsyncTask<Void, Void, Void> {

	/**
	 * Holds everything one task run needs; response is mutable because doInBackground may replace
	 * it with an error response.
	 */
	static class Param {
		public String url;
		public Activity context;
		public BaseRequest request;
		public OpenIdBaseResponse response;
		public iActListener listener;

		public Param(final Activity context, final String url,
				final BaseRequest request, final OpenIdBaseResponse response,
				final iActListener listener) {
			this.context = context;
			this.url = url;
			this.request = request;
			this.response = response;
			this.listener = listener;
		}
	}

	private Param param = null;

	AccountHttpTask(final Param param) {
		this.param = param;
	}

	@Override
	protected Void doInBackground(Void... params) {
		Log.e("IAccountManager", "doInBackground.....");
		try {

			HttpWrapper h = new HttpWrapper();
			List postdata = this.param.request
					.toHttpPostParams();

			Logger.log("req: " + this.param.request.toString());
			String resp = h.postForm(this.param.url, postdata);
			// A null or empty body skips parsing and records "-111", which onPostExecute shows as
			// the fixed connection-timeout text.
			if (!TextUtils.isEmpty(resp)) {
				Logger.log("resp=" + resp);
				this.param.response.parseJson(resp);
			} else {
				this.param.response = new OpenIdBaseResponse();
				this.param.response.setError_code("-111");
			}
		} catch (Exception e) {
			this.param.response = new OpenIdBaseResponse();
			this.param.response.setError_code("-111");
			Logger.log(e.toString());
		}
		return null;
	}

	/**
	 * Picks user-facing text by chaining conditionals. Each line overwrites msg only on an exact
	 * match, so the result is the matching text; an unknown code such as "42" keeps the generic
	 * busy message ending in "[42]". A null errorCode throws on equals.
	 */
	public String getMsg(final String errorCode) {
		Logger.log("errorCode:" + errorCode);
		String msg = "系统繁忙，请稍后再试![" + errorCode + "]";
		msg = errorCode.equals("2") ? "服务器暂时不可用" : msg;
		msg = errorCode.equals("5") ? "无权限访问用户数据" : msg;
		msg = errorCode.equals("9") ? "密码错误" : msg;
		msg = errorCode.equals("10") ? "用户名不存在" : msg;
		msg = errorCode.equals("15") ? "您输入的错误数次过多，账号暂被冻结，请稍后再试!" : msg;
		msg = errorCode.equals("16") ? "用户名或密码错误" : msg;
		msg = errorCode.equals("17") ? "登录过于频繁!" : msg;
		msg = errorCode.equals("18") ? "手机未通过验证" : msg;
		msg = errorCode.equals("19") ? "帐号被冻结" : msg;
		msg = errorCode.equals("21") ? "手机未绑定" : msg;
		msg = errorCode.equals("22") ? "验证码错误" : msg;

		msg = errorCode.equals("106") ? "用户名已注册" : msg;
		msg = errorCode.equals("107") ? "用户名不符合规则" : msg;
		msg = errorCode.equals("108") ? "密码不符合规则" : msg;
		msg = errorCode.equals("113") ? "发送失败！" : msg;
		msg = errorCode.equals("117") ? "请不要平凡请求系统" : msg;
		msg = errorCode.equals("116") ? "手机号码已绑定" : msg;
		msg = errorCode.equals("119") ? "您已经绑定过手机号" : msg;
		msg = errorCode.equals("120") ? "不是平台账号" : msg;
		return msg;
	}

	@Override
	protected void onPostExecute(Void result) {

		super.onPostExecute(result);
		// The toast needs a non-empty code and message, and an activity that is not finishing. For
		// "-111", msg is set here so the check passes even when the replacement response carries
		// no message. The toast text is then msg for "-111" and getMsg for any other code, never
		// the server's own message.
		String msg = this.param.response.getError_msg();
		String errorCode = this.param.response.getError_code();
		Logger.log("errorCode:" + errorCode);
		if ("-111".equals(errorCode)) {
			msg = "连接超时.";

		}

		if (!TextUtils.isEmpty(errorCode) && !TextUtils.isEmpty(msg)
				&& !this.param.context.isFinishing()) {
			Toast.makeText(this.param.context, "-111".equals(errorCode) ? msg : getMsg(errorCode),
					Toast.LENGTH_SHORT).show();
		}
		// Both calls run whether or not a toast was shown, with dismissPD first.
		this.param.listener.dismissPD();
		this.param.listener.onPostExeute(this.param.response);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}

/*
 * Keeps one account per device in the ipay_account preferences: userName, mobile and accessToken
 * as plain entries, plus a password through ActivityHelper. autoLogin either refreshes a stored
 * token or registers a random account and logs it in, and LoginListener copies each successful
 * reply into the in-memory fields and the preferences. The dialog methods call load first, so they
 * have the account in a fresh process before any login. Requests pass through client, which stamps
 * the clientId that autoLogin last set.
 */
package com.fentenix.openid;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fentenix.openid.http.IAccountManager;
import com.fentenix.openid.http.event.iActListener;
import com.fentenix.openid.http.protocol.request.AutoLoginMsgRequest;
import com.fentenix.openid.http.protocol.request.BaseRequest;
import com.fentenix.openid.http.protocol.request.LoginMsgRequest;
import com.fentenix.openid.http.protocol.request.RegisterMsgRequest;
import com.fentenix.openid.http.protocol.request.SearchBindMobileRequest;
import com.fentenix.openid.http.protocol.resp.LoginMsgResp;
import com.fentenix.openid.http.protocol.resp.OpenIdBaseResponse;
import com.fentenix.openid.http.protocol.resp.SearchBindMobileResp;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ActivityHelper;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;

/**
 * 账户接口：登录（本机保存的账户，没有时为本机注册一个）、账户管理、绑定手机、找回密码
 */
public class IpayAccountApi {
	private static final String PREFS = "ipay_account";
	/**
	 * Created when the class loads, so getInstance never returns null; the synchronization there
	 * only guards that read.
	 */
	private static IpayAccountApi instance = new IpayAccountApi();
	/** 接入方的应用编号，登录时设置 */
	String clientId = "";
	/** 接入方的客户端密钥，空串 */
	String clientSecret = "";
	/**
	 * In-memory copy of the account; save writes all three to preferences and load reads them back
	 * while tokenId is empty.
	 */
	private String userName = "";
	private String mobile = "";
	private String tokenId = "";

	public static synchronized IpayAccountApi getInstance() {
		return instance;
	}

	private IpayAccountApi() {
	}

	/** 填上应用编号与密钥 */
	<T extends BaseRequest> T client(T request) {
		// Returns the same request so calls can wrap a new request inline; clientId is read at
		// call time, so it is empty until autoLogin has run.
		request.clientId = clientId;
		request.clientSecret = clientSecret;
		return request;
	}

	/**
	 * 登录：刷新本机保存的账户；没有时为本机注册一个账户并登录。成功回调 34950 与用户名，失败回调 2183
	 */
	public void autoLogin(final Activity act, String appId, final IAccountCallback callback) {
		clientId = appId;
		SharedPreferences prefs = act.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String token = prefs.getString("accessToken", "");
		// An empty or missing token sends control to the registration path below.
		if (!TextUtils.isEmpty(token)) {
			// registered 0 marks a refresh of the saved account; the token travels with the
			// listener so a code 5 reply can be retried.
			IAccountManager.getInstance().userAutoLogin(act, client(new AutoLoginMsgRequest(token)),
					new LoginListener(act, callback, token, 0));
			return;
		}
		// The name is "u" plus 10 symbols from a 36-character alphabet, so 11 characters in all;
		// the password is 12 symbols from the same alphabet.
		final String name = "u" + random(10);
		final String pwd = random(12);
		IAccountManager.getInstance().userRegister(act, client(new RegisterMsgRequest(name, pwd, pwd)),
				new iActListener() {
					public void dismissPD() {
					}

					public void onPostExeute(OpenIdBaseResponse response) {
						if (TextUtils.isEmpty(response.getError_code())) {
							// 密码随账户保存，令牌失效时用它重新登录
							new ActivityHelper(act, PREFS).putSecureString("password", pwd);
							// isPhone is "0" because the name is a user name; the empty token
							// keeps LoginListener from retrying on code 5, and registered 1
							// reaches the callback.
							IAccountManager.getInstance().userLogin(act,
									client(new LoginMsgRequest(name, pwd, "0")),
									new LoginListener(act, callback, "", 1));
						} else {
							// A failed registration reports no user name and registered 1.
							callback.onCallBack(PayHub.SDK_NOTIFY_RESULT_FAILED, null, 1);
						}
					}
				});
	}

	/** 登录或刷新的应答：保存账户，回调结果 */
	private class LoginListener implements iActListener {
		private final Activity act;
		private final IAccountCallback callback;
		private final String token;
		private final int registered;

		LoginListener(Activity act, IAccountCallback callback, String token, int registered) {
			this.act = act;
			this.callback = callback;
			this.token = token;
			this.registered = registered;
		}

		public void dismissPD() {
		}

		public void onPostExeute(OpenIdBaseResponse response) {
			if (!TextUtils.isEmpty(response.getError_code())) {
				String pwd = new ActivityHelper(act, PREFS).getSecureString("password", "");
				// The retry passes an empty token, so if the second login also returns 5 it ends
				// in failure instead of repeating.
				if ("5".equals(response.getError_code()) && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(pwd)) {
					// 服务端不认保存的令牌：用保存的账户与密码重新登录
					String name = act.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("userName", "");
					IAccountManager.getInstance().userLogin(act, client(new LoginMsgRequest(name, pwd, "0")),
							new LoginListener(act, callback, "", registered));
				} else {
					callback.onCallBack(PayHub.SDK_NOTIFY_RESULT_FAILED, null, registered);
				}
				return;
			}
			// Success replies are expected to be LoginMsgResp; AutoLoginMsgResp extends it, so a
			// refresh reply casts too.
			LoginMsgResp login = (LoginMsgResp) response;
			userName = login.userName;
			mobile = login.mobile;
			// An empty accessToken keeps the token this listener was given, which is itself empty
			// after a fresh login.
			tokenId = TextUtils.isEmpty(login.accessToken) ? token : login.accessToken;
			// Saved before the callback, so the host finds the stored account once it is notified.
			save(act);
			Logger.log("account login: " + userName);
			callback.onCallBack(PayHub.SDK_NOTIFY_RESULT_SUCCESS, userName, registered);
		}
	}

	private void save(Context context) {
		// commit writes synchronously and has finished before save returns.
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString("userName", userName).putString("mobile", mobile)
				.putString("accessToken", tokenId).commit();
	}

	private static String random(int length) {
		String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
		SecureRandom random = new SecureRandom();
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < length; i++) {
			text.append(chars.charAt(random.nextInt(chars.length())));
		}
		return text.toString();
	}

	/** 内存里还没有账户时（新进程里支付之前），读本机保存的账户 */
	private void load(Context context) {
		// Only an empty tokenId triggers the read, so values set by a login in this process take
		// precedence over the stored ones.
		if (TextUtils.isEmpty(tokenId)) {
			SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
			userName = prefs.getString("userName", "");
			mobile = prefs.getString("mobile", "");
			tokenId = prefs.getString("accessToken", "");
		}
	}

	/** 账户管理界面：显示当前账户与绑定的手机，未绑定时可以绑定 */
	public void accountMangerUI(Activity act) {
		load(act);
		new AccountMangerDialog(act, userName, mobile).show();
	}

	/**
	 * 绑定手机界面；绑定成功时回调 SDK_NOTIFY_RESULT_SUCCESS，内容里 "phone" 是号码
	 */
	public void bindMobileUI(final Activity act, final BaseActivityCallback callback) {
		load(act);
		BindMobileDialog dialog = new BindMobileDialog(act);
		dialog.callback = new BaseActivityCallback() {
			public void onActivityCallback(int status, JSONObject info) {
				// Only a successful bind updates mobile and the preferences; the host callback
				// receives every status unchanged.
				if (status == PayHub.SDK_NOTIFY_RESULT_SUCCESS) {
					mobile = info.optString("phone");
					save(act);
				}
				callback.onActivityCallback(status, info);
			}
		};
		dialog.show();
	}

	/**
	 * 查询用户绑定的手机：回调 SDK_ACTION_NOTIFY，内容为 NOTIFY_KEY_ID、NOTIFY_KEY_STATUS（找到号码时为 200）与 "phone"
	 */
	public void searchBindMobile(Activity act, String name, final BaseActivityCallback callback) {
		IAccountManager.getInstance().searchBindMobile(act, client(new SearchBindMobileRequest(name)),
				new iActListener() {
					public void dismissPD() {
					}

					public void onPostExeute(OpenIdBaseResponse response) {
						String phone = "";
						// phone stays empty both on an error and when no mobile is bound, and both
						// cases report 2183.
						if (TextUtils.isEmpty(response.getError_code())) {
							phone = ((SearchBindMobileResp) response).mobile;
						}
						JSONObject info = new JSONObject();
						try {
							info.put(PayHub.NOTIFY_KEY_ID, PayHub.SDK_NOTIFY_SEARCH_BIND_MOBILE);
							info.put(PayHub.NOTIFY_KEY_STATUS, TextUtils.isEmpty(phone) ? PayHub.SDK_NOTIFY_RESULT_FAILED : 200);
							info.put("phone", phone);
						} catch (JSONException e) {
							Logger.log(e.toString());
						}
						callback.onActivityCallback(PayHub.SDK_ACTION_NOTIFY, info);
					}
				});
	}

	/** 下载提示，返回它以便下载方关闭它或改换按钮的动作 */
	public DownLoadDialogPrompt downLoadUI(Activity act, String msg) {
		DownLoadDialogPrompt prompt = new DownLoadDialogPrompt(act, msg);
		prompt.show();
		return prompt;
	}

	/** 本机保存的账户（用户名） */
	ArrayList getAccountList(Context context) {
		// Holds at most one name, since the preferences keep a single userName.
		ArrayList<String> list = new ArrayList<String>();
		String name = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("userName", "");
		if (!TextUtils.isEmpty(name)) {
			list.add(name);
		}
		return list;
	}

	/** 登录得到的令牌，未登录时为空串 */
	String getTokenId() {
		return tokenId;
	}
}

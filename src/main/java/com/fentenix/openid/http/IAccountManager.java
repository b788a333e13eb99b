/*
 * Singleton entry point for account login, registration, password reset and phone-binding calls,
 * plus announcement and version queries. Each account or binding method builds a full query string
 * only for the log. It then starts a new AccountHttpTask or BindHttpTask with a fresh response
 * object of the type that call expects and the caller's listener. The task posts to the endpoint
 * with just the c command in the query, and the request object supplies the form body.
 * Announcement and version queries go through PayRequestManager with an inline TaskListener and
 * report to the callbacks using PayHub result codes. affiche and appVersionInfo are instance state
 * written from those listeners and shared by every caller of the singleton.
 */
package com.fentenix.openid.http;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;

import com.fentenix.openid.AfficheCallback;
import com.fentenix.openid.PayHub;
import com.fentenix.openid.VersionCallback;
import com.fentenix.openid.http.event.BindActListner;
import com.fentenix.openid.http.event.iActListener;
import com.fentenix.openid.http.protocol.request.AutoLoginMsgRequest;
import com.fentenix.openid.http.protocol.request.BindVcodeRequest;
import com.fentenix.openid.http.protocol.request.GetPwdVcodeRequest;
import com.fentenix.openid.http.protocol.request.GetVcodeRequest;
import com.fentenix.openid.http.protocol.request.LoginMsgRequest;
import com.fentenix.openid.http.protocol.request.RegisterMsgRequest;
import com.fentenix.openid.http.protocol.request.SearchBindMobileRequest;
import com.fentenix.openid.http.protocol.request.SetNewPwdRequest;
import com.fentenix.openid.http.protocol.resp.AutoLoginMsgResp;
import com.fentenix.openid.http.protocol.resp.BindVcodeResp;
import com.fentenix.openid.http.protocol.resp.GetVcodeResp;
import com.fentenix.openid.http.protocol.resp.LoginMsgResp;
import com.fentenix.openid.http.protocol.resp.RegisterMsgResp;
import com.fentenix.openid.http.protocol.resp.SearchBindMobileResp;
import com.fentenix.pay.api.android.statistics.AppVersionInfo;
import com.fentenix.pay.mobile.protocol.request.AfficheRequest;
import com.fentenix.pay.mobile.protocol.request.VersionRequest;
import com.fentenix.pay.mobile.protocol.response.AfficheResponse;
import com.fentenix.pay.mobile.protocol.response.PayResponse;
import com.fentenix.pay.mobile.protocol.response.VersionResponse;
import com.fentenix.pay.mobile.iapppaysecservice.task.TaskListener;
import com.fentenix.pay.mobile.iapppaysecservice.service.PayRequestManager;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.NetworkUtils;

public class IAccountManager {
	/**
	 * Created eagerly at class load, so getInstance's lock only guards returning this one
	 * reference.
	 */
	private static IAccountManager instance = new IAccountManager();
	public final static String KEY_NULL_USER = "nul";
	/**
	 * Last announcement text received; a failed query leaves the previous value in place.
	 */
	String affiche;
	/**
	 * One object reused across version queries. Each successful query with a download URL
	 * overwrites its fields, and the failure path hands back this same object.
	 */
	final AppVersionInfo appVersionInfo = new AppVersionInfo();

	public static synchronized IAccountManager getInstance() {
		return instance;
	}

	private IAccountManager() {
	}

	/**
	 * Reads the versionName of the calling app's own package. getPackageInfo throws if the package
	 * is not found, and queryNewVersion catches that and sends an empty name.
	 */
	private String getVersionName(Activity context) throws Exception {
		PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
				context.getPackageName(), 0);
		return packageInfo.versionName;
	}

	/**
	 * 绑定手机
	 * 
	 * @param context
	 * @param request
	 * @param listner
	 */
	public void bindPhoneNumber(final Activity context,
			final BindVcodeRequest request, final BindActListner listner) {
		// This string is only logged. The task posts to the endpoint with c=checkPhoneVcode, and
		// the remaining values go as whatever form fields the request builds.
		String url = "http://account.example/bind_phone_verification.xhtml" + "?"
				+ "c=checkPhoneVcode" + "&clientId=" + request.clientId
				+ "&accessToken=" + "***" + "&moblie="
				+ request.getMobile() + "&vcode=" + request.getVcode()
				+ "&clientSecret=" + "***";
		Logger.log("get vcode usrl" + url);
		// The binding task parses the reply into a BindVcodeResp unless a failure replaces it.
		BindHttpTask task = new BindHttpTask(new BindHttpTask.BindParam(
				context, "http://account.example/bind_phone_verification.xhtml" + "?"
						+ "c=checkPhoneVcode", request, new BindVcodeResp(),
				listner));
		task.execute();
	}

	/**
	 * 获取平台密码修改手机验证码
	 * 
	 * @param context
	 * @param request
	 * @param listener
	 */
	public void getPwdVcode(final Activity context,
			final GetPwdVcodeRequest request, final iActListener listener) {
		String url = "http://account.example/phone_client_user_info.xhtml" + "?"
				+ "c=retrieveUserPwd" + "&clientId=" + request.clientId
				+ "&userName=" + request.getUserName() + "&clientSecret="
				+ "***";
		Logger.log("get vcode usrl" + url);
		// The listener receives a SearchBindMobileResp for this call, or the plain error response
		// on failure.
		AccountHttpTask task = new AccountHttpTask(new AccountHttpTask.Param(
				context, "http://account.example/phone_client_user_info.xhtml" + "?"
						+ "c=retrieveUserPwd", request,
				new SearchBindMobileResp(), listener));
		task.execute();
	}

	/**
	 * 获取手机验证码
	 * 
	 * @param context
	 * @param request
	 * @param listner
	 */
	public void getVcode(final Activity context,
			final GetVcodeRequest request, final BindActListner listner) {
		// Only logged; the request sent uses c=sendVcodeToPhone plus the request's own form
		// fields.
		String url = "http://account.example/bind_phone_verification.xhtml" + "?"
				+ "c=sendVcodeToPhone" + "&clientId=" + request.clientId
				+ "&accessToken=" + "***" + "&mobile="
				+ request.getMobile() + "&clientSecret=" + "***";
		Logger.log("get vcode usrl" + url);
		// GetVcodeResp is the expected reply type for sending a verification code.
		BindHttpTask task = new BindHttpTask(new BindHttpTask.BindParam(
				context, "http://account.example/bind_phone_verification.xhtml" + "?"
						+ "c=sendVcodeToPhone", request, new GetVcodeResp(),
				listner));
		task.execute();
	}

	/**
	 * 公告查询接口
	 * 
	 * @param context
	 * @param clientId
	 * @param afficheCallback
	 */
	public void queryAffiche(final Activity context, final String clientId,
			final AfficheCallback afficheCallback) {
		// build() is called only after device id, package name and client id are set, so it runs
		// on the completed request.
		AfficheRequest request = new AfficheRequest();
		request.setDeviceId(NetworkUtils.getDeviceId(context));
		request.setPackageName(NetworkUtils.getAppId(context));
		request.setClientId(clientId);
		request.build();
		PayRequestManager.getInstance().sendRequest(context, request,
				new TaskListener() {

					@Override
					public void onPreExecute() {
					}

					@Override
					public void onPostExeute(final PayResponse resp) {
						// Success requires a non-null response with retCode 0. The announcement is
						// then stored in affiche before the callback. Every other outcome reports
						// FAILED with null and keeps the earlier affiche.
						if (resp != null && resp.getRetCode() == 0) {
							affiche = ((AfficheResponse) resp).getAffiche();
							Logger.log("查询公告信息成功：" + affiche);
							afficheCallback.onCallBack(PayHub.SDK_NOTIFY_RESULT_SUCCESS, affiche);
						} else {
							if (resp != null) {
								Logger.log("查询公告信息信息失败:" + resp.errorMessage);
							} else {
								Logger.log("查询公告信息信息失败:");
							}
							afficheCallback.onCallBack(PayHub.SDK_NOTIFY_RESULT_FAILED, null);
						}
					}

					// Does nothing for this query.
					public void dismissPD() {
					}
				});
	}

	/**
	 * 版本更新接口
	 * 
	 * @param context
	 * @param clientId
	 * @param versionCallback
	 */
	public void queryNewVersion(final Activity context,
			final String clientId, final VersionCallback versionCallback) {
		VersionRequest request = new VersionRequest();
		String deviceId = NetworkUtils.getDeviceId(context);
		// Starts empty so that a failure to read the package info still sends the request with an
		// empty version name.
		String versionName = "";
		try {
			versionName = getVersionName(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Logger.log("当前应用的版本信息：" + versionName);
		request.setDeviceId(deviceId);
		request.setClientId(clientId);
		request.setVersionName(versionName);
		PayRequestManager.getInstance().sendRequest(context, request,
				new TaskListener() {

					@Override
					public void onPreExecute() {
					}

					@Override
					public void onPostExeute(final PayResponse resp) {
						// retCode 0 with a non-empty download URL fills appVersionInfo and reports
						// SUCCESS with it. retCode 0 with no URL reports SUCCESS with null, so a
						// caller can tell "no update" by the null.
						if (resp != null && resp.getRetCode() == 0) {
							VersionResponse versionResponse = (VersionResponse) resp;
							if (versionResponse != null) {
								String appVersion = versionResponse.getAppVersion();
								String downUrl = versionResponse.getDownloadUrl();
								int ifMust = versionResponse.getIfMust();
								int apkSize = versionResponse.getApkSize();
								if (!TextUtils.isEmpty(downUrl)) {
									appVersionInfo.setApkSize(apkSize);
									appVersionInfo.setIfMust(ifMust);
									appVersionInfo.setDLUrl(downUrl);
									appVersionInfo.setAppVersion(appVersion);
									String version = "AppVersion:" + appVersion
											+ "//ApkSize:" + apkSize
											+ "//IfMust: " + ifMust
											+ "//DLUrl:" + downUrl;
									Logger.log("获取最新版本信息：" + version);
									versionCallback.onCallBack(PayHub.SDK_NOTIFY_RESULT_SUCCESS,
											appVersionInfo);
								} else {
									versionCallback.onCallBack(PayHub.SDK_NOTIFY_RESULT_SUCCESS, null);
								}
							}
						} else {
							if (resp != null) {
								Logger.log("查询最新版本信息失败:" + resp.errorMessage);
							}
							// The failure path passes the shared appVersionInfo rather than null.
							// Its contents are whatever an earlier successful query stored, or the
							// initial values if none has succeeded.
							versionCallback.onCallBack(PayHub.SDK_NOTIFY_RESULT_FAILED, appVersionInfo);
						}
					}

					// No-op for this query.
					public void dismissPD() {
					}
				});
	}

	/**
	 * 找回密码，查询手机号码是否绑定
	 * 
	 * @param context
	 * @param request
	 * @param listener
	 */
	public void searchBindMobile(final Activity context,
			final SearchBindMobileRequest request, final iActListener listener) {
		// Logged only; the task posts with c=getUserInfoByUserName to look up the phone bound to a
		// user name.
		String url = "http://account.example/phone_client_user_info.xhtml" + "?"
				+ "c=getUserInfoByUserName" + "&clientId=" + request.clientId
				+ "&userName=" + request.getUserName() + "&clientSecret="
				+ "***";
		Logger.log("get vcode usrl" + url);
		// Uses SearchBindMobileResp, the same response type as getPwdVcode and setNewPwd.
		AccountHttpTask task = new AccountHttpTask(new AccountHttpTask.Param(
				context, "http://account.example/phone_client_user_info.xhtml" + "?"
						+ "c=getUserInfoByUserName", request,
				new SearchBindMobileResp(), listener));
		task.execute();
	}

	/**
	 * 设置新密码
	 * 
	 * @param context
	 * @param request
	 * @param listener
	 */
	public void setNewPwd(final Activity context,
			final SetNewPwdRequest request, final iActListener listener) {
		// Logged only; the password and verification code are sent through the request's form
		// fields, not this string.
		String url = "http://account.example/phone_client_user_info.xhtml" + "?"
				+ "c=confirmSetUserPwd" + "&clientId=" + request.clientId
				+ "&userName=" + request.getUserName() + "&newPwd="
				+ "***" + "&vcode=" + request.getVcode()
				+ "&clientSecret=" + "***";
		Logger.log("get vcode usrl" + url);
		// Confirming a new password also parses into SearchBindMobileResp.
		AccountHttpTask task = new AccountHttpTask(new AccountHttpTask.Param(
				context, "http://account.example/phone_client_user_info.xhtml" + "?"
						+ "c=confirmSetUserPwd", request,
				new SearchBindMobileResp(), listener));
		task.execute();
	}

	/**
	 * Refreshes login state: posts with c=refreshUserStatus and expects an AutoLoginMsgResp.
	 */
	public void userAutoLogin(Activity context, AutoLoginMsgRequest request,
			iActListener actListener) {
		String urlStr = "http://account.example/phone_client_login.xhtml" + "?"
				+ "c=refreshUserStatus" + "&clientId=" + request.clientId
				+ "&accessToken=" + "***"
				+ "&clientSecret=" + "***";
		Logger.log("urlStr:" + urlStr);
		AccountHttpTask task = new AccountHttpTask(new AccountHttpTask.Param(
				context, "http://account.example/phone_client_login.xhtml" + "?"
						+ "c=refreshUserStatus", request,
				new AutoLoginMsgResp(), actListener));
		task.execute();
	}

	/**
	 * Posts with c=clientUserLogin and parses the reply into a LoginMsgResp. Error codes such as
	 * "9" or "16" then surface as toasts through AccountHttpTask.getMsg.
	 */
	public void userLogin(Activity context, LoginMsgRequest request,
			iActListener actListener) {
		String urlStr = "http://account.example/phone_client_login.xhtml" + "?"
				+ "c=clientUserLogin" + "&clientId=" + request.clientId
				+ "&userName=" + request.getUserName() + "&isPhone"
				+ request.getIsPhone() + "&userPwd=" + "***"
				+ "&clientSecret=" + "***";
		// This call logs through android.util.Log, whereas the other methods use Logger.
		Log.e("--userLogin--", "urlStr:" + urlStr);

		AccountHttpTask task = new AccountHttpTask(new AccountHttpTask.Param(
				context, "http://account.example/phone_client_login.xhtml" + "?"
						+ "c=clientUserLogin", request, new LoginMsgResp(),
				actListener));
		task.execute();
	}

	/**
	 * Posts with c=userRegister and expects a RegisterMsgResp. Codes "106" to "108" map to the
	 * username and password rule messages in the task.
	 */
	public void userRegister(Activity context, RegisterMsgRequest request,
			iActListener actListener) {
		String urlStr = "http://account.example/phone_client_reg.xhtml" + "?"
				+ "c=userRegister" + "&clientId=" + request.clientId
				+ "&userName=" + request.getUserName() + "&userPwd="
				+ "***" + "&userConfirmPwd="
				+ "***" + "&clientSecret="
				+ "***";
		Logger.log("urlStr:" + urlStr);
		// Each call creates a new task, because an AsyncTask instance can be executed only once.
		AccountHttpTask task = new AccountHttpTask(new AccountHttpTask.Param(
				context, "http://account.example/phone_client_reg.xhtml" + "?"
						+ "c=userRegister", request, new RegisterMsgResp(),
				actListener));
		task.execute();
	}

}

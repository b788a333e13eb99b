/*
 * Drives one payment session against the server through PayRequestManager. start picks init when
 * no key sequence or init data is saved, and otherwise beginSession. A refused beginSession that
 * was not a restart clears the saved config and falls back to init. A successful session reply may
 * first go through promptUpdate. processSessionResult then stores the token and random key on the
 * PayActivity and sends user auth. stop ends the session only when a token is held.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.app.Activity;
import android.text.TextUtils;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.service.PayRequestManager;
import com.fentenix.pay.mobile.iapppaysecservice.task.TaskListener;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DoubleButtonDialogBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.ui.SingleButtonDialogBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ActivityHelper;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ConfigManager;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.protocol.request.BegSessionRequest;
import com.fentenix.pay.mobile.protocol.request.InitRequest;
import com.fentenix.pay.mobile.protocol.request.EndSessionRequest;
import com.fentenix.pay.mobile.protocol.request.UserAuthRequest;
import com.fentenix.pay.mobile.protocol.response.BegSessionResponse;
import com.fentenix.pay.mobile.protocol.response.PayResponse;
import com.fentenix.pay.mobile.ui.activity.LoadingDialog;

/**
 * 一次支付的会话：没有保存的签名密钥时先初始化（InitCallback 保存密钥，处理更新提示），
 * 再用密钥开始会话，得到会话令牌与会话密钥（PayActivity.TOKEN_ID、RANDOM_KEY），
 * 然后做用户鉴权（UserAuthCallback），最后把结果交给 onAfterBegSession。
 */
public final class PayManager {
	public final PayActivity payment;
	/** 初始化应答要求必须先更新 */
	public boolean forceUpdate = false;
	/** 本地计费缓存（pay_feefile），重新初始化时清空 */
	final ActivityHelper localCache;

	public PayManager(PayActivity payment) {
		this.payment = payment;
		// Local cache bound to this payment's Activity under the name pay_feefile.
		this.localCache = new ActivityHelper(payment.mActivity, "pay_feefile");
	}

	/** 会话结果的接收者：成功时 retCode 为 0 */
	public interface SessionCallback {
		void onAfterBegSession(PayResponse response);
	}

	/**
	 * 带加载框的会话回调：创建时显示加载框，会话有了结果时关闭
	 */
	public static class LoadingSessionCallback implements SessionCallback {
		private final LoadingDialog dialog;

		public LoadingSessionCallback(Activity activity, String loadingMsg) {
			dialog = new LoadingDialog(activity);
			// Back press cannot cancel it, so only dismiss closes it.
			dialog.setCancelable(false);
			dialog.setLoadingMessage(loadingMsg);
		}

		public void dismiss() {
			// The isShowing check makes a second dismiss, or one before the dialog was shown, do
			// nothing.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}

		@Override
		public void onAfterBegSession(PayResponse response) {
			dismiss();
		}
	}

	/** 开始：没有保存的密钥（或其登记号）时先初始化，否则直接开始会话 */
	public void start(SessionCallback callback) {
		// Either missing piece sends the flow to init: a key sequence of -1, or init data that
		// TextUtils sees as empty, which includes null.
		if (ConfigManager.getInstance().getKeySeq() == -1
				|| TextUtils.isEmpty(ConfigManager.getInstance().getInitData())) {
			init(callback);
		} else {
			beginSession(callback, false);
		}
	}

	/** 初始化：生成新的签名密钥，向服务端登记 */
	void init(SessionCallback callback) {
		Logger.trace("StartTask", "init()", "init start");
		// A fresh key pair for each init, handed to InitCallback together with the caller's
		// callback.
		DesProxy.KeyPair keys = DesProxy.createKeyPair();
		InitRequest request = new InitRequest();
		request.appId = payment.appid;
		request.terminalId = payment.acid;
		request.sdkVersion = "3.3.5_1.0";
		request.keyIndex = DesProxy.getKeyIndex();
		// Only the secondary part of the pair goes into the request, as modulus.
		request.modulus = keys.getSecondary();
		PayRequestManager.getInstance().sendRequest(payment, request, new InitCallback(this, callback, keys));
	}

	/**
	 * 用保存的密钥开始会话。restart 为 true 表示密钥刚初始化过；为 false 时服务端不认这把密钥，就重新初始化一次
	 */
	public void beginSession(final SessionCallback callback, final boolean restart) {
		Logger.trace("StartTask", "beginSession()", "restart = " + restart);
		BegSessionRequest request = new BegSessionRequest();
		// The saved init data is sent as the token id, so this needs data stored by an earlier
		// init.
		request.tokenId = ConfigManager.getInstance().getInitData();
		request.appId = payment.appid;
		request.userName = payment.mOpenUserName;
		// restart is sent as 1 or 0, and it also decides below whether a refusal may fall back to
		// init.
		request.restart = restart ? 1 : 0;
		PayRequestManager.getInstance().sendRequest(payment, request, new TaskListener() {
			@Override
			public void onPostExeute(PayResponse response) {
				if (response.getRetCode() == 0) {
					BegSessionResponse session = (BegSessionResponse) response;
					// A non-empty updateInfo first shows the non-forced update dialog, with the
					// session reply passed along so it can still be handled after the user
					// chooses.
					if (!TextUtils.isEmpty(session.updateInfo)) {
						promptUpdate(session.updateInfo, false, callback, session, true);
					} else {
						processSessionResult(session, callback);
					}
				} else if (!restart && response.getRetCode() > 0) {
					Logger.log("begin session refused " + response.getRetCode() + ", init again");
					ConfigManager.getInstance().clearCache();
					ConfigManager.getInstance().clearStorage(payment.mActivity);
					init(callback);
				} else {
					Logger.log("begin session fail " + response.getRetCode());
					callback.onAfterBegSession(response);
				}
			}

			@Override
			public void onPreExecute() {
			}
		});
	}

	/** 会话已开始：记下会话令牌与会话密钥，接着做用户鉴权 */
	public void processSessionResult(BegSessionResponse response, SessionCallback callback) {
		payment.TOKEN_ID = response.tokenId;
		payment.RANDOM_KEY = response.randomKey;
		// Cleared here once a session exists, and set back to true in stop.
		payment.isFail2Begsession = false;
		UserAuthRequest request = new UserAuthRequest();
		// Auth type 0; the reply goes to UserAuthCallback along with the original callback.
		request.setAuthType(0);
		PayRequestManager.getInstance().sendRequest(payment, request, new UserAuthCallback(this, callback));
	}

	/**
	 * 更新提示。force 时只能下载更新，下载后本次支付结束；否则可以稍后再说，按 process 继续处理会话应答。
	 */
	void promptUpdate(String url, boolean force, final SessionCallback callback, final BegSessionResponse response,
			final boolean process) {
		Activity activity = payment.mActivity;
		// Runs when the download finishes, whatever its retCode. With a session reply, the flow
		// goes on through the same ResultClickListener the later button uses. Without one, it
		// closes any loading dialog and fails the payment.
		SessionCallback afterDownload = new SessionCallback() {
			@Override
			public void onAfterBegSession(PayResponse downloaded) {
				if (response != null) {
					new ResultClickListener(PayManager.this, callback, response, process).onDlgClick(null);
				} else {
					if (callback instanceof LoadingSessionCallback) {
						((LoadingSessionCallback) callback).dismiss();
					}
					payment.payFail();
				}
			}
		};
		ExecuteClickListener update = new ExecuteClickListener(this, url, afterDownload);
		// String lookup needs a Context, so StringResources is initialised before the forced
		// dialog reads its message.
		StringResources.init(activity);
		// Forced means a single non-cancellable update button; otherwise there are two buttons,
		// and the cancel button carries the same ResultClickListener that the download path uses.
		if (force) {
			new SingleButtonDialogBuilder(activity).setMessage(StringResources.getString("pay_important_update"))
					.setNotCancelable().setSureListener(update).show();
		} else {
			new DoubleButtonDialogBuilder(activity).setMessage("发现新版本，是否现在更新？").setNotCancelable()
					.setSureButton("立即更新", update)
					.setCancelButton("以后再说", new ResultClickListener(this, callback, response, process)).show();
		}
	}

	/** 支付流程结束：通知服务端结束会话 */
	public void stop() {
		// With no token there is no session to end, so nothing is sent and the flag is left
		// unchanged.
		if (TextUtils.isEmpty(payment.TOKEN_ID)) {
			return;
		}
		PayRequestManager.getInstance().sendRequest(payment, new EndSessionRequest(), new EmptyTaskListener(this));
		// Set right after the request is queued, without waiting for the end-session reply.
		payment.isFail2Begsession = true;
	}
}

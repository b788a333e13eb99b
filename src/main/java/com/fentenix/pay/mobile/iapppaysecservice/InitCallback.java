/*
 * Handles the reply of the init request. A successful reply with update text shows either a forced
 * update prompt or a non-cancelable overdue dialog. Without update text it resets the local cache
 * and the pay_default, pay_tmpkeyfile and HelpInfo preference files, stores the reply's settings
 * and the key pair in ConfigManager, then starts a session through PayManager.beginSession. A
 * failed or null reply gets a default error text, is reported to statistics with code 1103, and
 * shows a dialog whose button makes the payment fail.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fentenix.pay.statistics.StatisticsReporter;
import com.fentenix.pay.mobile.protocol.response.InitResponse;
import com.fentenix.pay.mobile.protocol.response.PayResponse;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.task.TaskListener;
import com.fentenix.pay.mobile.iapppaysecservice.ui.SingleButtonDialogBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ConfigManager;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

import org.json.JSONObject;

import java.util.Iterator;

final class InitCallback implements TaskListener {
	final PayManager payManager;
	final PayManager.SessionCallback callback;
	final DesProxy.KeyPair keys;
	/**
	 * Always true; passed to beginSession as its second argument.
	 */
	final boolean restart = true;

	InitCallback(PayManager payManager, PayManager.SessionCallback payCallback,
			DesProxy.KeyPair keyPair) {
		this.payManager = payManager;
		this.callback = payCallback;
		this.keys = keyPair;
	}

	@Override
	public final void onPostExeute(PayResponse payResponse) {
		// A null reply and any nonzero return code take the failure branch; success casts to
		// InitResponse, so a successful reply must be one.
		if (payResponse != null && payResponse.getRetCode() == 0) {
			Logger.trace("StartTask", "init()", "init SUCCESS");
			InitResponse initResponse = (InitResponse) payResponse;
			String updateInfo = initResponse.updateInfo;
			// Only a forceUpdate value of exactly 1 counts as forced; any other value, such as 0
			// or 2, is treated as optional.
			this.payManager.forceUpdate = initResponse.forceUpdate == 1;
			if (!TextUtils.isEmpty(updateInfo)) {
				if (this.payManager.forceUpdate) {
					StringResources.init(this.payManager.payment.mActivity);
					StringResources.getString("pay_important_update", new Object[0]);
					this.payManager.promptUpdate(updateInfo, true, this.callback, null, true);
				} else {
					SingleButtonDialogBuilder builder = new SingleButtonDialogBuilder(
							this.payManager.payment.mActivity);
					StringResources.init(this.payManager.payment.mActivity);
					// Optional update: the overdue dialog's OverdueClickListener receives this
					// callback and the response, so what happens next is left to that listener.
					builder.setMessage(
									StringResources.getString("pay_is_overdue", new Object[0]))
							.setNotCancelable()
							.setSureListener(new OverdueClickListener(this, payResponse)).show();
				}
			} else {
				// No update pending: wipe local caches and stored preferences, then store the new keys
				Logger.log("init resp 清空缓存并初始化");
				this.payManager.localCache.clear();
				// The marker is written right after clear, so it is the only entry this step
				// leaves in the local cache.
				this.payManager.localCache.putSecureString("local_cache_flag", "local_cache_flag");
				Context context = this.payManager.payment.mActivity;
				ConfigManager.getInstance().clearCache();
				ConfigManager.getInstance().clearStorage(context);
				SharedPreferences sharedPreferences = context
						.getSharedPreferences("pay_default", 0);
				SharedPreferences.Editor edit = sharedPreferences.edit();
				// Read before edit.clear() so its value survives the wipe; if it is missing, it
				// becomes the empty string.
				String clientVersion = sharedPreferences.getString("client_version", "");
				edit.clear();
				// The client version stays, and the settings that the init reply carries (initExtra, a JSON
				// object of names and values) take the place of the old ones.
				edit.putString("client_version", clientVersion);
				try {
					// If initExtra doesn't parse as a JSON object, the catch logs it and the
					// committed preferences hold only client_version. Example: initExtra {"a":"1"}
					// leaves client_version and a=1.
					JSONObject settings = new JSONObject(initResponse.initExtra);
					for (Iterator<String> names = settings.keys(); names.hasNext();) {
						String name = names.next();
						edit.putString(name, settings.getString(name));
					}
				} catch (Exception e) {
					Logger.log("init resp 没有可用的配置: " + e);
				}
				// commit writes synchronously, before the next preference files are cleared.
				edit.commit();
				SharedPreferences sharedPreferences2 = context
						.getSharedPreferences("pay_tmpkeyfile", 0);
				SharedPreferences.Editor edit2 = sharedPreferences2.edit();
				edit2.clear();
				edit2.commit();
				SharedPreferences sharedPreferences3 = context
						.getSharedPreferences("HelpInfo", 0);
				SharedPreferences.Editor edit3 = sharedPreferences3.edit();
				edit3.clear();
				edit3.commit();
				// Keys and init data are stored only on this branch, after the preference reset,
				// and save persists them before beginSession runs.
				int keyIndex = DesProxy.getKeyIndex();
				ConfigManager.getInstance().setKeyIndex(keyIndex);
				ConfigManager.getInstance().setPrimaryKey(this.keys.getPrimary());
				ConfigManager.getInstance().setSecondaryKey(this.keys.getSecondary());
				ConfigManager.getInstance().setInitData(initResponse.initData);
				ConfigManager.getInstance().setInitExtra(initResponse.initExtra);
				ConfigManager.getInstance().save(this.payManager.payment.mActivity);
				this.payManager.beginSession(this.callback, this.restart);
			}
		} else {
			// A LoadingSessionCallback is dismissed first so the error dialog is not shown behind it.
			if (this.callback != null && (this.callback instanceof PayManager.LoadingSessionCallback)) {
				((PayManager.LoadingSessionCallback) this.callback).dismiss();
			}
			// code is the text sent to statistics: "error" for a null reply, otherwise the return
			// code, so retCode 5 gives "init#5".
			String code = "error";
			if (payResponse != null) {
				code = new StringBuilder().append(payResponse.getRetCode())
						.toString();
			}
			// A null response shows the network error text like an empty message.
			if (payResponse == null) {
				payResponse = new PayResponse();
			}
			if (TextUtils.isEmpty(payResponse.errorMessage)) {
				StringResources.init(this.payManager.payment.mActivity);
				payResponse.errorMessage = StringResources.getString(
						"pay_network_unconnent", new Object[0]);
			}
			Logger.log("init 返回结果失败 退出 : " + payResponse.errorMessage);
			StatisticsReporter.getInstance(this.payManager.payment.mActivity).report(1103,
					"init#" + code);
			// The dialog is non-cancelable; its button leads to payment.payFail through
			// PayFailClickListener.
			new SingleButtonDialogBuilder(this.payManager.payment.mActivity).setMessage(
					payResponse.errorMessage).setNotCancelable().setSureListener(
					new PayFailClickListener(this)).show();
		}
	}

	@Override
	public final void onPreExecute() {
	}
}

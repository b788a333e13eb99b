/*
 * Handles the reply of the user authentication request. On success it records the balance and
 * active state in the payment object and in CardBalance, which is loaded, updated and saved. On
 * failure it reports the code to statistics and shows a non-cancelable error dialog. Any non-null
 * reply, success or failure, is then passed to the session callback.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.text.TextUtils;

import com.fentenix.pay.statistics.StatisticsReporter;
import com.fentenix.pay.mobile.protocol.response.PassportResponse;
import com.fentenix.pay.mobile.protocol.response.PayResponse;
import com.fentenix.pay.mobile.iapppaysecservice.task.TaskListener;
import com.fentenix.pay.mobile.iapppaysecservice.ui.SingleButtonDialogBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.utils.CardBalance;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;

final class UserAuthCallback implements TaskListener {
	final PayManager payManager;
	final PayManager.SessionCallback callback;

	UserAuthCallback(PayManager payManager, PayManager.SessionCallback payCallback) {
		this.payManager = payManager;
		this.callback = payCallback;
	}

	@Override
	public final void onPostExeute(PayResponse payResponse) {
		if (payResponse != null && payResponse.getRetCode() == 0) {
			Logger.trace("StartTask", "userAuth()", "userAuth SUCCESS");
			PassportResponse passportResponseP = (PassportResponse) payResponse;
			// Stays 0 when the reply's balance is negative, so CardBalance never receives a
			// negative value, while the payment's balance keeps its earlier value. Example:
			// balance -1 stores 0 in CardBalance and skips setmBalance.
			int balance = 0;
			if (passportResponseP.balance >= 0) {
				this.payManager.payment.setmBalance(passportResponseP.balance);
				balance = passportResponseP.balance;
			}
			// Loaded first, so the setters below change the loaded state that save writes at the
			// end.
			CardBalance.getInstance().load(this.payManager.payment.mActivity);
			CardBalance.getInstance().setActiveFlag(passportResponseP.activeFlag);
			CardBalance.getInstance().setBalance(balance);
			Logger.log(
					new StringBuilder("用户鉴权成功 是否激活 ")
							.append(passportResponseP.activeFlag == 1).append(" 用户名 ")
							.append(passportResponseP.userName).append(" 金额 ")
							.append(passportResponseP.balance).toString());
			if (passportResponseP.activeFlag == 1) {
				String userName = passportResponseP.userName;
				this.payManager.payment.LOGINNAME = userName;
				// The stored user name is payment.mOpenUserName, not the userName from the reply,
				// which goes to LOGINNAME instead.
				CardBalance.getInstance().setUserName(this.payManager.payment.mOpenUserName);
				this.payManager.payment.IFACTIVE = true;
			} else {
				this.payManager.payment.LOGINNAME = "";
				CardBalance.getInstance().setUserName("");
				this.payManager.payment.IFACTIVE = false;
			}
			CardBalance.getInstance().save(this.payManager.payment.mActivity);
		} else {
			Logger.log("鉴权失败 ");
			// A null reply reports "userauth#error"; a reply with retCode 3 reports "userauth#3".
			String errorCode = payResponse != null ? new StringBuilder().append(
					payResponse.getRetCode()).toString() : "error";
			StatisticsReporter.getInstance(this.payManager.payment.mActivity).report(1103,
					"userauth#" + errorCode);
			// A null response shows the network error text like an empty message.
			PayResponse failed = payResponse != null ? payResponse : new PayResponse();
			if (TextUtils.isEmpty(failed.errorMessage)) {
				StringResources.init(this.payManager.payment.mActivity);
				failed.errorMessage = StringResources.getString(
						"pay_network_unconnent", new Object[0]);
			}
			new SingleButtonDialogBuilder(this.payManager.payment.mActivity)
					.setMessage(failed.errorMessage).setNotCancelable()
					.setSureListener(
							new AuthFailClickListener(this, failed)).show();
		}
		// A null reply skips the callback, even though the error dialog was shown with a fresh
		// PayResponse.
		if (this.callback != null && payResponse != null) {
			this.callback.onAfterBegSession(payResponse);
		}
	}

	@Override
	public final void onPreExecute() {
	}
}

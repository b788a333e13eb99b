/*
 * Handles the account reply to a balance payment. A status of 0 reloads the stored card balance,
 * subtracts mFinalPrice, saves the result and reports success: a balance of 500 and a price of 120
 * save 380. A retCode of 106 only reloads the stored balance and shows it again. Any other reply
 * does nothing.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.protocol.response.AccountResponse;
import com.fentenix.pay.mobile.iapppaysecservice.charge.ResponseCallback;
import com.fentenix.pay.mobile.iapppaysecservice.utils.CardBalance;
import com.fentenix.pay.mobile.ui.util.Analytics;

class BalancePayCallback implements ResponseCallback{
	final PayActivity payActivity;

	BalancePayCallback(PayActivity payActivity) {
		this.payActivity = payActivity;
	}
	@Override
	public void onResponse(Object response) {
		// The response must be an AccountResponse, or this cast throws.
		AccountResponse accountResponse = (AccountResponse) response;
		Analytics.sendCodeEvent("appchinapay_interface",
				accountResponse.status+"");
		if(accountResponse.status==0){ //成功才减余额
				CardBalance.getInstance().load(payActivity.mActivity);
				int balance = CardBalance.getInstance()
						.getBalance();
				int mFinalPrice2 = payActivity.mFinalPrice;
				balance = balance - mFinalPrice2;
				CardBalance.getInstance().setBalance(balance);
				CardBalance.getInstance().save(payActivity.mActivity);
			payActivity.paySucc();
		}else if(accountResponse.getRetCode()==106){
			CardBalance.getInstance().load(payActivity.mActivity);
			int balance = CardBalance.getInstance()
					.getBalance();
			payActivity.freshBalance(balance);
		}
	}
}

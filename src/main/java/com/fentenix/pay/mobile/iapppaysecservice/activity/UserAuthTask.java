/*
 * Handles the reply to a repeated user authentication. On success it resets the cached card
 * balance, fills it with the account id, balance and user name, saves it and then starts a
 * non-initial pricing. On failure it reports event 1103 as "userauth#<code>" and shows a
 * non-cancelable error dialog. That dialog's button goes to AuthFailSureListener together with the
 * reply.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.fentenix.pay.statistics.StatisticsReporter;
import com.fentenix.pay.mobile.protocol.response.PayResponse;
import com.fentenix.pay.mobile.protocol.response.PassportResponse;
import com.fentenix.pay.mobile.iapppaysecservice.task.DialogTask;
import com.fentenix.pay.mobile.iapppaysecservice.ui.SingleButtonDialogBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.utils.CardBalance;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;

class UserAuthTask extends DialogTask {
    final PayActivity payActivity;

    UserAuthTask(PayActivity payActivity, Activity activity, String loadingMsg) {
        super(activity, loadingMsg);
        this.payActivity = payActivity;
    }

    @Override
    public void onPostExeute(PayResponse response) {
        super.onPostExeute(response);
        if(response != null && response.getRetCode()==0){	//鉴权成功，重新批价
        	Logger.trace("StartTask", "userAuth()", "userAuth SUCCESS");
        	Logger.log("重新作用户鉴权成功");
            PassportResponse mPassportResponse = (PassportResponse) response;
            int mBalance = 0;
            // A negative balance is not stored on the activity, and the card balance is set to 0.
            // For example, -1 leaves the activity's balance unchanged and saves 0.
            if (mPassportResponse.balance >= 0){
                payActivity.setmBalance(mPassportResponse.balance);
                mBalance = mPassportResponse.balance;
            }
            // The card balance is reset first, then filled, and saved only after every field below
            // has been set.
            CardBalance.getInstance().reset(payActivity.mActivity);
            CardBalance.getInstance().setAccountId(mPassportResponse.accountId);
            CardBalance.getInstance().setBalance(mBalance);
            payActivity.mOpenUserName = mPassportResponse.userName;
            // A null or empty user name clears LOGINNAME and the stored name and sets IFACTIVE to
            // false.
            if(!TextUtils.isEmpty(payActivity.mOpenUserName)) {
                 payActivity.LOGINNAME = payActivity.mOpenUserName;
                 CardBalance.getInstance().setUserName(payActivity.LOGINNAME);
                 payActivity.IFACTIVE = true;
            } else {
                 payActivity.LOGINNAME = "";
                 CardBalance.getInstance().setUserName("");
                 payActivity.IFACTIVE = false;
            }
            CardBalance.getInstance().save(payActivity.mActivity);
            //加载成功后开始批价
            payActivity.remotePricing(false);
        } else{  
        	Logger.log("重新作用户鉴权失败");
        	String errorCode = response != null?response.getRetCode()+"" : "error";
    		StatisticsReporter.getInstance(payActivity.mActivity).report(1103,"userauth#"+errorCode);
        	// A missing response or an empty message is replaced with the network-error string.
        	String errorMessage = response != null ? response.errorMessage : null;
        	if(TextUtils.isEmpty(errorMessage)){
        		StringResources.init(payActivity.mActivity);
    			errorMessage = StringResources.getString("pay_network_unconnent", new Object[0]);
        	}
        	// The reply is handed to AuthFailSureListener so it can check the return code when the
        	// button is pressed; it may be null here.
        	new SingleButtonDialogBuilder(payActivity.mActivity).setMessage(errorMessage).setNotCancelable().setSureListener(new AuthFailSureListener(this, response)).show();
        }
    }
}

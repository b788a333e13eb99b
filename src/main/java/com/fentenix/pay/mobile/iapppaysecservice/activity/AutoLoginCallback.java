package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.util.Log;

import com.fentenix.openid.IAccountCallback;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

/**
 * Account login callback: it returns the user name to the caller on success, or finishes with
 * 1101.
 */
class AutoLoginCallback implements IAccountCallback {
    AutoLoginCallback(PayActivity payActivity, IUserIdCallBack iuseridcallback) {
        this.payActivity = payActivity;
        callBack = iuseridcallback;
    }

    @Override
    public void onCallBack(int i, String s, int j) {
    	Logger.log("openId retCode "+i+" userName "+s);
        // 34950 is the only code treated as a successful login.
        if(i == 34950) {
            // The bind id is cleared before handing the user name on to the callback.
            payActivity.fastpay_bindID = "";
            Log.e("---","登录成功："+s+"#"+j);
            callBack.onCallBack(s);
        } else {
            payActivity.finished(1101);
        }
    }

    final PayActivity payActivity;

    final IUserIdCallBack callBack;
}

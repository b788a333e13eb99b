/*
 * Receives the account SDK's login result. A success clears the activity's fastpay bind id and
 * hands the user name to the given IUserIdCallBack. Any other code finishes the pay activity with
 * PAY_GET_USERINFO_FAIL.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.util.Log;

import com.fentenix.mpay.main.SDKApi;
import com.fentenix.openid.IAccountCallback;
import com.fentenix.openid.PayHub;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

class AutoLoginCallback implements IAccountCallback {
    AutoLoginCallback(PayActivity payActivity, IUserIdCallBack callBack) {
        this.payActivity = payActivity;
        this.callBack = callBack;
    }

    @Override
    public void onCallBack(int code, String userName, int j) {
    	Logger.log("openId retCode "+code+" userName "+userName);
        // SDK_NOTIFY_RESULT_SUCCESS (34950) is the only code treated as a successful login.
        if(code == PayHub.SDK_NOTIFY_RESULT_SUCCESS) {
            // The bind id is cleared before the callback runs, so any code reached from onCallBack
            // already sees it empty.
            payActivity.fastpay_bindID = "";
            Log.e("---","登录成功："+userName+"#"+j);
            callBack.onCallBack(userName);
        } else {
            payActivity.finished(SDKApi.PAY_GET_USERINFO_FAIL);
        }
    }

    final PayActivity payActivity;

    final IUserIdCallBack callBack;
}

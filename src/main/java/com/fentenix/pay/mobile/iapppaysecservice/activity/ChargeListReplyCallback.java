/*
 * After the base callback runs, a return code of 0 stores the reply on the pay activity as the
 * charge list and opens ChargeActivity. Any other code does nothing more.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;
import android.content.Intent;

import com.fentenix.pay.mobile.protocol.response.PayResponse;
import com.fentenix.pay.mobile.protocol.response.ChargeListResponse;
import com.fentenix.pay.mobile.ui.activity.ChargeActivity;
import com.fentenix.pay.mobile.ui.activity.LoadingCallback;

class ChargeListReplyCallback extends LoadingCallback {
    final PayActivity payActivity;

    ChargeListReplyCallback(PayActivity payActivity, Activity activity) {
        super(activity);
        this.payActivity = payActivity;
    }

    @Override
    public void onPostExeute(PayResponse response) {
        super.onPostExeute(response);
        if(response.getRetCode()==0){
                // The list is stored before the activity is started, so it is already set when the
                // new screen is launched.
                payActivity.mGetChargeListMsgResponse = (ChargeListResponse) response;
                Intent intent = new Intent(payActivity.mActivity, ChargeActivity.class);
                payActivity.mActivity.startActivity(intent);
            return ;
        } 
    }
}

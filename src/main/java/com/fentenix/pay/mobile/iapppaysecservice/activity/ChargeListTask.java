/*
 * A loading-dialog task for the charge-list request. On success it stores the list on the pay
 * activity and then calls the optional callback, so the callback runs only once the list is in
 * place.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;

import com.fentenix.pay.mobile.protocol.response.PayResponse;
import com.fentenix.pay.mobile.protocol.response.ChargeListResponse;
import com.fentenix.pay.mobile.iapppaysecservice.task.DialogTask;

class ChargeListTask extends DialogTask {
    ChargeListTask(PayActivity payActivity, Activity activity, String loadingMsg, ICallBack iCallBack) {
        super(activity, loadingMsg);
        this.payActivity = payActivity;
        this.iCallBack = iCallBack;
    }

    @Override
    public void onPostExeute(PayResponse response) {
        super.onPostExeute(response);
        // Only a response with code 0 stores the list and calls the callback.
        if(response != null && response.getRetCode()==0){
                payActivity.mGetChargeListMsgResponse = (ChargeListResponse) response;
                // A null callback is allowed; the list is then only stored.
                if (iCallBack != null){
                    iCallBack.onCallBack();
                }
        } 
    }
    final PayActivity payActivity;
    final ICallBack iCallBack;
}

/*
 * Handles the payment-confirm reply. A return code of 0 reports success, while a null reply or any
 * other code shows the main payment dialog again.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;

import com.fentenix.pay.mobile.protocol.response.PayResponse;
import com.fentenix.pay.mobile.iapppaysecservice.task.DialogTask;

class PayConfirmReplyTask extends DialogTask {
    final PayActivity payActivity;

    PayConfirmReplyTask(PayActivity payActivity, Activity activity, String loadingMsg) {
        super(activity, loadingMsg);
        this.payActivity = payActivity;
    }

    @Override
    public void onPostExeute(PayResponse response) {
        super.onPostExeute(response);
        if(response != null && response.getRetCode()==0){
            payActivity.paySucc();
        }else{
            payActivity.showMainDialog();
        }
    }
}

/*
 * Runs after the payment session has been started. The base class handles the reply first. A
 * return code of 0 then starts the initial remote pricing, while any other code sends a
 * cashier_failed event, logs it and ends the payment as failed.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;

import com.fentenix.pay.mobile.protocol.response.PayResponse;
import com.fentenix.pay.mobile.iapppaysecservice.SessionHelper;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.ui.util.Analytics;

class BeginSessionTask extends SessionHelper.StartSessionTask {
    final PayActivity payActivity;

    BeginSessionTask(PayActivity payActivity, Activity activity, String loadingMsg) {
        super(activity, loadingMsg);
        this.payActivity = payActivity;
    }

    @Override
    public void onAfterBegSession(PayResponse response) {
        // The base handling runs before the branch, so its work is done whether pricing starts or
        // the payment fails.
        super.onAfterBegSession(response);
        if(response.getRetCode()==0) {
            // The argument true marks this as the initial pricing, so a later pricing failure ends
            // the payment (see PricingFailSureListener).
            payActivity.remotePricing(true);
        } else {
        	Analytics.sendEvent("cashier_failed",null);
        	Logger.log("beging session fail");
            payActivity.payFail();
        }
    }
}

/*
 * Handles the sure button of the exit dialog. With isLeadReg set it reports success. Otherwise it
 * reports event 1209 with the current return code and finishes the activity: as a cancel on the
 * first entry, and later as a success only when PayEnvironment records a succeeded payment.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;

import com.fentenix.mpay.main.SDKApi;
import com.fentenix.pay.statistics.StatisticsReporter;
import com.fentenix.pay.mobile.iapppaysecservice.PayEnvironment;
import com.fentenix.pay.mobile.iapppaysecservice.charge.PayResultQuery;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

class ExitDialogSureListener extends DialogButtonListener {
    final PayActivity payActivity;

    ExitDialogSureListener(PayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onDlgClick(View view) {
    	if(payActivity.isLeadReg){
    		payActivity.paySucc();
    	}else{
        StatisticsReporter.getInstance(payActivity.mActivity).report(1209,payActivity.mRetCode+"");
        if(!payActivity.mIsFirstEntry){
        	if(PayEnvironment.getInstance().paySucceeded){
				// The failed order id and the success flag are reset before finishing, so a later
				// payment starts without them.
				PayResultQuery.failedOrderId = "";
				PayEnvironment.getInstance().paySucceeded = false;
    			payActivity.finished(SDKApi.PAY_SUCCESS); 
			}else{
    			payActivity.finished(SDKApi.PAY_CANCEL);
			}
        }else{
        	payActivity.finished(SDKApi.PAY_CANCEL);
        }
    	}
    }
}

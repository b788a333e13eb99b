/*
 * Confirms a balance payment: the click is reported as statistics event 1402 before the activity
 * sends its payment request.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;

import com.fentenix.pay.statistics.StatisticsReporter;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

class BalancePaySureListener extends DialogButtonListener {
    final PayActivity payActivity;

    BalancePaySureListener(PayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onDlgClick(View view) {
    	StatisticsReporter.getInstance(payActivity.mActivity).report(1402);
        payActivity.sendPayReq();
    }
}

/*
 * Records statistics event 1403 when the cancel button of the balance-payment dialog is pressed;
 * no payment state changes here.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;

import com.fentenix.pay.statistics.StatisticsReporter;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

class BalancePayCancelListener extends DialogButtonListener {
    final PayActivity payActivity;

    BalancePayCancelListener(PayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onDlgClick(View view) {
    	StatisticsReporter.getInstance(payActivity.mActivity).report(1403);

    }
}

package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;

import com.fentenix.pay.statistics.StatisticsReporter;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;
import com.fentenix.pay.mobile.ui.util.Analytics;

/**
 * Recharge button: it reports the click, then loads the charge list before opening the charge
 * screen; the payment goes on by itself once the recharge is in.
 */
class RechargeSureListener extends DialogButtonListener {
    final PayActivity payActivity;

    RechargeSureListener(PayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onDlgClick(View view) {
        Analytics.sendEvent("cashier_click_recharge_skip",null);
        StatisticsReporter.getInstance(payActivity.mActivity).report(1401);
        // Set before the charge list is requested, so the flag is already true when the recharge
        // completes and the payment resumes.
        payActivity.isAutoPay = true;
		// Called on the shared instance, not the captured activity, so both must be the same for
		// the charge screen to open on the right activity.
		PayActivity.getInstance().getChargetypeList(new OpenChargeScreenCallback(this));
    }
}

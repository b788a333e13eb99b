package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

/**
 * Confirm button of the no-network dialog: the payment ends as failed.
 */
class NoNetworkSureListener extends DialogButtonListener {
    final PayActivity payActivity;

    NoNetworkSureListener(PayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onDlgClick(View view) {
        // No retry is offered. ConfirmNoNetworkSureListener returns to the main dialog instead.
        payActivity.payFail();
    }
}

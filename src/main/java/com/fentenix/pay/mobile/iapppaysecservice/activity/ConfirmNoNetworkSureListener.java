/*
 * The sure button of the no-network dialog brings back the main payment dialog.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

class ConfirmNoNetworkSureListener extends DialogButtonListener {
    final PayActivity payActivity;

    ConfirmNoNetworkSureListener(PayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onDlgClick(View view) {
       payActivity.showMainDialog();
 
    }
}

package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

/**
 * Dialog button listener that goes back to the main pay dialog.
 */
class PayActivity$15 extends DialogButtonListener {
    final PayActivity payActivity;

    PayActivity$15(PayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onDlgClick(View view) {
       // Reopens the main dialog instead of finishing the activity, so the user can retry.
       payActivity.showMainDialog();
 
    }
}

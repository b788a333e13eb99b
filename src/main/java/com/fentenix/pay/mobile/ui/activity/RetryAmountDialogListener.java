/*
 * Dialog button handler that starts payment again with the type number of the activity's current
 * payType, read when the button is pressed.
 */
package com.fentenix.pay.mobile.ui.activity;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

final class RetryAmountDialogListener extends DialogButtonListener {
    final SelectAmountActivity activity;

    RetryAmountDialogListener(SelectAmountActivity selectAmountActivity) {
        this.activity = selectAmountActivity;
    }

    @Override
    public final void onDlgClick(View view) {
        this.activity.startPay(this.activity.payType.type);
    }
}

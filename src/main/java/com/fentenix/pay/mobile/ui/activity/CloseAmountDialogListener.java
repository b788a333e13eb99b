/*
 * Dialog button handler that finishes the SelectAmountActivity, closing the amount screen instead
 * of continuing.
 */
package com.fentenix.pay.mobile.ui.activity;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

final class CloseAmountDialogListener extends DialogButtonListener {
    final SelectAmountActivity activity;

    CloseAmountDialogListener(SelectAmountActivity selectAmountActivity) {
        this.activity = selectAmountActivity;
    }

    @Override
    public final void onDlgClick(View view) {
        this.activity.finish();
    }
}

/*
 * Button handler for the over-limit warning built in AmountTextWatcher: it empties the amount
 * field so the rejected value is discarded.
 */
package com.fentenix.pay.mobile.ui.activity;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

final class ClearAmountDialogListener extends DialogButtonListener {
    final AmountTextWatcher owner;

    ClearAmountDialogListener(AmountTextWatcher amountTextWatcher) {
        this.owner = amountTextWatcher;
    }

    @Override
    public final void onDlgClick(View view) {
        this.owner.activity.amountInput.setText("");
    }
}

/*
 * Checks the typed amount after every edit. A value above 1000 raises a warning dialog. Any other
 * non-empty text sets amountRequired, clears the grid selection and reports the parsed amount.
 * Empty text clears amountRequired.
 */
package com.fentenix.pay.mobile.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.fentenix.pay.mobile.iapppaysecservice.ui.SingleButtonDialogBuilder;

final class AmountTextWatcher implements TextWatcher {
    final SelectAmountActivity activity;

    AmountTextWatcher(SelectAmountActivity selectAmountActivity) {
        this.activity = selectAmountActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The length test skips parsing for short input: "1000" passes on to the next branch,
        // while "1001" shows the dialog, whose button clears the field. Both parses assume the
        // text holds only digits.
        if (editable.toString().length() > 3 && Integer.parseInt(editable.toString()) > 1000) {
            new SingleButtonDialogBuilder(this.activity).setMessage("为您的账户安全，输入的金额不能超过1000元").setSureListener(new ClearAmountDialogListener(this)).show();
        } else if (editable.length() > 0) {
            this.activity.amountRequired = true;
            this.activity.denominationAdapter.clearSelection();
            SelectAmountActivity.onAmountSelected(this.activity, Integer.parseInt(this.activity.amountInput.getText().toString().trim()));
        } else {
            this.activity.amountRequired = false;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}

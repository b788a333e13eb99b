/*
 * Click handler that passes the confirm action to SelectAmountActivity.submitAmount along with its
 * activity.
 */
package com.fentenix.pay.mobile.ui.activity;

import android.view.View;

final class ConfirmAmountListener implements View.OnClickListener {
    final SelectAmountActivity activity;

    ConfirmAmountListener(SelectAmountActivity selectAmountActivity) {
        this.activity = selectAmountActivity;
    }

    @Override
    public final void onClick(View view) {
        SelectAmountActivity.submitAmount(this.activity);
    }
}

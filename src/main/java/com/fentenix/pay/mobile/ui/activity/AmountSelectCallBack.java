/*
 * Reacts to a confirmed grid choice by reporting the grid's selected amount to the activity, then
 * empties and unfocuses the typed-amount field so only the grid value stands.
 */
package com.fentenix.pay.mobile.ui.activity;

final class AmountSelectCallBack implements SelectAmountActivity.AmountConfirmListener {
    final SelectAmountActivity activity;

    AmountSelectCallBack(SelectAmountActivity selectAmountActivity) {
        this.activity = selectAmountActivity;
    }

    @Override
    public final void onConfirm() {
        SelectAmountActivity.onAmountSelected(this.activity, this.activity.denominationAdapter.getSelectedAmount());
        this.activity.amountInput.setText("");
        this.activity.amountInput.clearFocus();
    }
}

/*
 * Click handler that finishes the PcPayActivity it was built with, doing no other work.
 */
package com.fentenix.pay.mobile.ui.activity;

import android.view.View;

final class PcPayCloseListener implements View.OnClickListener {
    final PcPayActivity activity;

    PcPayCloseListener(PcPayActivity pcPayActivity) {
        this.activity = pcPayActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}

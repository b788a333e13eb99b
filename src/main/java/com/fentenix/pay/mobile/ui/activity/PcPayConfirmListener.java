/*
 * Click handler that passes the PayActivity singleton's urlPayTypePC, read at click time rather
 * than at construction, to PcPayActivity.openPcPayUrl.
 */
package com.fentenix.pay.mobile.ui.activity;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;

final class PcPayConfirmListener implements View.OnClickListener {
    final PcPayActivity activity;

    PcPayConfirmListener(PcPayActivity pcPayActivity) {
        this.activity = pcPayActivity;
    }

    @Override
    public final void onClick(View view) {
        PcPayActivity.openPcPayUrl(this.activity, PayActivity.getInstance().urlPayTypePC);
    }
}

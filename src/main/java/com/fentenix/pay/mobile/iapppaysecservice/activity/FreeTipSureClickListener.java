/*
 * Sure button of the free-use notice. It saves whether the checkbox is ticked, dismisses the
 * dialog if one is held, and finishes the activity with PAY_SUCCESS.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;
import android.widget.CheckBox;

import com.fentenix.mpay.main.SDKApi;

class FreeTipSureClickListener implements android.view.View.OnClickListener {
    FreeTipSureClickListener(PayActivity payActivity, CheckBox checkbox) {
        this.payActivity = payActivity;
        checkBox = checkbox;
    }

    @Override
    public void onClick(View view) {
        // The saved "tip" flag is what PricingReplyCallback reads to skip this dialog next time.
        if (checkBox.isChecked())
        {
            payActivity.mLocalFeeHelper.putBoolean("tip", true);
        } else
        {
            payActivity.mLocalFeeHelper.putBoolean("tip", false);
        }
        if (payActivity.dialog != null)
        {
            payActivity.dialog.dismiss();
        }
        // The result is success whether or not the box is ticked; only the saved flag differs.
        payActivity.finished(SDKApi.PAY_SUCCESS);
    }

    final PayActivity payActivity;

    final CheckBox checkBox;

}

/*
 * Runs the given callback when the dialog button is pressed. The callback is called without a null
 * check, so one must be supplied.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

class ContinuePayListener extends DialogButtonListener
{

    @Override
    public void onDlgClick(View view)
    {
        iCallBack.onCallBack();
    }

    final PayActivity payActivity;

    final ICallBack iCallBack;

    ContinuePayListener(PayActivity payActivity, ICallBack iCallBack)
    {
        this.payActivity = payActivity;
        this.iCallBack = iCallBack;
    }
}

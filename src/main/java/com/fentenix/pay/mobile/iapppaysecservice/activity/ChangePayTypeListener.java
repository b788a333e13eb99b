/*
 * A dialog button listener that keeps the pay activity, but its click handler has an empty body.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

class ChangePayTypeListener extends DialogButtonListener
{

    @Override
    public void onDlgClick(View view)
    {
    }

    final PayActivity payActivity;

    ChangePayTypeListener(PayActivity payActivity)
    {
        this.payActivity = payActivity;
    }
}

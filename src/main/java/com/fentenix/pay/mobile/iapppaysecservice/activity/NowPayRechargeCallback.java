/*
 * An ICallBack that keeps the pay activity but does nothing when called.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

class NowPayRechargeCallback implements ICallBack
{

    @Override
    public void onCallBack()
    {
    }

    final PayActivity payActivity;

    NowPayRechargeCallback(PayActivity payActivity)
    {
        this.payActivity = payActivity;
    }
}

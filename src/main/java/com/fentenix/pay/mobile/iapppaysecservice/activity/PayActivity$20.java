package com.fentenix.pay.mobile.iapppaysecservice.activity;

/**
 * Callback whose onCallBack does nothing when called.
 */
class PayActivity$20 implements ICallBack
{

    @Override
    public void onCallBack()
    {
    }

    final PayActivity payActivity;

    PayActivity$20(PayActivity payActivity)
    {
        this.payActivity = payActivity;
    }
}

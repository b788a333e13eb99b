package com.fentenix.pay.mobile.iapppaysecservice.activity;

/**
 * Callback whose onCallBack does nothing when called.
 */
class PayActivity$18 implements ICallBack
{

    @Override
    public void onCallBack()
    {
    }

    final PayActivity payActivity;

    PayActivity$18(PayActivity payActivity)
    {
        this.payActivity = payActivity;
    }
}

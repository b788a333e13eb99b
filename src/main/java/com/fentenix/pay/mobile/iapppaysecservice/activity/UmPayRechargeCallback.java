package com.fentenix.pay.mobile.iapppaysecservice.activity;

/**
 * Callback whose onCallBack does nothing when called.
 */
class UmPayRechargeCallback implements ICallBack
{

    @Override
    public void onCallBack()
    {
    }

    final PayActivity payActivity;

    /**
     * Keeps a reference to the activity for the life of this callback.
     */
    UmPayRechargeCallback(PayActivity payActivity)
    {
        this.payActivity = payActivity;
    }
}

package com.fentenix.pay.mobile.iapppaysecservice.activity;

/**
 * Callback whose onCallBack does nothing when called.
 */
class WechatRechargeCallback implements ICallBack
{

    @Override
    public void onCallBack()
    {
    }

    final PayActivity payActivity;

    /**
     * Keeps a reference to the activity for the life of this callback.
     */
    WechatRechargeCallback(PayActivity payActivity)
    {
        this.payActivity = payActivity;
    }
}

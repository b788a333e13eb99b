package com.fentenix.pay.mobile.iapppaysecservice.activity;

/**
 * Account login continuation: it keeps the logged-in user name and goes on to pricing.
 */
class EnterPayHubCallback implements IUserIdCallBack {
    EnterPayHubCallback(PayActivity payActivity, String network) {
        this.payActivity = payActivity;
        this.network = network;
    }

    @Override
    public void onCallBack(String userName) {
        // A null name is stored as an empty string, so mOpenUserName is never set to null here.
        payActivity.mOpenUserName = userName == null ? "" : userName;
        payActivity.enter2PayHub("true", network);
    }

    final PayActivity payActivity;

    final String network;
}

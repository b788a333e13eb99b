package com.fentenix.pay.mobile.iapppaysecservice.activity;

/**
 * Background thread started with the session: it fetches the payment config package.
 */
class PayActivity$2 extends Thread {
    final PayActivity payActivity;

    PayActivity$2(PayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void run() {
        payActivity.getResourcesFile();
    }
}

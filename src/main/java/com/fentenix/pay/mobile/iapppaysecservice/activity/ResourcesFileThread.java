package com.fentenix.pay.mobile.iapppaysecservice.activity;

/**
 * Background thread started with the session: it fetches the payment config package.
 */
class ResourcesFileThread extends Thread {
    final PayActivity payActivity;

    ResourcesFileThread(PayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void run() {
        // getResourcesFile runs on this background thread, not on the UI thread.
        payActivity.getResourcesFile();
    }
}

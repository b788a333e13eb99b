/*
 * Shows a non-cancelable loading dialog as soon as it is built and dismisses it when the task
 * posts its response; onPreExecute does nothing.
 */
package com.fentenix.pay.mobile.ui.activity;

import android.app.Activity;

import com.fentenix.pay.mobile.iapppaysecservice.task.TaskListener;
import com.fentenix.pay.mobile.protocol.response.PayResponse;

public abstract class BaseLoadingCallback implements TaskListener {
    private AnimatedLoadingDialog mDialog;

    public BaseLoadingCallback(Activity activity) {
        // The dialog exists only for a non-null activity, and dismissPD and onPostExeute both rely
        // on it.
        if (activity != null) {
            this.mDialog = new AnimatedLoadingDialog(activity);
            this.mDialog.setCancelable(false);
            if (!activity.isFinishing()) {
                this.mDialog.show();
            }
        }
    }

    public void dismissPD() {
        this.mDialog.dismiss();
    }

    @Override
    public void onPostExeute(PayResponse httpResponse) {
        this.mDialog.dismiss();
    }

    @Override
    public void onPreExecute() {
    }
}

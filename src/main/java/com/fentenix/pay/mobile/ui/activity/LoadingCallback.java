/*
 * Shows a non-cancelable loading dialog for the given activity as soon as it is built and
 * dismisses it once the task posts its response. Unlike BaseLoadingCallback it is concrete and
 * keeps the activity, and its public wrongText field is not read here.
 */
package com.fentenix.pay.mobile.ui.activity;

import android.app.Activity;

import com.fentenix.pay.mobile.iapppaysecservice.task.TaskListener;
import com.fentenix.pay.mobile.protocol.response.PayResponse;

public class LoadingCallback implements TaskListener {
    private Activity mActivity;
    private AnimatedLoadingDialog mDialog;
    public String wrongText;

    public LoadingCallback(Activity activity) {
        if (activity != null) {
            this.mActivity = activity;
            this.mDialog = new AnimatedLoadingDialog(this.mActivity);
            this.mDialog.setCancelable(false);
            if (!this.mActivity.isFinishing()) {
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

/*
 * A long press shows a version dialog whose message joins a fixed prefix, the double 1.0 (which
 * concatenates as "1.0") and the PayActivity singleton's acid. Returning false leaves the long
 * press unconsumed.
 */
package com.fentenix.pay.mobile.ui.activity;

import android.app.AlertDialog;
import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;

final class VersionInfoLongClickListener implements View.OnLongClickListener {
    final PayHubActivity activity;

    VersionInfoLongClickListener(PayHubActivity payHubActivity) {
        this.activity = payHubActivity;
    }

    @Override
    public final boolean onLongClick(View view) {
        new AlertDialog.Builder(this.activity).setTitle("版本信息").setMessage("V3.3.5_" + 1.0 + "_ACID:" + PayActivity.getInstance().acid).setNegativeButton("确定", null).create().show();
        return false;
    }
}

/*
 * Gates payment setup on a non-empty ware id. An empty id sets the shared CALL_FLAG to 1 and shows
 * a non-cancelable one-button warning dialog. A valid id sets CALL_FLAG to 2 and runs statistics
 * reporting. Reporting reads three switches through ActivityHelper and passes hardware, software
 * and app info to a new StatictiscManager for each switch that is on. Callers get an instance
 * through getInstance before calling init.
 */
package com.fentenix.pay.api.android;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;
import com.fentenix.pay.mobile.iapppaysecservice.ui.SingleButtonDialogBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ActivityHelper;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

/**
 * 支付初始化入口：检查商品id，并按配置开关上报终端及应用信息。
 */
public class PayConnect {

    private static PayConnect instance = null;//本类的实例

    private Activity activity;//Android application的句柄

    /**
     * 初始化PayConnect
     * 
     * @param activity
     *            当前的Activity
     * @return 本类的实例
     */
    public static synchronized PayConnect getInstance(Activity activity) {
        // Each call replaces the shared instance with a new one bound to the given activity, so an
        // earlier instance is never handed out again.
        instance = null;
        instance = new PayConnect(activity);
        return instance;
    }

    // 初始化状态 (0,未初始化，1,商品id为空，2初始化成功）
    public static int CALL_FLAG = 0;

    private PayConnect(Activity activity) {
        this.activity = activity;
    }

    /**
     * 初始化：商品id为空时弹出提示，否则上报统计数据
     */
    public void init(String waresid, String custom) {
        if (TextUtils.isEmpty(waresid)) {
            CALL_FLAG = 1;

            final SingleButtonDialogBuilder dialog = new SingleButtonDialogBuilder(activity);
            // String resources are initialised with the activity here because the message lookup
            // on the next line depends on them.
            StringResources.init(activity);
            dialog.setMessage(StringResources.getString("pay_warsid_error"))
                    .setNotCancelable().setSureListener(new DialogButtonListener() {
                        // The click handler is empty, so no further action follows the warning in
                        // this code.
                        @Override
                        public void onDlgClick(View v) {}
                    }).show();

        } else {

            CALL_FLAG = 2;
            Logger.log("PayConnect", "init()", "");

            // Reporting runs on a new instance for the same activity rather than on this one, and
            // that call also replaces the static instance.
            PayConnect payManager = PayConnect.getInstance(activity);
            payManager.reportStatistics(waresid, custom);
        }
    }

    /**
     * 上报各种数据
     * 
     * @param waresid
     *            商品id
     * @param custom
     *            应用自定义参数
     */
    public void reportStatistics(String waresid, String custom) {

        ActivityHelper actHelper = new ActivityHelper(activity);

        // A switch is on only when its stored value equals "true", ignoring case. A missing
        // setting defaults to "true", so all three reports run unless a setting turns them off.
        boolean hard_switch = "true".equalsIgnoreCase(actHelper.getString("terminal_hard_info_switch", "true"));
        boolean soft_switch = "true".equalsIgnoreCase(actHelper.getString("terminal_soft_info_switch", "true"));
        boolean app_switch = "true".equalsIgnoreCase(actHelper.getString("app_info_switch", "true"));

        StatictiscManager statictiscManager = new StatictiscManager();

        if (hard_switch) {
            statictiscManager.reportTerminalHard(activity);
        }
        if (soft_switch) {
            statictiscManager.reportTerminalSoft(activity);
        }
        if (app_switch) {
            statictiscManager.reportAppInfo(waresid, custom, activity);
        }

    }

}

package com.fentenix.pay.api.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.fentenix.mpay.ifmgr.IPayManager;
import com.fentenix.mpay.ifmgr.IPayResultCallback;
import com.fentenix.pay.mobile.iapppaysecservice.PayEnvironment;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;
import com.fentenix.pay.mobile.iapppaysecservice.ui.SingleButtonDialogBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ModeFlags;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务提供者
 * 
 * 
 */
public class PayProxy implements IPayManager, IPayResultCallback {

    public Context mContext;
    public IPayResultCallback mIPayResultCallback;
    public Handler mHandler;
    private Map payParams;
    private String payParamsString;
    private boolean debugMode;
    public static final String KEY_PAY_URL = "pay_url";
    private static PayProxy instance = null;
    /**
     * Static, so it guards across the whole process. It is set in onCreate and cleared only in
     * onPayResult, or in onDestroy once a pay activity exists.
     */
    private static boolean payInProgress = false;
    private Activity activity;
    private PayActivity payActivity = null;

    /**
     * One shared proxy, created on the first call.
     */
    public static PayProxy getInstance() {
        if (null == instance) {
            instance = new PayProxy();
        }
        return instance;
    }

    /**
     * 初始化
     * 
     * @param act
     * @param waresid
     *            商品id
     */
    @Override
    public void init(Activity act, String waresid) {
        this.activity = act;
        this.mContext = activity.getApplicationContext();
        // Passes null as the custom parameter, so app info is reported without one.
        PayConnect.getInstance(activity).init(waresid, null);

    }

    /**
     * 初始化并设置模式
     * 
     * @param act
     * @param waresid
     *            商品id
     * @param debug_mode
     *            为0时开启ModeFlags.debug
     */
    public void init(Activity act, String waresid, int debug_mode) {
        this.init(act, waresid, debug_mode, null);
    }

    /**
     * 传入应用参数
     * 
     * @param act
     * @param waresid
     *            商品id
     * @param debug_mode
     *            为0时开启ModeFlags.debug
     * @param custom
     *            应用自定义参数
     */
    @Override
    public void init(Activity act, String waresid, int debug_mode, String custom) {
        this.activity = act;
        this.mContext = activity.getApplicationContext();
        PayConnect.getInstance(activity).init(waresid, custom);
        // Any debug_mode other than 0 turns debug off. The flag is set only after PayConnect.init
        // has run.
        ModeFlags.debug = debug_mode == 0 ? true : false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Lifecycle calls are forwarded only after startpay has created a pay activity; before
        // that they do nothing. They go to PayActivity.getInstance(), not to the payActivity
        // field.
        if (payActivity != null) {
            PayActivity.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (payActivity != null) {
            PayActivity.getInstance().onConfigurationChanged(newConfig);
        }

    }

    public boolean onCreate() {
        // Only a successful init (flag 2) lets payment start. 0 means init was never called; 1
        // means the wares id was empty.
        if (PayConnect.CALL_FLAG == 2) {

            Logger.log("PayProxyActivity", "onCreate()", "");
            Logger.log("PayProxyActivity", "onCreate()", "Service URL = http://pay-service.example:6868/");

        } else {
            StringResources.init(activity);
            String warn = StringResources.getString("pay_init_error");
            if (PayConnect.CALL_FLAG == 1) {
                // In the empty wares id case, resources are reloaded from the application context
                // before that message is fetched.
                StringResources.init(mContext);
                warn = StringResources.getString("pay_warsid_error");
            }
            final SingleButtonDialogBuilder dialog = new SingleButtonDialogBuilder(activity);
            dialog.setMessage(warn).setNotCancelable().setSureListener(new DialogButtonListener() {
                @Override
                public void onDlgClick(View v) {}
            }).show();

            // Returning false makes startpay report -1 to the caller's callback.
            return false;
        }

        // Checked after the init check, so a failed init never sets the busy flag. Any second
        // request made before onPayResult or onDestroy clears the flag is refused.
        if (payInProgress) {// 取消频繁请求
            Logger.log("PayProxyActivity", "onCreate()", "Frequent operation");
            return false;
        } else {
            payInProgress = true;
        }

        // "a=1&b=x=y" becomes {a=1, b=x=y}: the string is split on "&", then each piece at its
        // first "=" only. A piece without "=" is dropped, and a later duplicate key overwrites an
        // earlier one. Null or blank input gives an empty map.
        Map map = new HashMap();
        String payString = payParamsString;

        if ((null != payString) && !("".equals(payString.trim()))) {
            String pairs[] = payString.split("&");
            for (int i = 0; i < pairs.length; i++) {
                if ((pairs[i] != "") && (pairs[i] != null)) {
                    String pair[] = pairs[i].split("=", 2);
                    if (pair.length == 2) {
                        map.put(pair[0], pair[1]);
                    }
                }
            }
        }

        payParams = map;
        // This proxy is passed as the result callback, so the outcome passes through onPayResult.
        PayActivity.getInstance().startpay(activity, debugMode, payParams, mHandler, this);

        return true;
    }

    @Override
    public Dialog onCreateDialog(int id) {
        if (payActivity != null) {
            return PayActivity.getInstance().onCreateDialog(id);
        } else {
            return null;
        }
    }

    @Override
    public void onDestroy() {
        if (payActivity != null) {

            Log.d("onDestroy", "PayProxy onDestroy onDestroy onDestroy onDestroy");

            payInProgress = false;
            PayActivity.getInstance().onDestroy();
        }
    }

    @Override
    public void onHandler(Message msg) {
        if (payActivity != null) {
            PayActivity.getInstance().onHandler(msg);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (payActivity != null) {
            return PayActivity.getInstance().onKeyDown(keyCode, event);
        } else {
            return false;
        }
    }

    @Override
    public void onPause() {
        if (payActivity != null) {
            PayActivity.getInstance().onPause();
        }
    }

    @Override
    public void onPayResult(int resultCode, String signValue, String resultInfo) {
        Logger.log("PayProxyActivity", "onActivityResult()", "");

        // Cleared before the caller is told, so the caller can start another payment from inside
        // its own callback.
        payInProgress = false;
        // Only a success passes the sign value and result info on; every other code reaches the
        // caller with empty strings.
        switch (resultCode) {
            case PayResult.PAY_SUCCESS:
                Logger.log("PayProxyActivity", "onActivityResult()", "signValue = "
                                + signValue);

                Logger.log("PayProxyActivity", "onActivityResult()", "resultInfo = "
                                + resultInfo);

                Logger.log("PayProxyActivity", "onActivityResult()", "Result = "
                                + resultCode + "");

                mIPayResultCallback.onPayResult(resultCode, signValue, resultInfo);
                break;

            default:
                Logger.log("PayProxyActivity", "onActivityResult()", "Result = "
                                + resultCode + "");
                mIPayResultCallback.onPayResult(resultCode, "", "");
                break;
        }

    }

    @Override
    public void onRestart() {
        if (payActivity != null) {
            PayActivity.getInstance().onRestart();
        }
    }

    @Override
    public void onResume() {
        if (payActivity != null) {
            PayActivity.getInstance().onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        if (payActivity != null) {
            PayActivity.getInstance().onSaveInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        if (payActivity != null) {
            PayActivity.getInstance().onStart();
        }
    }

    @Override
    public void onStop() {
        if (payActivity != null) {
            PayActivity.getInstance().onStop();
        }
    }

    @Override
    public void startpay(Activity act, boolean debugMode, String param,
                         Handler handler, IPayResultCallback callback) {
        if (payInProgress) {// 支付进行中：拒绝本次，不替换进行中的支付及其回调
            Logger.log("PayProxyActivity", "startpay()", "Frequent operation");
            // The rejected request still gets -1, the same code used when onCreate refuses.
            if (callback != null) {
                callback.onPayResult(-1, "", "");
            }
            return;
        }
        this.activity = act;
        this.mIPayResultCallback = callback;
        this.payParamsString = param;
        this.debugMode = debugMode;
        this.mHandler = handler;
        this.payActivity = null;

        // A fresh PayActivity is created for each accepted request; from here on the lifecycle
        // forwards take effect.
        payActivity = new PayActivity();
        payActivity.mActivity = act;
        PayEnvironment.getInstance().register(payActivity);

        boolean result = onCreate();
        // -1 is not one of the PayResult codes. It marks a request that never started.
        if (!result && mIPayResultCallback != null) {
            mIPayResultCallback.onPayResult(-1, "", "");
        }
    }

}

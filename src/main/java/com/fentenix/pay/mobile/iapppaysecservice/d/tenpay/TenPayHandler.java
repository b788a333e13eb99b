/*
 * If TenpayServiceHelper reports the service installed, starts a charge through it. Otherwise,
 * copies a bundled APK from assets into the app's files directory and asks the system to install
 * it. Once the service is installed, a later startPay sends the stored request through
 * PayProcessor with a TenPayCallback, and the payment reply reaches the TenPayMessageHandler held
 * in handler. The PayActivity flag istriggerInstallTenPay links the two calls, so the first pay
 * after an install prompt is reported to StatisticsReporter once.
 */
package com.fentenix.pay.mobile.iapppaysecservice.d.tenpay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.fentenix.pay.statistics.StatisticsReporter;
import com.fentenix.pay.mobile.protocol.request.ChannelChargeRequest;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.charge.PayProcessor;
import com.fentenix.pay.mobile.iapppaysecservice.ui.SingleButtonDialogBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.tenpay.android.service.TenpayServiceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 集成财付通SDK的Handler
 *
 */
public class TenPayHandler {

    /**
     * PayActivity对象，一般用于传递Activity上下文
     */
    PayActivity activity;

    /**
     * Handler, 用于处理支付交互
     */
    protected Handler handler = new TenPayMessageHandler(this);

    /**
     * ChannelChargeRequest对象，用于存放支付请求
     */
    private ChannelChargeRequest request;

    /**
     * TenpayServiceHelper对象，用于判断是否安装了财付通
     */
    TenpayServiceHelper helper;

    /**
     * 要安装的apk名
     */
    String apkFileName = "TenpayService.apk";
    /**
     * 交易号，用于查询支付结果
     */
    
    String transId;

    public TenPayHandler(PayActivity payActivity, ChannelChargeRequest request) {
        this.activity = payActivity;
        this.request = request;
        // this.activity.mActivity is read here, so payActivity must not be null when the handler
        // is constructed.
        helper = new TenpayServiceHelper(this.activity.mActivity);
    }

    /**
     * 功能：显示错误
     *
     * @param tipMessage 错误提示信息
     */
    final void showError(String tipMessage) {
        new SingleButtonDialogBuilder(activity.mActivity).setMessage(tipMessage).setNotCancelable().show();
    }

    /**
     * 将assets中的文件复制到应用自己的文件目录
     *
     * @return 复制成功返回true
     */
    private static boolean copyAssetToStorage(Context context, String fileName) {

        boolean success = false;
        InputStream is = null;
        FileOutputStream out = null;
        try {
            is = context.getAssets().open(fileName);
            // The copy lands at the files directory plus "/" plus fileName, the same name startPay
            // later appends to the content URI.
            String filePath = context.getFilesDir()
                    .getAbsolutePath()
                    + "/" + fileName;
            File f = new File(filePath);
            // createNewFile returns false when the file already exists. The FileOutputStream below
            // then truncates it, so an earlier copy is overwritten rather than appended to.
            f.createNewFile();
            out = new FileOutputStream(f);
            byte[] buffer = new byte[1024];
            int count;
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            while ((count = is.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            // Success is set only after both closes return. The finally block closes the streams
            // again on every path, including after an IOException partway through the copy.
            out.close();
            is.close();
            success = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return success;
    }

    /**
     * 功能：启动财付通支付
     */
    public final void startPay() {
        Logger.trace("TenPayHandler", "handler()", "Entry TenPay pay");
        if (!helper.isTenpayServiceInstalled()) {
            activity.istriggerInstallTenPay = true;
            StatisticsReporter.getInstance(activity.mActivity).report(2101, "9");
            // The install intent is fired only when the copy succeeded. On failure, startPay
            // returns with nothing shown and istriggerInstallTenPay still set.
            if (copyAssetToStorage(activity.mActivity, apkFileName)) {
                final Intent install = new Intent(Intent.ACTION_VIEW);
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The URI authority is the package name plus .tenpay, so a content provider with
                // that authority must serve the copied file for the installer to read the APK.
                install.setDataAndType(Uri.parse("content://" + activity.mActivity.getPackageName() + ".tenpay/"
                        + apkFileName), "application/vnd.android.package-archive");
                activity.mActivity.startActivity(install);
            }
        } else {
            // Clearing the flag as it is reported means this event is sent only for the first pay
            // after an install prompt, not for every later pay.
            if (activity.istriggerInstallTenPay) {
                activity.istriggerInstallTenPay = false;
                StatisticsReporter.getInstance(activity.mActivity).report(2102, "9");
            }
            new PayProcessor().payHandling(activity, request, new TenPayCallback(this));
        }
    }

}

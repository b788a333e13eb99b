/*
 * Builds three JSON reports from device and package data and hands them to StatisticsReporter:
 * hardware fields, software fields and app info. Each public method first goes through
 * deviceContext, which initialises DeviceInfo with the application Context before any DeviceInfo
 * getter runs. send is called on the calling thread for the two terminal reports. The app-info
 * report is posted on a new thread, and a non-empty appuseseq in the reply is stored under
 * app_flag as a one-key JSON object that AppInfo.parseJson can read back.
 */
package com.fentenix.pay.api.android;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.fentenix.device.DeviceInfo;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.NetworkUtils;
import com.fentenix.pay.mobile.protocol.request.ReportRequest;
import com.fentenix.pay.statistics.StatisticsReporter;

import org.json.JSONObject;

/**
 * 初始化时的上报：终端硬件信息、终端软件信息与应用信息，发给支付服务器。
 * 应用信息的应答带 appuseseq，存为 app_flag（JSON），支付时读出。
 */
public class StatictiscManager {

    public void reportTerminalHard(Activity activity) {
        Context context = deviceContext(activity);
        try {
            // terminalId comes from NetworkUtils with the application Context; every other field
            // comes from a DeviceInfo getter, which relies on the init done in deviceContext.
            JSONObject data = new JSONObject().put("terminalId", NetworkUtils.getDeviceId(context))
                    .put("uniqueId", DeviceInfo.getUniqueId()).put("model", DeviceInfo.getModel())
                    .put("manufacturer", DeviceInfo.getManufacturer()).put("cpu", DeviceInfo.getCpuModel())
                    .put("screen", DeviceInfo.getScreenResolution()).put("disk", DeviceInfo.getDiskSpaceInfo())
                    .put("mac", DeviceInfo.getDeviceAddress());
            StatisticsReporter.send(new ReportRequest(ReportRequest.TERMINAL_HARD, data));
        } catch (Exception e) {
            // An exception while building the data or calling send is only logged, so a failed
            // report never stops the caller.
            Logger.error("terminal hard report: " + e);
        }
    }

    public void reportTerminalSoft(Activity activity) {
        Context context = deviceContext(activity);
        try {
            JSONObject data = new JSONObject().put("terminalId", NetworkUtils.getDeviceId(context))
                    .put("osVersion", DeviceInfo.getOsVersion()).put("buildId", DeviceInfo.getBuildId())
                    .put("timeZone", DeviceInfo.getTimeZoneName()).put("channel", DeviceInfo.getChannelId())
                    .put("network", NetworkUtils.getNetworkType(context));
            StatisticsReporter.send(new ReportRequest(ReportRequest.TERMINAL_SOFT, data));
        } catch (Exception e) {
            Logger.error("terminal soft report: " + e);
        }
    }

    public void reportAppInfo(String waresid, String custom, Activity activity) {
        final Context context = deviceContext(activity);
        try {
            // A NameNotFoundException here is caught below, and then no thread is started and
            // nothing is posted.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            final JSONObject data = new JSONObject().put("terminalId", NetworkUtils.getDeviceId(context))
                    .put("waresid", waresid).put("custom", custom).put("packageName", info.packageName)
                    .put("versionName", info.versionName).put("versionCode", info.versionCode);
            // context and data are final so the anonymous thread can read them; the post and its
            // reply are handled off the caller's thread.
            new Thread() {
                @Override
                public void run() {
                    JSONObject reply = StatisticsReporter.post(new ReportRequest(ReportRequest.APP_INFO, data));
                    // optString gives an empty string when the key is missing, and a null reply is
                    // mapped to empty too, so in both cases nothing is stored and any earlier
                    // app_flag stays.
                    String appuseseq = reply == null ? "" : reply.optString("appuseseq");
                    if (appuseseq.length() > 0) {
                        // JSONObject.quote escapes the value, so a sequence of 42 is stored as
                        // {"appuseseq":"42"}, valid JSON for parseJson.
                        NetworkUtils.putStoredValue(context, "app_flag", "{\"appuseseq\":" + JSONObject.quote(appuseseq) + "}");
                    }
                }
            }.start();
        } catch (Exception e) {
            Logger.error("app info report: " + e);
        }
    }

    /** DeviceInfo 读的是应用的Context */
    private static Context deviceContext(Activity activity) {
        Context context = activity.getApplicationContext();
        // init runs only while DeviceInfo reports it is not initialised, so repeated reports do
        // not re-initialise it.
        if (!DeviceInfo.isInitialized()) {
            DeviceInfo.init(context);
        }
        return context;
    }
}

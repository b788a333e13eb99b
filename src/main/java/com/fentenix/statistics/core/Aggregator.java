/*
 * init stores the SDK, app and device details in static fields, and recordAction builds one JSON
 * event with name, tag, params and time, adds a block for each detail that is set, and sends it as
 * an ACTIONS request on a background thread. Events recorded before init go out without those
 * blocks. Both methods lock on the class, so an event never sees half of an init.
 */
package com.fentenix.statistics.core;

import android.content.Context;

import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.protocol.request.ReportRequest;
import com.fentenix.pay.statistics.StatisticsReporter;
import com.fentenix.statistics.model.AppInfo;
import com.fentenix.statistics.model.DeviceInfo;
import com.fentenix.statistics.model.SdkInfo;

import org.json.JSONObject;

import java.util.Map;

/**
 * 行为统计：init 记下SDK、应用与终端信息，每个行为事件连同它们发给支付服务器
 */
public final class Aggregator {
	private static SdkInfo sdkInfo;
	private static AppInfo appInfo;
	private static DeviceInfo deviceInfo;

	private Aggregator() {
	}

	public static synchronized void init(Context context, SdkInfo sdk, AppInfo app, DeviceInfo device) {
		sdkInfo = sdk;
		appInfo = app;
		deviceInfo = device;
	}

	/** 事件名、标签与参数（参数可为 null） */
	public static synchronized void recordAction(String event, String tag, Map params) {
		try {
			JSONObject data = new JSONObject().put("event", event).put("tag", tag)
					.put("params", params == null ? null : new JSONObject(params)).put("time", System.currentTimeMillis());
			// A block is left out when init was not called or was given null for it.
			if (sdkInfo != null) {
				data.put("sdk", ReportRequest.fieldsOf(sdkInfo));
			}
			if (appInfo != null) {
				data.put("app", ReportRequest.fieldsOf(appInfo));
			}
			if (deviceInfo != null) {
				data.put("device", ReportRequest.fieldsOf(deviceInfo));
			}
			StatisticsReporter.send(new ReportRequest(ReportRequest.ACTIONS, data));
		} catch (Exception e) {
			Logger.error("action " + event + ": " + e);
		}
	}
}

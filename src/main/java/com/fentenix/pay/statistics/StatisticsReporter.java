/*
 * Keeps one shared instance that collects payment events in a JSON array; init replaces it,
 * dropping any recorded events, appId and transSeq, while getInstance creates it only when
 * missing. flush sends the events together with appId, transSeq and the device id, then starts a
 * new array. send runs post on a new thread, and post signs the body, posts it to "report" and
 * accepts the reply only when it verifies and carries retCode 0.
 */
package com.fentenix.pay.statistics;

import android.content.Context;

import com.fentenix.pay.mobile.iapppaysecservice.net.HttpRequestClient;
import com.fentenix.pay.mobile.iapppaysecservice.net.SignedHttpResponse;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.NetworkUtils;
import com.fentenix.pay.mobile.protocol.request.ReportRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Hashtable;

/**
 * 支付过程的统计事件：事件号与值先记下，flush 时连同应用id与交易序号一起发给支付服务器（POST /report）
 */
public class StatisticsReporter {
	private static StatisticsReporter instance;

	private final Context context;
	private JSONArray events = new JSONArray();
	private String transSeq;
	private String appId;

	private StatisticsReporter(Context context) {
		// The application context is kept, so the shared instance holds on to no Activity.
		this.context = context.getApplicationContext();
	}

	/** 开始一次支付的统计：之前记下的事件作废 */
	public static synchronized void init(Context context) {
		instance = new StatisticsReporter(context);
	}

	public static synchronized StatisticsReporter getInstance(Context context) {
		// A later call with another context still gets the instance made with the first one.
		if (instance == null) {
			instance = new StatisticsReporter(context);
		}
		return instance;
	}

	public void report(int eventId) {
		report(eventId, "");
	}

	public synchronized void report(int eventId, String value) {
		try {
			// Each event becomes {"id", "value", "time"}; a null value leaves the "value" key out,
			// as org.json drops null puts.
			events.put(new JSONObject().put("id", eventId).put("value", value).put("time", System.currentTimeMillis()));
		} catch (Exception e) {
			Logger.error("statistics event " + eventId + ": " + e);
		}
	}

	public synchronized void setTransSeq(String transSeq) {
		this.transSeq = transSeq;
	}

	public synchronized void setAppId(String appId) {
		this.appId = appId;
	}

	/** 发出记下的事件，发出后清空 */
	public synchronized void flush() {
		// With nothing recorded, no request is made.
		if (events.length() == 0) {
			return;
		}
		try {
			JSONObject data = new JSONObject().put("appId", appId).put("transSeq", transSeq)
					.put("terminalId", NetworkUtils.getDeviceId(context)).put("events", events);
			send(new ReportRequest(ReportRequest.EVENTS, data));
		} catch (Exception e) {
			Logger.error("statistics flush: " + e);
		}
		// A new array is assigned rather than the old one emptied, so the array already put into
		// data stays whole while the background thread sends it; events are dropped even when
		// building the request failed.
		events = new JSONArray();
	}

	/** 在后台线程发出一条上报，不等应答 */
	public static void send(final ReportRequest request) {
		// Each report starts its own thread, with no retry when post fails.
		new Thread() {
			@Override
			public void run() {
				post(request);
			}
		}.start();
	}

	/** 发出一条上报并返回应答；失败时为 null。不在主线程调用 */
	public static JSONObject post(ReportRequest request) {
		try {
			String body = request.toJson();
			Hashtable headers = new Hashtable();
			// The header is the digest of the exact body string, so the body must not change after
			// this line.
			headers.put("Body-Sign", DesProxy.digest(body));
			SignedHttpResponse response = new HttpRequestClient(null).post("report", body, headers);
			JSONObject reply = new JSONObject(response.getBody());
			// A reply without retCode counts as -1 and is refused; a body that is not JSON throws
			// above and ends in null.
			if (response.verify("") && reply.optInt("retCode", -1) == 0) {
				return reply;
			}
			Logger.error("report " + request.commandId + " refused: " + reply.optString("errorMessage"));
		} catch (Exception e) {
			Logger.error("report " + request.commandId + ": " + e);
		}
		return null;
	}
}

package com.jd.jdadsdk;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * One ad request to the ad server: the url, the params (sent as JSON) and the headers. The
 * request starts as soon as its listener is set; a failed one may be retried by the timer.
 */
public abstract class BaseAds {

	public static class AdParamKey {
		public static final String AdWidth = "width";
		public static final String AdHeight = "height";
		public static final String Count = "count";
	}

	protected Activity activity;
	protected String url;
	protected Map data;
	protected String type;
	protected boolean reconnect;
	protected Map<String, String> headers;
	protected AdRequestListener requestListener;
	protected AdState state = AdState.Ads_Default;
	private Timer timer;

	public BaseAds(Activity act, String url, Map data, boolean reconnect, String type) {
		this.activity = act;
		this.url = url;
		this.data = data;
		this.reconnect = reconnect;
		this.type = type;
		// This runs in the constructor, so a subclass override of addRequestHeaders runs before
		// that subclass's own fields are set.
		addRequestHeaders();
	}

	public void setRequestListener(AdRequestListener listener) {
		// Setting the listener starts the request, so everything else must be set before it.
		requestListener = listener;
		requestAds();
	}

	public void onResponse(Response response) {
		LogUtil.log(type + " response " + response.getCode());
	}

	/** The banner and native controls send the request themselves. */
	protected void requestAds() {
	}

	protected void startReloadTimer() {
		// There is only one reload timer at a time; a new one cancels the old.
		if (timer != null) {
			timer.cancel();
		}
		// A daemon timer does not keep the process alive. A delay of 0 runs the task at once on
		// the timer's thread.
		timer = new Timer(true);
		timer.schedule(new ReloadTimerTask(this), 0);
	}

	protected void setStateDefault() {
		state = AdState.Ads_Default;
	}

	protected void setStateAds() {
		state = AdState.Ads_Ads;
	}

	public void close() {
		cancelPending();
	}

	public void cancelPending() {
		// A second call does nothing.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	protected void addRequestHeaders() {
		headers = new HashMap<String, String>();
		// JDAdAsyncTask sends data as a JSON body.
		headers.put("Content-Type", "application/json");
	}
}

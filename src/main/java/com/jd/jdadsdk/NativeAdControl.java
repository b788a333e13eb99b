/*
 * Request control for native ads, following the banner's flow. A counted request starts
 * JDAdAsyncTask when the network is up. Code 1000 goes to the listener's success callback. Other
 * codes go to its failure callback and, when reconnect is set, arm the base class's reload timer.
 */
package com.jd.jdadsdk;

import android.app.Activity;

import com.jd.util.DeviceUtil;

import java.util.Map;

public class NativeAdControl extends BaseAds {

	private int requestCount = 0;
	private JDAdAsyncTask asyncTask;
	
	public NativeAdControl(Activity act, String url, Map data, boolean reconnect, String type) {
		super(act, url, data, reconnect, type);
	}

	@Override
	public void onResponse(Response response) {
		super.onResponse(response);
		LogUtil.log("myTag NativeAdControl" + " setResponse AA : " + response.getCode());
		if (response.getCode() == 1000) {
			LogUtil.log("myTag NativeAdControl" + " setResponse BB");
			if (requestListener != null) {
				requestListener.onRequestSuccess(response);
			}
			setStateAds();
		} else {
			if (requestListener != null) {
				requestListener.onRequestFailed(response.getCode(), "network error");
			}
			setStateDefault();
			if (reconnect) {
				LogUtil.log("lazyReload: reconnecting server to fetch html...");
				startReloadTimer();
			}
		}
	}

	@Override
	protected void requestAds() {
		// Runs the base class's requestAds before its own counted attempt.
		super.requestAds();
		
		// A request starts only while requestCount is 0 or 1, so each instance makes at most two.
		if (requestCount <= 1) {
			requestCount++;
			if (DeviceUtil.isNetworkAvailable(activity)) {
				asyncTask = new JDAdAsyncTask(this);
				asyncTask.execute();
			} else {
				// Unlike the banner, having no network sends no failure callback here; only a
				// reload is scheduled.
				startReloadTimer();
			}
		}
	}	
	
	@Override
	protected void startReloadTimer() {
		super.startReloadTimer();
	}
}

/*
 * Drives banner ad requests. requestAds starts a JDAdAsyncTask when the network is up. onResponse
 * sends code 1000 to the request listener's success callback and any other code to its failure
 * callback. A failure with reconnect set arms a one-shot daemon timer that runs ReloadTimerTask
 * after reloadDelay. cancelPending stops both the timer and the task.
 */
package com.jd.jdadsdk;

import android.app.Activity;

import com.jd.util.DeviceUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class BannerAdControl extends BaseAds {
	protected int reloadDelay;
	protected Timer reloadTimer;
	
	JDAdAsyncTask asyncTask;
	
	
	private int reloadCount = 0;
	 
	public BannerAdControl(Activity act, String url, Map data, boolean reconnect) {
		super(act, url, data, reconnect, "banner");	
	} 

	@Override
	public void onResponse(Response response) {
		super.onResponse(response);
		if (response.getCode() == 1000) {
			if (requestListener != null) {
				requestListener.onRequestSuccess(response);
			}
			setStateAds();
		} else {
			if (requestListener != null) {
				requestListener.onRequestFailed(response.getCode(), "params error");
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
		// A request starts only while reloadCount is 0 or 1, so each instance makes at most two
		// tries. After that, calls return without doing anything.
		if (reloadCount <= 1) {
			reloadCount++;
			if (DeviceUtil.isNetworkAvailable(activity)) {
				asyncTask = new JDAdAsyncTask(this);
				asyncTask.execute();
			} else {
				if (requestListener != null) {
					// With no network, the listener gets the local code 3000 and a reload is
					// scheduled whatever the reconnect flag says.
					requestListener .onRequestFailed(3000, "no network");
				}
				startReloadTimer();
			}
		}
	}
	
	@Override
	protected void startReloadTimer() {
		// The previous timer is cancelled first, so only one reload is ever pending.
		if (reloadTimer != null) {
			reloadTimer.cancel();
		}
		// true makes the timer thread a daemon, so it does not keep the process alive.
		reloadTimer = new Timer(true);
		reloadTimer.schedule(new ReloadTimerTask(this), reloadDelay);
	}
	
	@Override
	protected void setStateDefault() {
		state = AdState.Ads_Default;
	}
	
	@Override
	protected void setStateAds() {
		state = AdState.Ads_Ads;
	}
	
	@Override
	public void close() {
		cancelPending();
	}
	
	@Override
	public void cancelPending() {
		if (reloadTimer != null) {	
			reloadTimer.cancel();
			reloadTimer = null;
		}
		
		if (asyncTask != null) {
			// false lets a running background step finish; the task's normal completion callback
			// is then skipped.
			asyncTask.cancel(false);
			asyncTask = null;
		}
	}

	@Override
	protected void addRequestHeaders() {
		headers = new HashMap<String, String>();
		headers.put("Content-Type",  "application/json");
		headers.put("Accept",  "application/json");
		headers.put("x-openrtb-version", "2.0");
	}
}

/*
 * Base class for ad views tied to an Activity and a position ID. createAds builds a
 * BannerAdControl with the request URL and parameters and attaches an AdViewRequestListener, which
 * calls back onLoadSuccess or onLoadFailed. show, hide and the load hooks are empty here, for
 * subclasses to override.
 */
package com.jd.jdadsdk;

import android.app.Activity;

import java.util.Map;
import java.util.UUID;

public class JDAdView extends ConstuctRequest {
	protected AdListener mListener;
	
	protected BannerAdControl _ads;
	
	public JDAdView(Activity activity, String posId) {
		super(activity,posId);
		// Each view instance gets fresh random ad and request IDs.
		_adId = UUID.randomUUID().toString();
		_requestId = UUID.randomUUID().toString();
	}
	
	public void setAdListener(AdListener listener) {
		mListener = listener;
	}
	
	protected BannerAdControl createAds(String url, Map data, boolean reconnect) {
		_ads = new BannerAdControl(mActivity, url, data, reconnect);
		_ads.setRequestListener(new AdViewRequestListener(this));
		return _ads;
	}

	public void destroy() {
		// _ads stays null until createAds runs; in that case destroy only hides the view.
		if (_ads != null) {
			_ads.cancelPending();
		}
		hide();
	}
	
	protected void show(){};
	
	protected void hide(){};
	
	protected void onCloseBtnClicked() {
		_ads.close();
		hide();
	}
	
	protected void onLoadSuccess(AdHtmlResponse resp) {};
	
	protected void onLoadFailed(int errCode, String errMsg) {};
}

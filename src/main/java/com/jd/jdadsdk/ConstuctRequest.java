package com.jd.jdadsdk;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Holds what every ad request carries: the position id, the ad and request ids and the test flag.
 */
public class ConstuctRequest {
	protected Activity mActivity;
	protected String _posId;
	/**
	 * Both ids are random per instance, so every request built from one instance repeats them.
	 */
	protected String _adId = UUID.randomUUID().toString();
	protected String _requestId = UUID.randomUUID().toString();
	protected boolean _test;

	public ConstuctRequest(Activity activity, String posId) {
		mActivity = activity;
		_posId = posId;
	}

	public void setTest(boolean test) {
		_test = test;
	}

	/**
	 * A new map is built on each call, so a caller may add keys to it. test goes in as a Boolean.
	 */
	protected Map getAdParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("posId", _posId);
		params.put("adId", _adId);
		params.put("requestId", _requestId);
		params.put("test", _test);
		return params;
	}
}

/*
 * Entry point for native ads. loadAd checks the count, clamps the size and adds both to the
 * request parameters. It then builds a NativeAdControl whose results NativeAdRequestListener
 * passes on to the NativeAdListener.
 */
package com.jd.jdadsdk;

import android.app.Activity;

import java.util.Map;

public class NativeAd extends ConstuctRequest {

	
	private Activity mActivity;
	private String mPosId;
	NativeAdListener mListener;
	private NativeAdControl mNativeAdControl;
	
	public NativeAd(Activity act, String posid, NativeAdListener listener) {
		super(act, posid);
		mActivity = act;
		mPosId = posid;
		mListener = listener;
	}
	
	public void loadAd(int num, int size) {
		
		// A count outside 1 to 20 returns quietly, with no request built and no callback.
		if (num <= 0 || num > 20) {
			return;
		}
		// The size is clamped to 80..640 and used for both width and height; for example, 50
		// becomes 80 and 800 becomes 640.
		if (size < 80) {
			size = 80;
		} else if (size > 640) {
			size = 640;
		}
		
		Map map = getAdParams();
		map.put(BaseAds.AdParamKey.AdWidth, String.valueOf(size));
		map.put(BaseAds.AdParamKey.AdHeight, String.valueOf(size));
		map.put(BaseAds.AdParamKey.Count, num);
			
		mNativeAdControl = new NativeAdControl(mActivity, "http://adserver.example/adx/sdk", map, true, "native");
		mNativeAdControl.setRequestListener(new NativeAdRequestListener(this));
	}
}

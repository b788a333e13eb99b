/*
 * Turns request callbacks into NativeAdListener calls. A response is parsed into a
 * NativeAdResponse whose ad list goes to onLoadAd. A failure passes only the error code to
 * onLoadFailed and drops the message.
 */
package com.jd.jdadsdk;

import java.util.Iterator;

class NativeAdRequestListener implements AdRequestListener {
	final NativeAd nativeAd;

	NativeAdRequestListener(NativeAd nativeAd) {
	    this.nativeAd = nativeAd;
	}
	
	@Override
	public void onRequestSuccess(Response response) {
   		LogUtil.log("myTag NativeAd" + " onRequestSuccess");
   		// A null response is ignored, with no callback at all.
   		if (response != null) {
   			LogUtil.log("myTag NativeAd" + " resp : " + response.getContent());
   	   		NativeAdResponse resp = new NativeAdResponse(response);
   	   		if (nativeAd.mListener != null) {
   	   			// Logs each ad title; the list still reaches onLoadAd when it is empty.
   	   			if (resp.getAdList().size() > 0) {
   	   				Iterator iterator = resp.getAdList().iterator() ; 
   	   				while (iterator.hasNext()) {
						LogUtil.log("myTag " + "title :" + ((NativeAdRef)iterator.next()).getTitle());
					}
   	   			}
   	   			
   				nativeAd.mListener.onLoadAd(resp.getAdList());
   	   		}
   		}
	}

	@Override
	public void onRequestFailed(int errCode, String errMsg) {
		if (nativeAd.mListener != null) {
			nativeAd.mListener.onLoadFailed(errCode);
		}
	}
}

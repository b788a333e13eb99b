/*
 * Turns a reply's ads array into NativeAdRef items, in reply order.
 */
package com.jd.jdadsdk;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The native ads of a reply: {"code":1000,"ads":[{"id","title","desc","url","imgUrl","trackUrl"}]}.
 */
public class NativeAdResponse {
	private final List<NativeAdRef> adList = new ArrayList<NativeAdRef>();

	public NativeAdResponse(Response response) {
		try {
			// A null or non-JSON content, or a missing array, ends parsing. Items added before a
			// failing entry stay, so the list may be partial or empty but is never null.
			JSONArray ads = new JSONObject(response.getContent()).getJSONArray("ads");
			for (int i = 0; i < ads.length(); i++) {
				JSONObject ad = ads.getJSONObject(i);
				NativeAdRef ref = new NativeAdRef();
				// optDouble gives NaN for a missing id; missing strings become empty.
				ref.setId(ad.optDouble("id"));
				ref.setTitle(ad.optString("title"));
				ref.setDesc(ad.optString("desc"));
				ref.setUrl(ad.optString("url"));
				ref.setImgUrl(ad.optString("imgUrl"));
				ref.setTrackUrl(ad.optString("trackUrl"));
				adList.add(ref);
			}
		} catch (Exception e) {
			LogUtil.log("no ads in reply: " + e);
		}
	}

	public List<NativeAdRef> getAdList() {
		return adList;
	}
}

/*
 * Host callbacks for native ads: the loaded list or an error code.
 */
package com.jd.jdadsdk;

import java.util.List;

public interface NativeAdListener {
	public void onLoadAd(List adList);
	public void onLoadFailed(int errCode);
}

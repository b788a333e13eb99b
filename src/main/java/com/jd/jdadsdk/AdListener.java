/*
 * Callbacks the host gets from an ad view about its request, display, page load and clicks.
 */
package com.jd.jdadsdk;

public interface AdListener {
	public void showSuccess();
	public void reqSuccess();
	public void reqFailed(int errorCode, String errorInfo);
	public void onLoadingFinish();
	public void onClickAd();
}

/*
 * Callback pair reporting an ad request's response, or its error code and message.
 */
package com.jd.jdadsdk;

public interface AdRequestListener {
	public void onRequestSuccess(Response response);
	public void onRequestFailed(int errCode, String errMsg);
}

package com.fentenix.pay.mobile.iapppaysecservice.charge;

/**
 * Receives the reply of a successful order request sent through PayProcessor.
 */
public interface ResponseCallback {
	/**
	 * The argument's runtime type depends on the request; PayStarter casts it to OrderResponse.
	 */
	void onResponse(Object response);
}

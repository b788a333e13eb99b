package com.fentenix.pay.mobile.ui.activity;

import com.fentenix.pay.mobile.iapppaysecservice.activity.ICallBack;

/**
 * An empty callback invoked after a charge result has been queried.
 * 
 */
final class ChargeQueryCallBack implements ICallBack {
	final ChargeResultCallback chargeCallback;

	/**
	 * Create a new callback with a specified charge callback.
	 * 
	 * @param resultCallback
	 *            {@link ChargeResultCallback}
	 */
	ChargeQueryCallBack(final ChargeResultCallback resultCallback) {
		chargeCallback = resultCallback;
	}

	@Override
	public void onCallBack() {

	}
}

package com.fentenix.pay.mobile.ui.activity;

import com.fentenix.pay.mobile.iapppaysecservice.activity.ICallBack;

/**
 * An empty callback invoked after a charge result has been queried.
 * 
 */
final class GameCardQueryCallBack implements ICallBack {
	final GameCardChargeCallback chargeCallback;

	/**
	 * Create a new callback with a specified charge callback.
	 * 
	 * @param gameCardChargeCallback
	 *            {@link GameCardChargeCallback}
	 */
	GameCardQueryCallBack(final GameCardChargeCallback gameCardChargeCallback) {
		chargeCallback = gameCardChargeCallback;
	}

	@Override
	public void onCallBack() {

	}
}

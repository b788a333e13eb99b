/*
 * Passed to CardChargeQuery after status 9000. onCallBack takes no action, and the handler
 * reference is only stored.
 */
package com.fentenix.pay.mobile.iapppaysecservice.d.sign;

import com.fentenix.pay.mobile.iapppaysecservice.activity.ICallBack;

final class PaySuccessCallBack implements ICallBack {
	final AliPayHandler handler;
	    PaySuccessCallBack(final AliPayHandler handler) {
	        super();
	        this.handler = handler;
	    }

	    @Override
	    public final void onCallBack() {

	    }
}

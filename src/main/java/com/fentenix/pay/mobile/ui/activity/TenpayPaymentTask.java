package com.fentenix.pay.mobile.ui.activity;

import com.fentenix.pay.mobile.protocol.request.ChannelChargeRequest;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.d.tenpay.TenPayHandler;

/**
 * Only binds the request to TenPayHandler and keeps its originating callback.
 */
final class TenpayPaymentTask extends TenPayHandler
{
	final TenpayCallback callback;

	TenpayPaymentTask(TenpayCallback callback, PayActivity activity, ChannelChargeRequest chargeRequest)
	{
		super(activity, chargeRequest);
		this.callback = callback;
	}

}

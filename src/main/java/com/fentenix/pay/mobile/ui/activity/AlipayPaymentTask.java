package com.fentenix.pay.mobile.ui.activity;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.d.sign.AbstractAliPayTask;
import com.fentenix.pay.mobile.iapppaysecservice.payment.OrderInfo;

/**
 * Passes false as the third argument to AbstractAliPayTask and keeps the callback that created it.
 */
final class AlipayPaymentTask extends AbstractAliPayTask {
	final AlipayCallback callback;

	AlipayPaymentTask(AlipayCallback callback, PayActivity activity, OrderInfo orderInfo,
			int finalPayPrice, String basePrice, String feeId) {
		super(activity, orderInfo, false, finalPayPrice, basePrice, feeId);
		this.callback = callback;
	}

}

package com.fentenix.pay.mobile.ui.activity;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.pay.OrderInfo;
import com.fentenix.pay.mobile.iapppaysecservice.pay.alipay.AlipayTask;

/**
 * Passes false as the third argument to AlipayTask and keeps the callback that created it.
 */
final class AlipayPaymentTask extends AlipayTask {
	final AlipayCallback callback;

	AlipayPaymentTask(AlipayCallback callback, PayActivity activity, OrderInfo orderInfo,
			int finalPayPrice, String basePrice, String feeId) {
		super(activity, orderInfo, false, finalPayPrice, basePrice, feeId);
		this.callback = callback;
	}

}

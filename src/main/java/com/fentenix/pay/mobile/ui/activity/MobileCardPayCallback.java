package com.fentenix.pay.mobile.ui.activity;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.charge.PayResultQuery;
import com.fentenix.pay.mobile.iapppaysecservice.charge.ResponseCallback;
import com.fentenix.pay.mobile.protocol.request.ChargeRequest;
import com.fentenix.pay.mobile.protocol.response.ChargeResponse;
import com.fentenix.pay.mobile.ui.util.Analytics;

/**
 * A response callback for mobile card pay.
 * 
 */
final class MobileCardPayCallback implements ResponseCallback {
	final BaseActivity activity;

	final ChargeRequest chargeInfo;

	/**
	 * Create a new callback with a specified activity.
	 * 
	 * @param baseActivity
	 *            {@link BaseActivity}
	 * @param charge
	 *            {@link ChargeRequest}
	 */
	MobileCardPayCallback(BaseActivity baseActivity, ChargeRequest charge) {
		activity = baseActivity;
		chargeInfo = charge;
	}

	@Override
	public void onResponse(Object object) {
		ChargeResponse msg = (ChargeResponse) object;

		// resultCode is recorded before the query whatever its value; a failed response is queried
		// all the same.
		Analytics.sendCodeEvent("mobilecardspay_interface", "" + msg.resultCode);

		// The card type is cached on the shared PayActivity before the result query starts,
		// presumably for the query to use.
		PayActivity.getInstance().cacheCardType = chargeInfo.cardType;
		// 2 is the query type used for mobile card pay; the game card flow passes 8.
		new PayResultQuery(PayActivity.getInstance()).queryPayResult(2, msg.orderId);
	}

}

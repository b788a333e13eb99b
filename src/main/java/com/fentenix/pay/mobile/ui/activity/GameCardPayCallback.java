package com.fentenix.pay.mobile.ui.activity;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.charge.PayResultQuery;
import com.fentenix.pay.mobile.iapppaysecservice.charge.ResponseCallback;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.protocol.response.ChargeResponse;
import com.fentenix.pay.mobile.ui.util.Analytics;

/**
 * A response callback for per card pay.
 * 
 */
final class GameCardPayCallback implements ResponseCallback {
	final BaseActivity activity;

	final String cardType;

	/**
	 * Create a new callback with the specified arguments.
	 * 
	 * @param baseActivity
	 *            {@link BaseActivity}
	 * @param cardType
	 *            card type as string
	 */
	GameCardPayCallback(BaseActivity baseActivity, String cardType) {
		activity = baseActivity;
		this.cardType = cardType;
	}

	@Override
	public void onResponse(Object object) {
		ChargeResponse msg = (ChargeResponse) object;

		Analytics.sendCodeEvent("gamecardspay_interface", "" + msg.resultCode);

		Logger.info("GameCardPayHandler", "diankaPay()", "yeepay GameCard pay finish and start query PayResult");
		PayActivity.getInstance().cacheCardType = cardType;
		// Type 8 selects the game card result query, unlike type 2 for mobile cards.
		new PayResultQuery(PayActivity.getInstance()).queryPayResult(8, msg.orderId);
	}

}

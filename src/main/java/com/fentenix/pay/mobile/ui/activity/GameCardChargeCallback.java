package com.fentenix.pay.mobile.ui.activity;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.charge.CardChargeQuery;
import com.fentenix.pay.mobile.iapppaysecservice.charge.ResponseCallback;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.protocol.response.ChargeResponse;

/**
 * A response callback which calls the query interface after a direct charge.
 * 
 */
final class GameCardChargeCallback implements ResponseCallback {
	final BaseActivity activity;

	/**
	 * Create a new callback with a specified activity.
	 * 
	 * @param baseActivity
	 *            {@link BaseActivity}
	 */
	GameCardChargeCallback(final BaseActivity baseActivity) {
		activity = baseActivity;
	}

	@Override
	public void onResponse(final Object object) {
		ChargeResponse msg = (ChargeResponse) object;

		Logger.info("UserChargeHelper", "diankaCharge()", "yeepay GameCard charge finish and start query chargeResult");
		// Uses query type 8, the same value as the game card pay path.
		new CardChargeQuery(PayActivity.getInstance()).startCardCharge(8, msg.orderId, new GameCardQueryCallBack(this));
	}

}

/*
 * Fills the charge activity's chargeTypes list from PayActivity's charge list response. Each
 * supported item becomes a PayType, and a PC-charge entry of type 110 is appended when a PC link
 * is configured.
 */
package com.fentenix.pay.mobile.ui.activity;

import com.fentenix.pay.mobile.iapppaysecservice.activity.ICallBack;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.protocol.schema.ChargeItem;
import com.fentenix.pay.mobile.protocol.schema.PayType;

import java.util.ArrayList;

/**
 * A callback for initializing charge types.
 * 
 */
final class ChargeTypeLoadCallback implements ICallBack {
	final ChargeActivity activity;

	/**
	 * Create a new callback with a specified activity.
	 * 
	 * @param chargeActivity
	 *            {@link ChargeActivity}
	 */
	ChargeTypeLoadCallback(final ChargeActivity chargeActivity) {
		activity = chargeActivity;
	}

	@Override
	public void onCallBack() {
		for (ChargeItem tmpChargeItem : (ArrayList<ChargeItem>) PayActivity.getInstance().mGetChargeListMsgResponse.chargeList) {
			// The per-item try means one bad entry, such as a price Float.parseFloat rejects, is
			// logged and skipped without dropping the rest.
			try {
				int id = tmpChargeItem.id;
				if (PayType.isSupported(id)) {
					String name = tmpChargeItem.name;
					PayType payItem = new PayType();
					payItem.price = Float.parseFloat(tmpChargeItem.price);
					payItem.type = id;
					payItem.name = name;
					payItem.remark = tmpChargeItem.remark;
					activity.chargeTypes.add(payItem);
					Logger.info("UserChargeHelper", "getChargeTypeList()", "support charge type = " + name);
				}
			} catch (Exception e) {
				Logger.error(e.toString());
			}
		}
		// The link is stored on PayActivity before the check, so it holds the fetched value, or
		// the empty default, even when no entry is added.
		PayActivity.getInstance().urlPayTypePC = activity.helper.getString("pcpaylink", "");
		// Offer charging from a PC only when a link for it is configured
		if (!ChargeActivity.isBlank(PayActivity.getInstance().urlPayTypePC)) {
			PayType payItem = new PayType();
			payItem.type = 110;
			payItem.name = "通过电脑充值";
			activity.chargeTypes.add(payItem);
		}
	}
}

/*
 * Maps a pay type code to a drawable id, fetched through ResourceUtil by resource name; it uses
 * the same codes that ChargeTypeListBuilder and PayTypeSelector branch on.
 */
package com.fentenix.pay.mobile.ui.activity;

import android.content.Context;

import com.fentenix.pay.mobile.ui.util.ResourceUtil;

public final class PayTypeIcons {
	public static int getPayTypeIcon(Context context, int payType) {
		// Codes 1, 9, 8, 2, 26, 16, 110 and 115 each get their own icon; any other code, 7
		// included, falls through to the appdou icon.
		return payType == 1 ? ResourceUtil.getDrawableId(context, "ipay_icon_paytype_alipay")
				: payType == 9 ? ResourceUtil.getDrawableId(context, "ipay_icon_paytype_tenpay")
						: payType == 8 ? ResourceUtil.getDrawableId(context, "ipay_icon_paytype_gamecard")
								: payType == 2 ? ResourceUtil.getDrawableId(context,
										"ipay_icon_paytype_phonecard")
										: payType == 26 ? ResourceUtil.getDrawableId(context,
												"ipay_icon_paytype_unionpay")
												: payType == 16 ? ResourceUtil.getDrawableId(context,
														"ipay_icon_paytype_umpay")
														: payType == 110 ? ResourceUtil.getDrawableId(context,
																"ipay_icon_paytype_pc")
																: payType == 115 ? ResourceUtil.getDrawableId(
																		context,
																		"ipay_icon_paytype_weixin")
																		: ResourceUtil.getDrawableId(context,
																				"ipay_icon_paytype_appdou");
	}
}

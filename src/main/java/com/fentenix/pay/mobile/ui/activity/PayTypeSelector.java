/*
 * Handles a pay type chosen on the PayActivity cashier. It refreshes the fee type, records the
 * charge rate, selected schema, final price and type on the activity, reports the choice, then
 * picks a callback for that type. Most codes hand their callback to showPayDiscountRateMsgDlg,
 * while code 7 calls handleAiBeiBi directly. chargeFee is static, so it holds the rate of the
 * latest selection.
 */
package com.fentenix.pay.mobile.ui.activity;

import com.fentenix.mpay.main.SdkMain;
import com.fentenix.pay.statistics.StatisticsReporter;
import com.fentenix.pay.mobile.protocol.schema.PayType;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.ui.util.Analytics;

public final class PayTypeSelector {
	public static int chargeFee = 0;

	/**
	 * 选择支付类型 处理支付类型点击事件
	 */
	public static void selectPayType(PayActivity activity, PayType payType, String typeKey) {
		/*
		 * 维护订单手续费
		 */
		activity.getRegFeeType();
		// Rate and final price are set before any callback is built, since callbacks such as
		// AlipayCallback read mFinalPrice when they fire.
		chargeFee = activity.getPayChargeRateInt(payType);
		activity.mCurPaytypeSchema = payType;
		activity.mFinalPrice = activity.getFinalPricePay(payType);

		int payTypeCode = payType.type;
		activity.mPayType = payType.type;
		// 报表
		if (typeKey != null) {
			StatisticsReporter.getInstance(activity.mActivity).report(1204, typeKey);
		} else {
			StatisticsReporter.getInstance(activity.mActivity).report(1302, "" + activity.mPayType);
		}

		// Cleared on every selection before the switch, whatever the code.
		SdkMain.isCharge = false;

		// A code with no case, such as 110, ends here with no further action once the state above
		// is updated.
		switch (payTypeCode) {
		case 1: // alipay
			Analytics.sendEvent("cashier_click_alipay", null);
			activity.showPayDiscountRateMsgDlg(new AlipayCallback(activity), payType);
			break;
		case 9: // tenpay
			Analytics.sendEvent("cashier_click_tenpay", null);
			activity.showPayDiscountRateMsgDlg(new TenpayCallback(activity), payType);
			break;
		case 2: // 手机卡
			Analytics.sendEvent("cashier_click_mobilecardspay", null);
			activity.showPayDiscountRateMsgDlg(new MobileCardAmountCallback(activity, payType), payType);
			break;
		case 115:
			Analytics.sendEvent("cashier_click_wechatpay_now", null);
			activity.showPayDiscountRateMsgDlg(new WechatCallback(activity), payType);
			break;
		case 26:
			Analytics.sendEvent("cashier_click_bankcardpay", null);
			activity.showPayDiscountRateMsgDlg(new BankCardCallback(activity), payType);
			break;
		case 16: // 信用卡
			Analytics.sendEvent("cashier_click_creditcardpay", null);
			activity.showPayDiscountRateMsgDlg(new CreditCardCallback(activity), payType);
			break;
		case 8: // 游戏点卡
			Analytics.sendEvent("cashier_click_gamecardspay", null);
			activity.showPayDiscountRateMsgDlg(new GameCardAmountCallback(activity, payType),
					payType);
			break;
		case 7: // 爱贝币
			Analytics.sendEvent("cashier_click_appchinapay", null);
			activity.handleAiBeiBi(true);
			break;
		}
	}
}

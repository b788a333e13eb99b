/*
 * A static entry point that records the Mini flag and forwards init, recharge and payment calls to
 * the SdkMain singleton. Recharge and payment both go through SdkMain.startPay and differ only in
 * the shared static isCpCharge flag, which is set just before the call. A null callback or
 * paramUrl makes either call return at once without any callback.
 */
package com.fentenix.mpay.main;

import android.app.Activity;

import com.fentenix.mpay.ifmgr.IPayResultCallback;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.ui.util.Analytics;

/**
 * 横竖版调用
 *
 */
public class SDKApi {
	public static final int PAY_SUCCESS = 1001;// 支付成功
	public static final int PAY_FAIL = 1002;// 支付失败
	public static final int PAY_CANCEL = 1003;// 支付取消
	public static final int PAY_PAYING = 8888;// 处理中
	public static final int PAY_GET_USERINFO_FAIL = 1101;// 获取用户信息失败

	public final static int LANDSCAPE = 0;// 横屏
	public final static int PORTRAIT = 1;// 竖屏
	
	/**
	 * 初始化接口。
	 * @param activity
	 * @param isMini  是否是Mini版本
	 * @param sdktype
	 * @param paramUrl
	 */
	public static void init(final Activity activity, boolean isMini,
			final int sdktype, final String paramUrl) {
		// The Mini flag is static and process-wide, and it stays set until init is called again.
		// startCharge reads it to refuse recharges.
		SdkMain.isMini = isMini;
		SdkMain.getInstance().init(activity, sdktype, paramUrl);
	}
	/**
	 * 充值
	 */
	public static void startCharge(final Activity activities, String paramUrl, final IPayResultCallback callbackListener) {
		if (SdkMain.isMini) {
			Logger.warn("mini版无账户体系，不支持充值");
		} else {
			Analytics.sendEvent("cashier_click_recharge_outside", null);
			// Returning here still leaves the analytics event sent, but no result ever reaches the
			// caller.
			if (callbackListener == null || paramUrl == null)
				return;
			// isCpCharge is set to true before the shared startPay runs, so a recharge is told
			// apart from a plain payment only by this flag.
			SdkMain.isCpCharge = true;
			SdkMain.getInstance().startPay(activities, paramUrl,
					callbackListener);
		}
	}
	/**
	 * 支付
	 */
	public static void startPay(final Activity activities, String paramUrl,
			final IPayResultCallback callbackListener) {
		if (callbackListener == null || paramUrl == null)
			return;
		// This resets the flag that an earlier recharge may have left true.
		SdkMain.isCpCharge = false;
		SdkMain.getInstance().startPay(activities, paramUrl, callbackListener);
	}
}

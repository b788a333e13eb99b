/*
 * Runs payments through a third-party payment SDK for one Activity. The constructor starts SDK
 * setup with the given app id and key, setPayInfos stores the ware ids, and startPay pays for one
 * of them. The SDK callback passes the pay type to the handler on success and the error code on
 * failure.
 */
package com.rallevel.gam.appchinapay;

import android.app.Activity;
import android.util.Log;

import com.telmevia.sdk.CPInfo;
import com.telmevia.sdk.PayCallback;
import com.telmevia.sdk.PayParam;
import com.telmevia.sdk.YYHSDKAPI;

public class AppchinaPay {
	private Activity context;
	private AppchinaPayBillingHandler billingHandler;
	private int[] waresids;

	public AppchinaPay(Activity context, AppchinaPayBillingHandler billingHandler,String appid, String appkey) {
		super();
		this.context = context;
		this.billingHandler = billingHandler;
		init(appid, appkey);
	}

	private void init(String appid, String appkey) {
		// 初始化SDK
		final CPInfo cpinfo = new CPInfo();
		// 在Appchina分配得到的APPID
		cpinfo.appid = appid;
		// 在Appchina分配得到的APPKEY
		cpinfo.appkey = appkey;
		// 游戏的横竖屏属性
		cpinfo.orientation = 1;
		// runOnUiThread runs at once when already on the UI thread and otherwise queues the setup.
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				YYHSDKAPI.initSDKAPI(context, cpinfo);
			}
		});
	}

	public void setPayInfos(int[] waresids) {
		this.waresids = waresids;
	}

	/**
	 * payType indexes waresids, so setPayInfos must be called first; for example, waresids {101,
	 * 102} with payType 1 pays for ware 102.
	 */
	public void startPay(final int payType) {
		Log.e("AppchinaPay", "payType = " + payType);
		PayParam param = new PayParam(waresids[payType], 0, 1, "123456");
		YYHSDKAPI.stratPay(context, param, new PayCallback() {
			@Override
			public void onPaySuccess(int resultCode, String signValue, String resultInfo) {
				// Success reports only the caller's payType, not the SDK's result values.
				billingHandler.onAppchinaPayBillSuccess(payType);
			}

			@Override
			public void onPayFaild(int errorCode, String errorMsg) {
				billingHandler.onAppchinaPayBillFail(errorCode);
			}
		});
	}

	public interface AppchinaPayBillingHandler {
		public void onAppchinaPayBillSuccess(int payType);

		public void onAppchinaPayBillFail(int failCode);
	}
}

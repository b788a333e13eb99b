package com.fentenix.mpay.main;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.fentenix.mpay.ifmgr.IPayManager;
import com.fentenix.mpay.ifmgr.IPayResultCallback;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.ui.util.Analytics;
import com.fentenix.pay.mobile.ui.activity.AnimatedLoadingDialog;

import dalvik.system.DexClassLoader;

import java.io.File;

/**
 * Process-wide singleton holding the current payment session: callback, activity and the loaded
 * IPayManager.
 */
public class SdkMain {
	private static final int TIMECOUNT = 20;
	private static SdkMain m_SdkMain;

	public static boolean isCharge = false;
	public static boolean isCpCharge = false;
	public static boolean isMini = false;

	public String mWaresID;
	public String mParamUrl;

	public IPayManager m_IPayManager;// 支付管理接口
	public IPayResultCallback m_iAppCallbackListener;// 回调接口
	private Activity actContext;
	public Context appContext;

	public String platformID = "fentenix";
	private AnimatedLoadingDialog m_pDialog;

	public int mActSdkType = -1;
	public int state = 0;
	private Handler mHandler = new Handler();
	private DexClassLoader dexLoader = null;
	public int mSdkType = 0;// SDK类型，有效值为0、1、2

	private int timeCount = 0;
	public boolean isFirstEntry = true;

	/**
	 * Synchronized so two threads cannot each create an instance.
	 */
	public static synchronized SdkMain getInstance() {
		if (m_SdkMain == null) {
			m_SdkMain = new SdkMain();
		}
		return m_SdkMain;
	}

	/**
	 * 获取平台路径
	 * 
	 * @return
	 */
	public String getMainPath() {// 获取平台路径
		// Builds <filesDir>/fentenix/ and creates the folder on first use; requires startInit to
		// have set appContext first.
		String mainPath = appContext.getFilesDir().getAbsolutePath()
				+ File.separator
				+ platformID;// 获取文件路径
		File path = new File(mainPath);
		if (!path.exists()) {
			// Only one level is created; the result of mkdir is ignored.
			path.mkdir();
		}
		return mainPath + File.separator;// 返回字符串
	}

	public void init(Activity act, int sdktype, String paramUrl) {
		// Analytics is set up before the init event so that the event has somewhere to go.
		Analytics.sendStatistics(act, paramUrl);
		Analytics.sendEvent("init", null);
		init(act, sdktype, paramUrl, null);
	}

	public void init(Activity act, int sdktype, String paramUrl, String orderNo) {
		Context context = act.getApplicationContext();
		try {
			// PayProxy is loaded by name through the app class loader, so it must be packaged in
			// the host app.
			Class proxyClass = context
					.getClassLoader()
					.loadClass("com.fentenix.pay.api.android.PayProxy");// 加载PayProxy类

			m_IPayManager = ((IPayManager) proxyClass.newInstance());// 得到PayProxy的实例
			Logger.info("debug mode!!!!!!!!!!!!!!");
		} catch (Exception e) {
			String errorMsg = "调试模式,直接调用代码抛出异常!!!" + e.toString();
			Logger.info("debug mode error!!!!!!!  init");
		}

		mSdkType = sdktype;
		// If loading failed, m_IPayManager stays as before; on the first init it is null and
		// nothing is initialised.
		if (m_IPayManager != null) {
			m_IPayManager.init(act, paramUrl, sdktype, orderNo);
		}
	}

	/**
	 * sdk入口 支付入口开始初始化相关数据
	 *
	 */
	public void startInit(Activity activity, int sdkType, String paramUrl) {
		// state goes from 0 to 1 once the context, wares id and SDK type are saved.
		state = 0;
		appContext = activity.getApplicationContext();// 先保存上下文
		actContext = activity;
		mWaresID = paramUrl;
		mSdkType = sdkType;

		state = 1;
		if (TextUtils.isEmpty(mWaresID)) {
			Logger.info("");
		}
		// Only 0, 1 and 2 are valid SDK types; other values are logged but still kept.
		if(mSdkType != 0 && mSdkType != 1 && mSdkType != 2 ) {
			Logger.info("");
		}
	}

	/**
	 * 支付开始
	 */
	public void startPay(Activity act, String paramUrl,
			IPayResultCallback callbackListener) {
		Analytics.sendEvent("call_startpay", null);
		// Callback, url and activity are stored on the singleton because the calls below read them
		// back through getInstance().
		m_iAppCallbackListener = callbackListener;// 保存listener
		mParamUrl = paramUrl;
		actContext = act;

		m_pDialog = new AnimatedLoadingDialog(actContext);
		Logger.debug("!!!!!!!!!!!!!!!!!!!onCreate: ");

		try {
			// With no manager loaded, nothing is started and the payment is refused.
			if (getInstance().m_IPayManager != null) {
				getInstance().m_IPayManager.startpay(actContext,
						getInstance().isFirstEntry, getInstance().mParamUrl,
						mHandler, getInstance().m_iAppCallbackListener);
				// Only the first successful start is passed isFirstEntry as true; after that it is
				// always false.
				if (getInstance().isFirstEntry == true)
					getInstance().isFirstEntry = false;
				m_pDialog.dismiss();
			} else {
				m_pDialog.dismiss();
				m_iAppCallbackListener.onPayResult(-1, "", "");
			}
		} catch (Exception e) {

			// An exception from the manager ends the payment as failed through the manager's own
			// result path, which also lets the next payment start.
			Logger.debug("------AAAA----- onCreate :" + e.toString());
			m_pDialog.dismiss();
			((IPayResultCallback) getInstance().m_IPayManager).onPayResult(SDKApi.PAY_FAIL, "", "");
		}
	}

}

/*
 * Non-instantiable holder. Its nested StartSessionTask only renames LoadingSessionCallback and
 * adds no behaviour, so subclasses inherit dismiss-on-result.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.app.Activity;

/**
 * 会话开始的辅助类型
 */
public final class SessionHelper {
	private SessionHelper() {
	}

	/**
	 * 会话开始期间的加载框：创建时显示，会话有了结果时关闭；子类在 onAfterBegSession 里接着处理结果
	 */
	public static class StartSessionTask extends PayManager.LoadingSessionCallback {
		public StartSessionTask(Activity activity, String loadingMsg) {
			super(activity, loadingMsg);
		}
	}
}

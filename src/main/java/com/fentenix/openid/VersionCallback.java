package com.fentenix.openid;

import com.fentenix.pay.api.android.statistics.AppVersionInfo;

/**
 * 新版本查询结果：34950 成功（无新版本时 info 为 null），2183 失败
 */
public interface VersionCallback {
	/**
	 * On success, a null info means there is no newer version. Check code before info.
	 */
	void onCallBack(int code, AppVersionInfo info);
}

package com.fentenix.openid;

/**
 * 公告查询结果：34950 成功，2183 失败
 */
public interface AfficheCallback {
	/**
	 * code is PayHub.SDK_NOTIFY_RESULT_SUCCESS or SDK_NOTIFY_RESULT_FAILED, so check it before
	 * reading affiche.
	 */
	void onCallBack(int code, String affiche);
}

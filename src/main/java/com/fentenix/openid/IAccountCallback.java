package com.fentenix.openid;

/**
 * 登录结果：code 为 34950 时 userName 是登录的用户名
 */
public interface IAccountCallback {
	/**
	 * @param code 34950 成功，其他为失败
	 * @param userName 登录的用户名，失败时为 null
	 * @param registered 1 表示本次为本机新注册的账户，0 表示刷新已保存的账户
	 */
	void onCallBack(int code, String userName, int registered);
}

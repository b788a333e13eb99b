package com.fentenix.openid;

/**
 * 账户模块通知的代码与通知内容的键
 */
public final class PayHub {
	/** 操作成功，与 IAccountManager 回调的成功码相同 */
	public static final int SDK_NOTIFY_RESULT_SUCCESS = 34950;
	/** 操作失败，与 IAccountManager 回调的失败码相同 */
	public static final int SDK_NOTIFY_RESULT_FAILED = 2183;
	/** 通知：内容里 NOTIFY_KEY_ID 说明是哪种通知，NOTIFY_KEY_STATUS 为 200 表示成功 */
	public static final int SDK_ACTION_NOTIFY = 2184;
	/** 通知种类：等待结束 */
	public static final int SDK_COMMON_NOTIFY_WAIT_FINISH = 2185;
	/** 通知种类：查询绑定的手机，内容里 "phone" 是号码 */
	public static final int SDK_NOTIFY_SEARCH_BIND_MOBILE = 2186;
	public static final String NOTIFY_KEY_ID = "id";
	public static final String NOTIFY_KEY_STATUS = "status";

	private PayHub() {
	}
}

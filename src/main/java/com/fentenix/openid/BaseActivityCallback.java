/*
 * Single callback carrying a status code and a JSON payload from the account dialogs.
 */
package com.fentenix.openid;

import org.json.JSONObject;

/**
 * 账户界面的结果通知，代码与键见 PayHub
 */
public interface BaseActivityCallback {
	void onActivityCallback(int status, JSONObject info);
}

/*
 * Holds appuseseq read back from the app_flag JSON; parseJson leaves null when parsing fails or
 * the key is missing.
 */
package com.fentenix.pay.api.android.statistics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用信息上报后存下的 app_flag（JSON）：appuseseq 为服务器给本应用的使用序号
 */
public class AppInfo {
	public String appuseseq;

	public void parseJson(String json) {
		try {
			appuseseq = new JSONObject(json).optString("appuseseq", null);
		} catch (JSONException e) {
			appuseseq = null;
		}
	}
}

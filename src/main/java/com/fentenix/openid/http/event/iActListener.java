/*
 * Callback pair for account requests; callers in this module leave dismissPD empty.
 */
package com.fentenix.openid.http.event;

import com.fentenix.openid.http.protocol.resp.OpenIdBaseResponse;

/**
 * 账户请求的结果
 */
public interface iActListener {
	void dismissPD();

	void onPostExeute(OpenIdBaseResponse response);
}

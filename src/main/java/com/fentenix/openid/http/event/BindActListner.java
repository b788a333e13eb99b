/*
 * Same two callbacks as iActListener, but typed to BindBaseResp for mobile-binding replies.
 */
package com.fentenix.openid.http.event;

import com.fentenix.openid.http.protocol.resp.BindBaseResp;

/**
 * 绑定手机请求的结果
 */
public interface BindActListner {
	void dismissPD();

	void onPostExeute(BindBaseResp response);
}

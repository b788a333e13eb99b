/*
 * Pairs a reply body with its Body-Sign header. verify recomputes DesProxy.digest over key + body
 * + key, compares it ignoring case, and logs the command id on a mismatch.
 */
package com.fentenix.pay.mobile.iapppaysecservice.net;

import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

/**
 * 支付服务器的一个应答：应答体与它的 Body-Sign 头（会话密钥 + 应答体 + 会话密钥 的摘要）
 */
public class SignedHttpResponse {
	private final String body;
	private final String bodySign;
	private int commandId;

	public SignedHttpResponse(String body, String bodySign) {
		this.body = body;
		this.bodySign = bodySign;
	}

	public String getBody() {
		return body;
	}

	/** 应答的命令码，验签失败时写进日志 */
	public void setCommandId(int commandId) {
		this.commandId = commandId;
	}

	/** 应答体是否由持有 key 的服务器签出 */
	public boolean verify(String key) {
		// A missing header fails the check without computing a digest.
		boolean valid = bodySign != null && bodySign.equalsIgnoreCase(DesProxy.digest(key + body + key));
		if (!valid) {
			Logger.error("reply " + commandId + ": Body-Sign does not match");
		}
		return valid;
	}
}

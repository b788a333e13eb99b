/*
 * Session start response; each field stays null when its key is absent or JSON null.
 */
package com.fentenix.pay.mobile.protocol.response;

/**
 * 开始会话的应答：会话令牌（此后请求的 tokenId）与会话密钥（请求签名与加密用），
 * updateInfo 不为空时是可选更新的下载地址
 */
public class BegSessionResponse extends PayResponse {
	public String tokenId;
	public String randomKey;
	public String updateInfo;
}

package com.fentenix.pay.mobile.protocol.request;

/**
 * 开始会话（命令码 1）：tokenId 为初始化得到的密钥登记号，请求用该密钥签名；
 * 应答 BegSessionResponse 带会话令牌与会话密钥
 */
public class BegSessionRequest extends BaseRequest {
	public String appId;
	/** 账户登录得到的用户名，没有时为空串 */
	public String userName;
	/** 1 为刚重新初始化过的密钥 */
	public int restart;

	public BegSessionRequest() {
		super(1);
	}
}

/*
 * Request with command 0x0203 and only the shared header fields.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * 临时密钥请求（命令码 0x0203），只在有会话令牌时发出
 */
public class TmpKeyRequest extends BaseRequest {
	public TmpKeyRequest() {
		super(0x0203);
	}
}

/*
 * Request with command 0x0202 and only the shared header fields.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * 账户请求（命令码 0x0202）
 */
public class AccountRequest extends BaseRequest {
	public AccountRequest() {
		super(0x0202);
	}
}

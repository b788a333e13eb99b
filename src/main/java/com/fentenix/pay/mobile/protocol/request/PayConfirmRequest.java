/*
 * Request with command 0x0402 and only the shared header fields.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * 支付确认请求（命令码 0x0402）
 */
public class PayConfirmRequest extends BaseRequest {
	public PayConfirmRequest() {
		super(0x0402);
	}
}

/*
 * Request with command 0x0201 and only the shared header fields.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * 通行证请求（命令码 0x0201）
 */
public class PassportRequest extends BaseRequest {
	public PassportRequest() {
		super(0x0201);
	}
}

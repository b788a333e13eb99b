/*
 * Request with command 0x0205 and only the shared header fields.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * 通行证请求（命令码 0x0205）
 */
public class EndSessionRequest extends BaseRequest {
	public EndSessionRequest() {
		super(0x0205);
	}
}

package com.fentenix.pay.mobile.protocol.request;

/**
 * 通行证请求（命令码 0x0205）
 */
public class PassportRequest2 extends BaseRequest {
	public PassportRequest2() {
		super(0x0205);
	}
}

/*
 * Request for the list of top-up methods, command 0x0303, with one field.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * 取充值方式列表（命令码 0x0303）
 */
public class ChargeListRequest extends BaseRequest {
	/** 用会话密钥加密的IMSI（没有时为设备号） */
	public String encryptedImsi;

	public ChargeListRequest() {
		super(0x0303);
	}
}

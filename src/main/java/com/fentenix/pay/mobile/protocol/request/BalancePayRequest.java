/*
 * Abstract base that fixes command 0x0301 for balance payments; subclasses add their fields, and
 * payMode is sent only when non-null.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * 用账户余额支付（命令码 0x0301），具体字段见 PayRequest
 */
public abstract class BalancePayRequest extends BaseRequest {
	/** 支付方式，余额支付发送时置为 "0" */
	public String payMode;

	protected BalancePayRequest() {
		super(0x0301);
	}

	public void setPayMode(String payMode) {
		this.payMode = payMode;
	}
}

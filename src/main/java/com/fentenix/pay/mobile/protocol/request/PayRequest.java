/*
 * Balance payment request whose build copies transId into signKey; signKey is transient, so toJson
 * leaves it out of the body, while the private fields are sent by reflection.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * 用账户余额支付批价得到的交易。命令码 0x0301 的 Body-Sign 是请求体摘要用 signKey 做的DES加密，
 * build() 取批价的交易号作 signKey。
 */
public class PayRequest extends BalancePayRequest {
	public transient String signKey;
	private String payTransId;
	private String transId;
	private String feeId;
	private int price;

	/** 上次未完成的交易号 */
	public void setPayTransId(String payTransId) {
		this.payTransId = payTransId;
	}

	/** 批价的交易号 */
	public void setTransId(String transId) {
		this.transId = transId;
	}

	public void setFeeId(String feeId) {
		this.feeId = feeId;
	}

	/** 支付金额（分） */
	public void setPrice(int price) {
		this.price = price;
	}

	@Override
	public void build() {
		// build must run after setTransId; otherwise signKey stays null.
		signKey = transId;
	}
}

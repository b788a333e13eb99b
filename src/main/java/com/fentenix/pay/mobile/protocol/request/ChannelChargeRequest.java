/*
 * Third-party channel order with command 0x0304; every field is public and serialized as it
 * stands, so int fields such as price are always sent, 0 when unset, while unset strings are
 * dropped.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * 第三方渠道下单（命令码 0x0304）：支付宝 1、财付通 9、银行卡 26、微信 115 等，支付或充值；金额单位为分。
 * 各渠道填各自用到的字段。
 */
public class ChannelChargeRequest extends BaseRequest {
	public int payType;
	public int price;
	public int amount;
	public String accountId;
	public String userId;
	public String title;
	public String subject;
	public String description;
	public String productInfo;
	public String extra;
	public String feeId;
	public String pricingId;
	public String orderId;
	public String originalOrderId;
	public String transId;
	public String orderNo;
	public String cardNumber;
	public int payChannel;
	public int firstPayChannel;

	public ChannelChargeRequest() {
		super(0x0304);
	}
}

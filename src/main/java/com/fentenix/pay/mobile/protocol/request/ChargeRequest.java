/*
 * Card order with command 0x0302 and amounts in fen; int fields such as cardAmount are always
 * sent, 0 when unset.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * 充值卡、点卡下单（命令码 0x0302），支付或充值；金额单位为分
 */
public class ChargeRequest extends BaseRequest {
	/** 2 手机充值卡，8 游戏点卡 */
	public int payType;
	public int price;
	/** 批价的交易号 */
	public String transId;
	/** 上次失败的订单号 */
	public String orderId;
	public String feeId;
	public String cardNumber;
	/** 用会话密钥加密的卡密 */
	public String cardPassword;
	public String cardType;
	public int cardAmount;

	public ChargeRequest() {
		super(0x0302);
	}
}

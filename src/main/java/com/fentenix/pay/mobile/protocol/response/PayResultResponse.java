package com.fentenix.pay.mobile.protocol.response;

/**
 * 订单结果查询的应答：充值看 status（1 完成，0 处理中），支付看 resultCode（1 已支付，0 处理中）
 */
public class PayResultResponse extends AccountResponse {
	/**
	 * Read only for pay orders; a recharge reply is judged by the inherited status field.
	 */
	public int resultCode;
}

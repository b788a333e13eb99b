/*
 * Order result query with command 0x0305, carrying only the order id.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * 查询一笔订单的充值或支付结果（命令码 0x0305）
 */
public class AccountLoginRequest extends BaseRequest {
	public String orderId;

	public AccountLoginRequest() {
		super(0x0305);
	}
}

/*
 * Order response; resultCode stays 0 when the body lacks it.
 */
package com.fentenix.pay.mobile.protocol.response;

/**
 * 下单应答：服务器生成的订单号
 */
public class ChargeResponse extends PayResponse {
	public String orderId;
	public int resultCode;
}

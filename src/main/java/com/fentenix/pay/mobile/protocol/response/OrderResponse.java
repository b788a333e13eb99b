/*
 * Inherits orderId and resultCode; PayResponse.read walks superclasses, so those are filled too.
 */
package com.fentenix.pay.mobile.protocol.response;

/**
 * 第三方渠道下单的应答：另带交给渠道的令牌与交易号
 */
public class OrderResponse extends ChargeResponse {
	public String token;
	public String transId;
	public int payInterface;
}

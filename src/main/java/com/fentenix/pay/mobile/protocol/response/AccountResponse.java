/*
 * status starts at -1 because PayResponse.read leaves keys absent from the body unset.
 */
package com.fentenix.pay.mobile.protocol.response;

/**
 * 账户应答：订单状态与账户余额（分）；应答里没有 status 时为 -1
 */
public class AccountResponse extends PayResponse {
	public int status = -1;
	public int balance;
}

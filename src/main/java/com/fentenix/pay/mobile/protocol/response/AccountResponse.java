package com.fentenix.pay.mobile.protocol.response;

/**
 * 账户应答：订单状态与账户余额（分）
 */
public class AccountResponse extends PayResponse {
	public int status;
	public int balance;
}

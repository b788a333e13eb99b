/*
 * Fields are filled by name; balance and activeFlag stay 0 when absent.
 */
package com.fentenix.pay.mobile.protocol.response;

/**
 * 用户鉴权的应答：账户、余额（分）与激活状态（1 已激活）
 */
public class PassportResponse extends PayResponse {
	public String accountId;
	public String userName;
	public int balance;
	public int activeFlag;
}

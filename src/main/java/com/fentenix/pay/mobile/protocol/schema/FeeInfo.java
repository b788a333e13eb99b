/*
 * Holds one fee line as public fields; only feeId, bindId, priceMode and feePrice have getters, so
 * price, feeName and feeCode are read as fields.
 */
package com.fentenix.pay.mobile.protocol.schema;

/**
 * 批价应答中的一条资费；金额单位为分
 */
public class FeeInfo {
	public String feeId;
	public String bindId;
	public String feeName;
	public String feeCode;
	/** 游戏传入的价格 */
	public int price;
	/** 0 按游戏传入的价格收费，其它按 feePrice 收费 */
	public int priceMode;
	public int feePrice;

	public String getFeeId() {
		return feeId;
	}

	public String getBindId() {
		return bindId;
	}

	public int getPriceMode() {
		return priceMode;
	}

	public int getFeePrice() {
		return feePrice;
	}
}

package com.fentenix.pay.mobile.protocol.schema;

import java.io.Serializable;

/**
 * 一种支付或充值方式
 */
public class PayType implements Serializable {
	/**
	 * Kept fixed because PayType travels between activities as a Serializable Intent extra.
	 */
	private static final long serialVersionUID = 1L;

	/** 本客户端能处理的方式：1 支付宝，2 手机充值卡，7 应用豆余额，8 游戏点卡，9 财付通，16 信用卡，26 银行卡，115 微信 */
	private static final int[] SUPPORTED = { 1, 2, 7, 8, 9, 16, 26, 115 };

	public int type;
	public String name;
	/** 折扣，百分比（85 为八五折），0 或 100 为不打折 */
	public int discount;
	/** 费率，百分比 */
	public int chargeRate;
	public int order;
	/** 1 为快捷支付 */
	public int fastPay;
	/** 充值方式的面额（元） */
	public float price;
	public String remark;

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public int getChargeRate() {
		return chargeRate;
	}

	/**
	 * Linear scan over eight entries; isSupported(110) is false, since 110 is not listed.
	 */
	public static boolean isSupported(int type) {
		for (int supported : SUPPORTED) {
			if (supported == type) {
				return true;
			}
		}
		return false;
	}
}

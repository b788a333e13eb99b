package com.fentenix.pay.mobile.iapppaysecservice.res2jar;

/**
 * 支付SDK的文字列表
 */
public final class String_List {
	/** 充值卡类型：0 移动神州行，1 联通，2 电信 */
	public static final String[] pay_shenzhoufu_charge_card_title = { "移动神州行充值卡", "联通充值卡", "电信充值卡" };

	/**
	 * Not instantiable; only the static array is used.
	 */
	private String_List() {
	}
}

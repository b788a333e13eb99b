/*
 * Plain data holder; price is kept as text, unlike PayType.price.
 */
package com.fentenix.pay.mobile.protocol.schema;

/**
 * 充值方式列表中的一项
 */
public class ChargeItem {
	/** 支付方式，同 PayType.type */
	public int id;
	public String name;
	public String price;
	public String remark;
}

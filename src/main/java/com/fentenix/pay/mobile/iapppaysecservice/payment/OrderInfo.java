/*
 * Mutable order fields; outTradeNo is filled with the server order ID before the order string is
 * built.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payment;

public final class OrderInfo {
	/**
	 * 商品的标题/交易标题/订单标题/订单关键字等
	 */
	public String subject;
	/**
	 * 对一笔交易的具体描述信息
	 */
	public String body;
	/**
	 * 商户网站唯一订单号
	 */
	public String outTradeNo;
	/**
	 * 该笔订单的资金总额
	 */
	public String totalFee;
	/**
	 * 附加信息
	 */
	public String extra;
}

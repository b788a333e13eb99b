package com.fentenix.pay.report;

/**
 * 一次交易的上报信息
 */
public class TransInfo {
	/**
	 * Per-payment flag; TransReporter.init stores a fresh millisecond timestamp under trans_flag.
	 */
	public String transFlag;
	public String appUseSeq;
	public String appId;
	public int waresId;
	public String acid;
	/** waresId + appUseSeq + transFlag 的摘要 */
	public String transSeq;
	/** "0" 支付成功，"1" 未成功 */
	public String resultFlag;
	/** 1 本地计费 */
	public int localPricing;
	/** 批价的交易号 */
	public String transId;
	/** 1 有批价的交易号 */
	public int remoteFlag;
	public String feeCode;
	/**
	 * Amount actually charged for this transaction.
	 */
	public int finalPrice;
	public int payType;
}

/*
 * Pricing request with command 0x0401. Values enter only through the setters and leave through
 * BaseRequest.toJson, which reads these private fields by reflection, so each field name is its
 * JSON key and renaming one changes what is sent.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * 批价（命令码 0x0401）：游戏传入的商品与订单，服务器定出资费与可用的支付方式
 */
public class RemotePricingRequest extends BaseRequest {
	private String appId;
	/**
	 * waresId, quantity, price and usedTimes are ints, so they are always sent, 0 when no setter
	 * ran; unset string fields are dropped.
	 */
	private int waresId;
	private int quantity;
	private int price;
	private String exOrderNo;
	private String signValue;
	private int usedTimes;
	private String cpPrivateInfo;
	private String notifyUrl;
	private String acid;
	private String encryptedImsi;

	public RemotePricingRequest() {
		super(0x0401);
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setWaresId(int waresId) {
		this.waresId = waresId;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setExOrderNo(String exOrderNo) {
		this.exOrderNo = exOrderNo;
	}

	public void setSignValue(String signValue) {
		this.signValue = signValue;
	}

	public void setUsedTimes(int usedTimes) {
		this.usedTimes = usedTimes;
	}

	public void setCpPrivateInfo(String cpPrivateInfo) {
		this.cpPrivateInfo = cpPrivateInfo;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public void setAcid(String acid) {
		this.acid = acid;
	}

	public void setEncryptedImsi(String encryptedImsi) {
		this.encryptedImsi = encryptedImsi;
	}
}

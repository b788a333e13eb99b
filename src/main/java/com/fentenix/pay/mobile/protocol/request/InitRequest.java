package com.fentenix.pay.mobile.protocol.request;

/**
 * 初始化（命令码 17，无会话）：登记本机新生成的签名密钥（模数，公钥指数为 10001）；
 * 应答 InitResponse 的 initData 为服务端给这把密钥的登记号，开始会话时带上
 */
public class InitRequest extends BaseRequest {
	public String appId;
	/** 终端号（设备号） */
	public String terminalId;
	public String sdkVersion;
	/**
	 * Defaults to 0 and is always sent, unlike a null modulus.
	 */
	public int keyIndex;
	/** 签名密钥的模数，十六进制 */
	public String modulus;

	public InitRequest() {
		super(17);
	}
}

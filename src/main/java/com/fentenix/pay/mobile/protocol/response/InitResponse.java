package com.fentenix.pay.mobile.protocol.response;

/**
 * 初始化应答：updateInfo 不为空时是要更新的版本的下载地址，forceUpdate 为 1 时必须先更新；
 * initData 为密钥的登记号，initExtra 为下发的配置
 */
public class InitResponse extends PayResponse {
	public String updateInfo;
	/**
	 * A numeric string such as "1" is accepted too, since convert parses text.
	 */
	public int forceUpdate;
	public String initData;
	public String initExtra;
}

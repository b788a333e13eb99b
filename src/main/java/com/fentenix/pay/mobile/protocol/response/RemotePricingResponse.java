/*
 * Carries the server's pricing reply as public fields, each with a plain getter except accountId
 * and syncRespFlag, which callers read as fields. Callers check payUrl first to decide between
 * paying and recording local billing, then use the fee list, the pay types and their display map
 * to build the cashier screen.
 */
package com.fentenix.pay.mobile.protocol.response;

import com.fentenix.pay.mobile.protocol.schema.FeeInfo;
import com.fentenix.pay.mobile.protocol.schema.NoticeItem;
import com.fentenix.pay.mobile.protocol.schema.PayType;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 批价应答。payUrl 不为空时需要支付；为空时本次免付，按 feeType、useCount、endTime 记下本地计费。
 * respKey、modKey 是给支付结果签名的密钥，用会话密钥DES加密。
 */
public class RemotePricingResponse extends PayResponse {
	public String payUrl;
	public ArrayList<FeeInfo> feeList;
	public String respKey;
	public String modKey;
	public int feeType;
	public int useCount;
	/** yyyyMMddHHmmss */
	public String endTime;
	public String transId;
	public ArrayList<PayType> payTypes;
	/** 支付方式 → {折扣说明, 提示} */
	public HashMap<String, String[]> payTypeShowMap;
	public ArrayList<NoticeItem> notices;
	public String appName;
	public String waresName;
	public String subject;
	public String body;
	/**
	 * Has no getter, so it is read as a field.
	 */
	public String accountId;
	public String creditAccountId;
	/** 1：支付结果要向服务器查询 */
	public int syncRespFlag;

	public String getPayUrl() {
		return payUrl;
	}

	/**
	 * The list and map getters return the stored objects themselves, so a caller's changes show in
	 * this response.
	 */
	public ArrayList<FeeInfo> getFeeList() {
		return feeList;
	}

	public String getRespKey() {
		return respKey;
	}

	public String getModKey() {
		return modKey;
	}

	public int getFeeType() {
		return feeType;
	}

	public int getUseCount() {
		return useCount;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getTransId() {
		return transId;
	}

	public ArrayList<PayType> getPayTypes() {
		return payTypes;
	}

	public HashMap<String, String[]> getPayTypeShowMap() {
		return payTypeShowMap;
	}

	public ArrayList<NoticeItem> getNotices() {
		return notices;
	}

	public String getAppName() {
		return appName;
	}

	public String getWaresName() {
		return waresName;
	}

	public String getSubject() {
		return subject;
	}

	public String getBody() {
		return body;
	}

	public String getCreditAccountId() {
		return creditAccountId;
	}
}

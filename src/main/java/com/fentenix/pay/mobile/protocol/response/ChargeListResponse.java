/*
 * Each array element is read into a ChargeItem, taken from the field's generic type.
 */
package com.fentenix.pay.mobile.protocol.response;

import com.fentenix.pay.mobile.protocol.schema.ChargeItem;

import java.util.ArrayList;

/**
 * 充值方式列表
 */
public class ChargeListResponse extends PayResponse {
	public ArrayList<ChargeItem> chargeList;
}

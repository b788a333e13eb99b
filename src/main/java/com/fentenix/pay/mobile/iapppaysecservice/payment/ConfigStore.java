/*
 * Reads payment settings as strings through ActivityHelper, using an empty string as the default
 * for each key. getInstance builds a fresh ConfigStore on every call, so nothing is cached and the
 * caller's context is always the one used. Price lists are stored as #-separated text and parsed
 * again on each request.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payment;

import android.content.Context;

import com.fentenix.pay.mobile.iapppaysecservice.utils.ActivityHelper;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

import java.util.ArrayList;

public final class ConfigStore {
	private static ConfigStore instance = null;
	private ActivityHelper configStore;
	
	private ConfigStore(){}
	private ConfigStore(Context context) {
		configStore = new ActivityHelper(context);
	}
	public static synchronized ConfigStore getInstance(Context context){
		instance = null;
		instance = new ConfigStore(context);
		return instance;
	}
	/**
	 * An inner, non-static class, so instances must be created through a ConfigStore, as getAliPay
	 * does.
	 */
	public final class AliPayConfig{
		public String partner;      //合作身份者ID
		public String seller;		//收款支付宝账号
		public String rsaPrivate;	//商户的私钥
		public String alipayPublic;	//支付宝的公钥
	}
	
	/**
	 * Returns the largest integer in the #-separated list under cardType, skipping entries that
	 * fail to parse. For example, 10#30#x#50 gives 50, and an empty or missing value gives 0.
	 */
	private int getMaxPrice(String cardType){
		int price = 0;
		String prices = configStore.getString(cardType, "");
		if(prices != null && !"".equals(prices)){
			String[] cc = prices.split("#");
			for(String s:cc){
				try{
					int temp = Integer.parseInt(s);
					if(temp > price){
						price = temp; 
					}
				}catch(Exception e){
				}
			}
		}
		return price;
	}
	
	/**
	 * Each call reads all four keys again and returns a new object; missing keys become empty
	 * strings.
	 */
	public final AliPayConfig getAliPay(){
		AliPayConfig aliPayConfig = new AliPayConfig();
		aliPayConfig.partner = configStore.getString("ali_partner", "");
		aliPayConfig.seller = configStore.getString("ali_seller", "");
		aliPayConfig.rsaPrivate = configStore.getString("ali_rsa_private", "");
		aliPayConfig.alipayPublic = configStore.getString("ali_alipay_public", "");
		Logger.log("PayConfigHelper", "getAliPay()", "AliPay aliPartner = " + Logger.mask(aliPayConfig.partner));
		Logger.log("PayConfigHelper", "getAliPay()", "AliPay aliSeller = " + Logger.mask(aliPayConfig.seller));
		Logger.log("PayConfigHelper", "getAliPay()", "AliPay aliRSAPrivate = " + Logger.mask(aliPayConfig.rsaPrivate));
		Logger.log("PayConfigHelper", "getAliPay()", "AliPay aliAliPayPublic = " + Logger.mask(aliPayConfig.alipayPublic));
		return aliPayConfig;
	}
	
	public final String getAliPayCallBack(){
		Logger.log("PayConfigHelper", "getAliPayCallBack()" , "AliPay callback = " + configStore.getString("ali_alipay_callback", ""));
		return configStore.getString("ali_alipay_callback", "");
	}


	public final String getTenPayBargainorId(){
		String bargainorId = configStore.getString("bargainor_id", "");
		Logger.log("PayConfigHelper", "getTenPayBargainorId()", "TENPAY_BARGAINOR_ID = " + Logger.mask(bargainorId));
		return bargainorId;
    }
	
	
	public final ArrayList getShenZhouFuPayList(String cardType){
		String valuePrices = configStore.getString(cardType, "");
		Logger.log("PayConfigHelper", "getShenZhouFuPayList()", "shenzhoufu support card type = " + cardType + " spport price " + valuePrices);
		// Returns null, not an empty list, when the key is missing or empty. Entries stay as
		// unparsed strings, e.g. 10#30 gives [10, 30].
		if(valuePrices == null || "".equals(valuePrices)){
			return null;
		}
		ArrayList list = new ArrayList();
		String[] cc = valuePrices.split("#");
		for(String s:cc){
			list.add(s);
		}
		return list;
	}

	/**
	 * Gives the largest price across the three card-type keys, or 0 when none of them holds a
	 * number.
	 */
	public final int getShenZhouFuMaxPrice(){
		int maxPrice = getMaxPrice("shenzhoufu_pay_szx");
		int maxUnicomPrice = getMaxPrice("shenzhoufu_pay_unicom");
		if(maxUnicomPrice > maxPrice){
			maxPrice = maxUnicomPrice;
		}
		int maxTelecomPrice = getMaxPrice("shenzhoufu_pay_telecom");
		if(maxTelecomPrice > maxPrice){
			maxPrice = maxTelecomPrice;
		}
		return maxPrice;
	}
}

/*
 * A single shared holder for the account balance in fen, active flag, account id and user name,
 * mirrored in the pay_card file. load reads all four from the file; setters change only memory
 * until save writes all four back; reset zeroes memory and empties the file. Every method locks
 * the one instance, so a load or save cannot interleave with a setter. getBalance returns 0 until
 * load or setBalance has run.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地记下的账户余额（分）与账户信息，保存在 pay_card 文件里
 */
public final class CardBalance {
	private static final String FILE = "pay_card";
	private static final CardBalance instance = new CardBalance();

	/**
	 * Amount in fen, 1/100 yuan; 0 is both the start value and the default for a missing key.
	 */
	private int balance;
	private int activeFlag;
	private String accountId = "";
	private String userName = "";

	private CardBalance() {
	}

	public static CardBalance getInstance() {
		return instance;
	}

	public synchronized void load(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
		balance = prefs.getInt("balance", 0);
		activeFlag = prefs.getInt("activeFlag", 0);
		accountId = prefs.getString("accountId", "");
		userName = prefs.getString("userName", "");
	}

	public synchronized void save(Context context) {
		// All four fields go into one editor and one commit, so a single save never stores some
		// new values beside old ones.
		context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putInt("balance", balance)
				.putInt("activeFlag", activeFlag).putString("accountId", accountId)
				.putString("userName", userName).commit();
	}

	/** 清掉内存中与保存的账户信息 */
	public synchronized void reset(Context context) {
		balance = 0;
		activeFlag = 0;
		accountId = "";
		userName = "";
		context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().clear().commit();
	}

	public synchronized int getBalance() {
		return balance;
	}

	public synchronized void setBalance(int balance) {
		this.balance = balance;
	}

	public synchronized void setActiveFlag(int activeFlag) {
		this.activeFlag = activeFlag;
	}

	public synchronized void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public synchronized void setUserName(String userName) {
		this.userName = userName;
	}
}

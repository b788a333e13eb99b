/*
 * A single shared holder for the signing key (index, primary private exponent, secondary modulus
 * in hex) and the init results, mirrored in the pay_config file. init loads from the file; setters
 * and resetKey or clearCache change only memory; save writes every field in one commit;
 * clearStorage empties only the file. To forget everything both clearCache and clearStorage must
 * run, and a value changed in memory survives a restart only after save.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 初始化得到的签名密钥与配置，保存在 pay_config 文件里
 */
public final class ConfigManager {
	private static final String FILE = "pay_config";
	private static final ConfigManager instance = new ConfigManager();

	/**
	 * -1 is the no-key state; resetKey restores it and init falls back to it.
	 */
	private int keyIndex = -1;
	private String primaryKey = "";
	private String secondaryKey = "";
	private String initData = "";
	private String initExtra = "";

	private ConfigManager() {
	}

	public static ConfigManager getInstance() {
		return instance;
	}

	/** 读出保存的密钥与配置 */
	public synchronized void init(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
		// The default -1 matches the field's start value, so a missing file leaves the no-key
		// state.
		keyIndex = prefs.getInt("keyIndex", -1);
		primaryKey = prefs.getString("primaryKey", "");
		secondaryKey = prefs.getString("secondaryKey", "");
		initData = prefs.getString("initData", "");
		initExtra = prefs.getString("initExtra", "");
	}

	/** 密钥序号，没有密钥时为 -1 */
	public synchronized int getKeySeq() {
		return keyIndex;
	}

	public synchronized void setKeyIndex(int keyIndex) {
		this.keyIndex = keyIndex;
	}

	public synchronized String getPrimaryKey() {
		return primaryKey;
	}

	public synchronized void setPrimaryKey(String primaryKey) {
		this.primaryKey = primaryKey;
	}

	public synchronized String getSecondaryKey() {
		return secondaryKey;
	}

	public synchronized void setSecondaryKey(String secondaryKey) {
		this.secondaryKey = secondaryKey;
	}

	/** 初始化得到的密钥登记号，没有时为空串 */
	public synchronized String getInitData() {
		return initData;
	}

	public synchronized void setInitData(String initData) {
		this.initData = initData;
	}

	public synchronized void setInitExtra(String initExtra) {
		this.initExtra = initExtra;
	}

	/** 作废当前密钥 */
	public synchronized void resetKey() {
		// Only memory changes; the saved copy keeps the old key until save or clearStorage runs.
		keyIndex = -1;
		primaryKey = "";
		secondaryKey = "";
	}

	/** 清空内存中的密钥与配置 */
	public synchronized void clearCache() {
		// Reuses resetKey so both methods agree on the no-key values.
		resetKey();
		initData = "";
		initExtra = "";
	}

	/** 删除保存的密钥与配置 */
	public synchronized void clearStorage(Context context) {
		// In-memory fields stay as they are; a later save would write them back.
		context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().clear().commit();
	}

	public synchronized void save(Context context) {
		context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putInt("keyIndex", keyIndex)
				.putString("primaryKey", primaryKey).putString("secondaryKey", secondaryKey)
				.putString("initData", initData).putString("initExtra", initExtra).commit();
	}
}

/*
 * Wraps one private SharedPreferences file, pay_default unless another name is given, with typed
 * getters and setters. Each put writes through commit() at once, so a later get on any instance
 * opened on the same file sees the value. The secure pair DES-encrypts with the id from
 * NetworkUtils.getDeviceId as the key, so what they store is tied to the id that call returns.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 支付SDK的本地存储：一个SharedPreferences文件，默认文件为 pay_default
 */
public class ActivityHelper {
	private final SharedPreferences prefs;
	private final Context context;

	public ActivityHelper(Context context) {
		this(context, "pay_default");
	}

	public ActivityHelper(Context context, String name) {
		prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		this.context = context;
	}

	/** 加密保存的值：以本机设备号为密钥 DES 解密；没有存过时为 defValue，解不开时为空串 */
	public String getSecureString(String key, String defValue) {
		String stored = prefs.getString(key, null);
		if (stored == null) {
			return defValue;
		}
		// A null from decrypt (wrong key, bad hex or bad padding) becomes an empty string, so
		// callers can tell a key never stored (defValue) from a stored value that could not be
		// read ("").
		String value = DesProxy.decrypt(stored, NetworkUtils.getDeviceId(context));
		return value == null ? "" : value;
	}

	/** 以本机设备号为密钥 DES 加密后保存 */
	public void putSecureString(String key, String value) {
		putString(key, DesProxy.encrypt(value, NetworkUtils.getDeviceId(context)));
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public void putString(String key, String value) {
		// commit() writes synchronously, so the value is on disk when this returns.
		prefs.edit().putString(key, value).commit();
	}

	public boolean getBoolean(String key) {
		return prefs.getBoolean(key, false);
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	/** 没有存过时为0 */
	public int getInt(String key) {
		return prefs.getInt(key, 0);
	}

	public void putInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	public void clear() {
		prefs.edit().clear().commit();
	}
}

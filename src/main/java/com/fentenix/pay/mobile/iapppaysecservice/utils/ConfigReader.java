/*
 * Keeps two property tables with the same file name: inner from the classpath, outer from the
 * app's files directory, found through the context StringResources holds. init clears both and
 * reloads them, and a missing source leaves its table empty. The getters return an empty string
 * for any key not found, including every key before init runs.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.content.Context;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 支付配置 ipay_config.properties：内置的一份随SDK打包（类路径），外置的一份来自下载的资源包（应用文件目录）
 */
public final class ConfigReader {
	private static final String NAME = "ipay_config.properties";
	private static final Properties inner = new Properties();
	private static final Properties outer = new Properties();

	private ConfigReader() {
	}

	/** 重新读两份配置，读不到的一份为空 */
	public static synchronized void init() {
		inner.clear();
		outer.clear();
		// getResourceAsStream gives null when the file is not packaged; load then returns at once
		// and inner stays empty.
		load(inner, ConfigReader.class.getClassLoader().getResourceAsStream(NAME));
		Context context = StringResources.getContext();
		// Without a context the outer table stays empty after the clear above.
		if (context != null) {
			File file = new File(context.getFilesDir(), NAME);
			try {
				// Opening can still throw if the file goes away after exists(); that is logged and
				// outer stays empty.
				load(outer, file.exists() ? new FileInputStream(file) : null);
			} catch (IOException e) {
				Logger.error("read " + file + ": " + e);
			}
		}
	}

	/** 内置配置的值，没有时为空串 */
	public static synchronized String getInnerValue(String key) {
		return inner.getProperty(key, "");
	}

	/** 外置配置的值，没有时为空串 */
	public static synchronized String getOuterValue(String key) {
		return outer.getProperty(key, "");
	}

	private static void load(Properties properties, InputStream in) {
		if (in == null) {
			return;
		}
		try {
			properties.load(in);
		} catch (IOException e) {
			Logger.error("read " + NAME + ": " + e);
		} finally {
			// The stream is closed even when load failed; an error on close is ignored.
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}
}

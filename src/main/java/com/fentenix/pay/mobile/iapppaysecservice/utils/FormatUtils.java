/*
 * Formats fen amounts as yuan text and the current time to the hour.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 金额与时间的显示格式
 */
public final class FormatUtils {
	private FormatUtils() {
	}

	/** 分换成元，去掉多余的0再加单位，如 1050 → "10.5元" */
	public static String formatYuan(int fen, String unit) {
		// e.g. 5 fen gives "0.05" and keeps both digits, 100 fen gives "1.00", trimmed to "1";
		// Locale.US keeps the decimal point a dot, which trimZeros looks for.
		return trimZeros(String.format(Locale.US, "%.2f", fen / 100.0)) + unit;
	}

	/** 当前时刻到小时：yyyyMMddHH */
	public static String getCurrentHour() {
		return new SimpleDateFormat("yyyyMMddHH", Locale.US).format(new Date());
	}

	/** 去掉小数末尾的0与多余的小数点，如 "10.50" → "10.5"，"10.00" → "10" */
	public static String trimZeros(String number) {
		// Text with no dot is returned unchanged, so "100" keeps its zeros.
		if (number == null || number.indexOf('.') < 0) {
			return number;
		}
		String trimmed = number.replaceAll("0+$", "");
		return trimmed.endsWith(".") ? trimmed.substring(0, trimmed.length() - 1) : trimmed;
	}
}

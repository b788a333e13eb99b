/*
 * Gives the time stamp for local billing records by delegating to FormatUtils.getCurrentHour, so
 * both share one format.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

/**
 * 本地计费记录的时间
 */
public final class DateUtils {
	private DateUtils() {
	}

	/** 记录时间：yyyyMMddHH，前8位为日期，即 FormatUtils.getCurrentHour() */
	public static String currentDate() {
		return FormatUtils.getCurrentHour();
	}
}

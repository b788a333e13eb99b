package com.fentenix.pay.mobile.iapppaysecservice.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 本地计费记录的时间
 */
public final class DateUtils {
	private DateUtils() {
	}

	/** 记录时间：yyyyMMddHH，前8位为日期，与 FormatUtils.getCurrentHour() 同格式 */
	public static String currentDate() {
		return new SimpleDateFormat("yyyyMMddHH", Locale.US).format(new Date());
	}
}

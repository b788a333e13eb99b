/*
 * Compares the gap between two dates with a limit in milliseconds: 1 only when end is more than
 * maxMillis after start, otherwise 0, including equal gaps, reversed dates and a null on either
 * side.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import java.util.Date;

/**
 * 两次查询之间的间隔检查：超过上限时为1，否则为0
 */
public class IntervalChecker {
	private final long maxMillis;

	public IntervalChecker(long maxMillis) {
		this.maxMillis = maxMillis;
	}

	public int check(Date start, Date end) {
		if (start == null || end == null) {
			return 0;
		}
		return end.getTime() - start.getTime() > maxMillis ? 1 : 0;
	}
}

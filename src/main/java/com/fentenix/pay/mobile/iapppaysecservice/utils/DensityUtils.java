/*
 * Converts dp to pixels with the display density, rounding half up: 3dp at density 1.5 is 4.5 +
 * 0.5 = 5.0, cast to 5.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.content.Context;

/**
 * dp与像素的换算
 */
public final class DensityUtils {
	private DensityUtils() {
	}

	public static int dip2px(float dip, Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dip * density + 0.5f);
	}
}

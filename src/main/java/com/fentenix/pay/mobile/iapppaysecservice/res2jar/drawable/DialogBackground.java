/*
 * Returns one GradientDrawable with a solid fill, a 1 dp stroke and an 8 dp corner radius,
 * converted through DensityUtils for the given Context.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtils;

/**
 * 对话框背景：白底圆角，蓝色细边
 */
public final class DialogBackground {
	private DialogBackground() {
	}

	public static Drawable create(Context context) {
		GradientDrawable shape = new GradientDrawable();
		shape.setColor(0xffffffff);
		shape.setStroke(DensityUtils.dip2px(1.0F, context), 0xff20a3ff);
		shape.setCornerRadius(DensityUtils.dip2px(8.0F, context));
		return shape;
	}
}

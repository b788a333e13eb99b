/*
 * Builds a StateListDrawable from two rounded GradientDrawables that share one stroke colour, one
 * for the pressed state and one default.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtils;

/**
 * 按钮背景：圆角浅橙色，按下时深一些
 */
public final class ButtonBackground {
	private ButtonBackground() {
	}

	public static Drawable create(Context context) {
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { android.R.attr.state_pressed }, shape(context, 0xffffc080));
		// The empty state set matches every state, and StateListDrawable picks the first match, so
		// this entry must come after the pressed one.
		states.addState(new int[0], shape(context, 0xffffe4c4));
		return states;
	}

	private static Drawable shape(Context context, int color) {
		GradientDrawable shape = new GradientDrawable();
		shape.setColor(color);
		// Stroke width of 1 dp and corner radius of 5 dp, both converted to pixels for this
		// Context.
		shape.setStroke(DensityUtils.dip2px(1.0F, context), 0xffff7800);
		shape.setCornerRadius(DensityUtils.dip2px(5.0F, context));
		return shape;
	}
}

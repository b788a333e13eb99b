/*
 * Builds a horizontal LinearLayout title bar in code, holding an ImageView and a TextView whose
 * ids come from resource names so other code can find them.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtils;

/**
 * 对话框的标题栏：蓝底，左边logo（id pay_logo），中间白字标题（id t_title）
 */
public final class TitleBar {
	private TitleBar() {
	}

	public static View create(Context context) {
		// Needed before getId, because without a Context every id lookup returns 0.
		StringResources.init(context);
		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		bar.setBackgroundColor(0xff20a3ff);
		int padding = DensityUtils.dip2px(8.0F, context);
		bar.setPadding(padding, 0, padding, 0);
		bar.setMinimumHeight(DensityUtils.dip2px(44.0F, context));
		ImageView logo = new ImageView(context);
		logo.setId(StringResources.getId("pay_logo"));
		// -2 is WRAP_CONTENT for both width and height.
		bar.addView(logo, new LinearLayout.LayoutParams(-2, -2));
		TextView title = new TextView(context);
		title.setId(StringResources.getId("t_title"));
		title.setTextColor(0xffffffff);
		title.setTextSize(18.0F);
		title.setGravity(Gravity.CENTER);
		// Width 0 with weight 1 gives the title all the space left after the logo, and its gravity
		// centres the text within that space.
		bar.addView(title, new LinearLayout.LayoutParams(0, -2, 1.0F));
		return bar;
	}
}

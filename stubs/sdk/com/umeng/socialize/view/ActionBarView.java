package com.umeng.socialize.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the social SDK's comment/share bar: a plain bar with a word on it.
 */
public class ActionBarView extends TextView {
	public ActionBarView(Context context, String descriptor) {
		super(context);
		setText("评论");
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.rgb(0x33, 0x66, 0x99));
		setGravity(Gravity.CENTER);
		setPadding(24, 12, 24, 12);
	}
}

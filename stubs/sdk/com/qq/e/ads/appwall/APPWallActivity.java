package com.qq.e.ads.appwall;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the app wall's screen: a plain page with a word and the ids, in the orientation
 * that APPWall was given.
 */
public class APPWallActivity extends Activity {
	static final String EXTRA_ORIENTATION = "orientation";
	static final String EXTRA_IDS = "ids";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int orientation = getIntent().getIntExtra(EXTRA_ORIENTATION, Configuration.ORIENTATION_PORTRAIT);
		setRequestedOrientation(orientation == Configuration.ORIENTATION_LANDSCAPE
				? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		TextView text = new TextView(this);
		text.setText("应用墙\n" + getIntent().getStringExtra(EXTRA_IDS));
		text.setTextColor(Color.BLACK);
		text.setBackgroundColor(Color.WHITE);
		text.setGravity(Gravity.CENTER);
		setContentView(text);
	}
}

package com.qq.e.ads.appwall;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * Stand-in for the ad network's app wall: doShowAppWall opens a plain screen (APPWallActivity)
 * in the orientation asked, showing the ids it was given. It fetches no apps.
 */
public class APPWall {
	private final Activity activity;
	private final String appId;
	private final String posId;
	private int orientation = Configuration.ORIENTATION_PORTRAIT;

	public APPWall(Activity activity, String appId, String posId) {
		this.activity = activity;
		this.appId = appId;
		this.posId = posId;
	}

	/** Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE. */
	public void setScreenOrientation(int orientation) {
		this.orientation = orientation;
	}

	public void doShowAppWall() {
		Intent intent = new Intent(activity, APPWallActivity.class);
		intent.putExtra(APPWallActivity.EXTRA_ORIENTATION, orientation);
		intent.putExtra(APPWallActivity.EXTRA_IDS, appId + " / " + posId);
		activity.startActivity(intent);
	}
}

package com.umeng.social;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the social SDK's controller: it keeps the activity and descriptor it was set up
 * with and takes the activity results handed to it; no share or login flow runs here.
 */
public class CCUMSocialController {
	public static Activity activity;
	public static String descriptor;
	public static int lastRequestCode = -1;

	public static void initSocialSDK(Activity act, String desc) {
		activity = act;
		descriptor = desc;
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		lastRequestCode = requestCode;
	}
}

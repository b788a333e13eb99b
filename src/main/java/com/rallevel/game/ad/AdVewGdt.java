/*
 * Shows an app wall and an interstitial ad for one Activity. The constructor sets global targeting
 * options, a closable interstitial sized 300 by 250, then creates the interstitial manager,
 * attaches the listener and preloads an ad. A new interstitial is requested after each show,
 * dismissal and click, so the next showCoverScreen call can have one ready.
 */
package com.rallevel.game.ad;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;

import com.galribex.AdViewTargeting;
import com.galribex.interfaces.AdInstlInterface;
import com.galribex.screen.interstitial.AdInstlManager;
import com.qq.e.ads.appwall.APPWall;

public class AdVewGdt{

	private String TAG = "AdGdt";
	private APPWall wall;
	private AdInstlManager instl;

	public AdVewGdt(Activity context, String appid, String appkey, String appWallid) {
		wall = new APPWall(context, appid, appWallid);
		AdViewTargeting.setInstlSwitcherMode(AdViewTargeting.InstlSwitcher.CANCLOSED);
		AdViewTargeting.setAdWidthHeight(300, 250);
		instl = new AdInstlManager(context, appkey);
		instl.setAdInstlInterface(new InstlListener());
		instl.requestAd();
	}

	public void showCoverScreen() {
		if (instl != null) {
			// Shows the ad loaded earlier, then at once requests the next one.
			instl.showInstal();
			instl.requestAd();
		}
	}

	public void showAppWall() {
		// Portrait orientation is set again before every showing of the wall.
		wall.setScreenOrientation(Configuration.ORIENTATION_PORTRAIT);
		wall.doShowAppWall();
	}

	/**
	 * Does nothing; no splash ad is set up.
	 */
	public void showSplash() {

	}

	/**
	 * Uses the outer instl field, so its null checks guard callbacks that arrive before the
	 * constructor has assigned it.
	 */
	private class InstlListener implements AdInstlInterface {
		@Override
		public void onAdDismiss() {
			Log.e(TAG, "onAdDismiss");
			if (instl != null) {
				instl.requestAd();
			}
		}

		@Override
		public void onClickAd() {
			Log.e(TAG, "onClickAd");
			if (instl != null) {
				// A click closes the current ad before preloading the next.
				instl.AdDismiss();
				instl.requestAd();
			}
		}

		@Override
		public void onDisplayAd() {
			Log.e(TAG, "onDisplayAd");
		}

		@Override
		public void onReceivedAd(int networkType, View view) {
			Log.e(TAG, "onReceivedAd");
		}

		@Override
		public void onReceivedAdFailed(String reason) {
			Log.e(TAG, "onReceivedAdFailed = " + reason);
		}
	}
}

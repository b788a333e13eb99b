/*
 * Counts clicks and impressions by adding one to an int in the app's private preferences, keyed by
 * event, network type and ration key. A null ration or context counts nothing.
 */
package com.galribex.screen;

import android.content.Context;
import android.content.SharedPreferences;

import com.galribex.common.AdViewLogger;
import com.galribex.config.Ration;

/**
 * Counts the clicks and impressions of each ration in the app's preferences ("adview_reports",
 * keys like "click_73_<key>").
 */
public class AdReportManager {
	private final Context context;

	public AdReportManager(Context context) {
		this.context = context;
	}

	public void reportClick(Ration ration) {
		count("click", ration);
	}

	public void reportImpression(Ration ration) {
		count("impression", ration);
	}

	private void count(String event, Ration ration) {
		if (ration == null || context == null) {
			return;
		}
		// A click on a ration with type 73 and key "abc" gives "click_73_abc"; a null key gives
		// "click_73_null".
		String key = event + "_" + ration.type + "_" + ration.key;
		SharedPreferences reports = context.getSharedPreferences("adview_reports", Context.MODE_PRIVATE);
		// apply updates the stored value in memory at once and writes it to disk later.
		reports.edit().putInt(key, reports.getInt(key, 0) + 1).apply();
		AdViewLogger.log("report " + key);
	}
}

/*
 * Counts an interstitial's clicks and impressions like its parent, then tells the app: a click
 * calls onClickAd, and an impression goes through AdDisplayAd, which also records the adapter as
 * shown so AdDismiss can hide it.
 */
package com.galribex.screen.interstitial;

import com.galribex.config.Ration;
import com.galribex.screen.AdReportManager;

/**
 * Reports an interstitial's clicks and impressions, and tells the app of them.
 */
public class AdInstlReportManager extends AdReportManager {
	private final AdInstlManager manager;

	public AdInstlReportManager(AdInstlManager manager) {
		// The manager's activity is the context; when it is null nothing is counted, but the app
		// is still told.
		super(manager.activityReference);
		this.manager = manager;
	}

	@Override
	public void reportClick(Ration ration) {
		super.reportClick(ration);
		if (manager.adInstlInterface != null) {
			manager.adInstlInterface.onClickAd();
		}
	}

	@Override
	public void reportImpression(Ration ration) {
		super.reportImpression(ration);
		manager.AdDisplayAd();
	}
}

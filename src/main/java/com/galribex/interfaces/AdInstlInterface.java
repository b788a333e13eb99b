/*
 * AdInstlManager and AdInstlReportManager call these to tell the app of interstitial events.
 */
package com.galribex.interfaces;

import android.view.View;

public interface AdInstlInterface {
	void onAdDismiss();

	void onClickAd();

	void onDisplayAd();

	void onReceivedAd(int networkType, View view);

	void onReceivedAdFailed(String reason);
}

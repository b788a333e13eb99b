/*
 * Interstitial adapter for JD modal ads, registered when the SDK's modal class loads. initAdapter
 * must run before handle, clear and the show methods, since it creates the 320x480 modal they all
 * use. When the ad arrives it is shown at once if the shared isShow flag already asks for it;
 * otherwise isRecieved keeps it until showInstl. Impressions and clicks go through one report
 * manager created on first use.
 */
package com.galribex.screen.interstitial.adapters;

import android.app.Activity;
import android.content.Context;

import com.jd.jdadsdk.AdListener;
import com.jd.jdadsdk.JDModalAdView;
import com.galribex.AdViewTargeting;
import com.galribex.AdapterRegistry;
import com.galribex.common.AdViewLogger;
import com.galribex.config.Ration;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.screen.AdReportManager;
import com.galribex.screen.interstitial.AdInstlManager;
import com.galribex.screen.interstitial.AdInstlReportManager;

public class JdAdapter extends AdViewAdapter {
	private Activity context;
	private JDModalAdView instl;
	/**
	 * True while an arrived ad waits to be shown; clearing it before each show keeps one arrival
	 * from showing twice.
	 */
	boolean isRecieved = false;
	AdReportManager adReportManager;
	
	public static void load(final AdapterRegistry adapterRegistry) {
		try {
			final Class<?> modalClass = Class
					.forName("com.jd.jdadsdk.JDModalAdView");
			if (null != modalClass) {
				adapterRegistry.registerInstl(networkType(), JdAdapter.class);
			}
		} catch (final ClassNotFoundException e) {
		}
	}

	private static int networkType() {
		return 73;
	}

	/**
	 * The manager hears of the dismissal before the modal view is destroyed.
	 */
	@Override
	public void clear() {		
		adInstlMgr.get().AdDismiss();
		instl.destroy();
	}

	@Override
	public void handle() {
		instl.setAdListener(new AdListener() {

			@Override
			public void showSuccess() {
			}

			@Override
			public void reqSuccess() {
				isRecieved = true;
				adInstlMgr.get().AdReceiveAd(ration.type,null);	
				// isShow is static and shared, so a show requested before arrival is honored here
				// and then consumed.
				if (AdViewAdapter.isShow) {
					isRecieved = false;
					AdViewAdapter.isShow = false;
					show();
				}
			}

			@Override
			public void reqFailed(int errorCode, String errorInfo) {
				AdViewLogger.log("reqFailed jd "+errorCode);
				// Only in test mode does a null manager end the callback; otherwise the manager's
				// rotateThreadedPri is called.
				if(AdViewTargeting.getRunMode() == AdViewTargeting.RunMode.TEST){
					if(adInstlMgr == null)
						return;
				}
				adInstlMgr.get().rotateThreadedPri();
			}

			@Override
			public void onLoadingFinish() {
			}

			@Override
			public void onClickAd() {
				if (null == adInstlMgr) {
					return;
				}
				if (null == adReportManager) {
					adReportManager = new AdInstlReportManager(adInstlMgr.get());
				}
				adReportManager.reportClick(ration);
			}
		});
		instl.loadAds();
	}

	@Override
	public void initAdapter(AdInstlManager adInstlMgr, Ration ration) {
		context = adInstlMgr.activityReference;
		instl = new JDModalAdView(context, ration.key, JDModalAdView.Modal_320_480);
		instl.setTest(AdViewTargeting.getRunMode() == AdViewTargeting.RunMode.TEST);
	}

	/**
	 * Shows the modal, then records one impression for this ration.
	 */
	public void show() {
		instl.show();
		if (null == adReportManager) {
			adReportManager = new AdInstlReportManager(adInstlMgr.get());
		}
		adReportManager.reportImpression(ration);
	}

	@Override
	public void showInstl(Context context) {
		// Shows now only if the ad already arrived; the flag is cleared so it shows once.
		// The base then marks a show as wanted; the manager drops that when the ad showed here.
		if(isRecieved){
			isRecieved = false;
			show();
		}
		super.showInstl(context);
	}

	@Override
	public void hideInstl() {
		instl.hide();
	}
}

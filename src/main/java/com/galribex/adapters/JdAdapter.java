/*
 * Registers a banner adapter for the JD ad SDK and, when asked to handle a request, builds a
 * 320x48 banner for the stream's activity, loads it and adds its view to the stream. Registration
 * happens only if the SDK's listener class loads. The SDK's callbacks report success, failure and
 * clicks back to the stream, each first checking that the stream reference still resolves.
 */
package com.galribex.adapters;

import android.app.Activity;

import com.jd.jdadsdk.AdListener;
import com.jd.jdadsdk.JDBannerAdView;
import com.galribex.AdViewStream;
import com.galribex.AdViewTargeting;
import com.galribex.AdapterRegistry;
import com.galribex.common.AdViewLogger;
import com.galribex.config.Ration;

public class JdAdapter extends AdViewAdapter{
	private JDBannerAdView banner;
	
	/**
	 * A ClassNotFoundException means the SDK is absent, so the adapter stays unregistered and no
	 * error is raised.
	 */
	public static void load(final AdapterRegistry adapterRegistry) {
		try {
			final Class<?> listenerClass = Class
					.forName("com.jd.jdadsdk.AdListener");
			if (null != listenerClass) {
				adapterRegistry.register(networkType(), JdAdapter.class);
			}
		} catch (final ClassNotFoundException e) {
		}
	}
	
	/**
	 * Registry id for this banner adapter; the interstitial adapter registers under a different
	 * id.
	 */
	private static int networkType() {
		return 72;
	}
	
	@Override
	public void clean() {
		super.clean();
		if (banner != null) {
			banner = null;
		}
	}
	
	@Override
	public void initAdapter(AdViewStream adStream, Ration ration) {
	}

	@Override
	public void handle() {
		AdViewLogger.log("Into Jd");
		// If the stream or its activity is gone, handle returns before any banner exists, so
		// nothing loads.
		AdViewStream adViewStream = adViewLayoutReference.get();
		if (null == adViewStream) {
			return;
		}
		Activity activity = adViewStream.activityReference.get();
		if (activity == null) {
			return;
		}
		banner = new JDBannerAdView(activity, ration.key, JDBannerAdView.Banner_320_48);
		banner.setClosable(true);
		// The SDK's test flag follows the global run mode.
		banner.setTest(AdViewTargeting.getRunMode() == AdViewTargeting.RunMode.TEST);
		banner.setAdListener(new AdListener() {
			
			@Override
			public void showSuccess() {
			}
			
			@Override
			public void reqSuccess() {
				AdViewLogger.log("reqSuccess");
				AdViewStream adViewStream = adViewLayoutReference.get();
				if (null == adViewStream) {
					return;
				}
				// The base adapter gets the success with this ration before the stream is
				// notified.
				onSuccessed(adViewStream, ration);
				adViewStream.notifyAdSucceed();
			}
			
			@Override
			public void reqFailed(int errorCode, String errorInfo) {
				AdViewLogger.log("reqFailed jd "+errorCode);
				AdViewStream adViewStream = adViewLayoutReference.get();
				if (null == adViewStream) {
					return;
				}
				// Unlike success, failure goes only to onFailed and does not notify the stream
				// directly.
				onFailed(adViewStream, ration);
			}
			
			@Override
			public void onLoadingFinish() {
			}
			
			@Override
			public void onClickAd() {
				AdViewStream adViewStream = adViewLayoutReference.get();
				if (null == adViewStream) {
					return;
				}
				adViewStream.reportClick();
			}
		});
		banner.loadAds();
		adViewStream.AddSubView(banner.getView());
	}

}

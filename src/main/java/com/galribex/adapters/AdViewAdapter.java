package com.galribex.adapters;

import android.content.Context;

import com.galribex.AdViewStream;
import com.galribex.config.Ration;
import com.galribex.screen.interstitial.AdInstlManager;

import java.lang.ref.WeakReference;

/**
 * The base of every network adapter. The banner stream or the interstitial manager that runs
 * an adapter sets its ration and its own reference before calling initAdapter and handle.
 */
public abstract class AdViewAdapter {
	/** A show was asked for and no interstitial has shown for it yet: the next one to arrive shows. */
	public static boolean isShow = false;

	/**
	 * Set by the registry when the adapter is created.
	 */
	public Ration ration;
	/**
	 * The banner stream sets this reference and the interstitial manager sets adInstlMgr; an
	 * adapter gets only the one of whoever runs it.
	 */
	public WeakReference<AdViewStream> adViewLayoutReference;
	public WeakReference<AdInstlManager> adInstlMgr;

	public abstract void handle();

	public void initAdapter(AdViewStream adViewStream, Ration ration) {
	}

	public void initAdapter(AdInstlManager adInstlManager, Ration ration) {
	}

	/** The banner stream drops this adapter: its late callbacks find no stream any more. */
	public void clean() {
		if (adViewLayoutReference != null) {
			adViewLayoutReference.clear();
		}
	}

	public void clear() {
	}

	public void showInstl(Context context) {
		// isShow is static, so the wish to show carries over to whichever adapter receives an ad
		// next.
		isShow = true;
	}

	/** Takes the shown interstitial off the screen. */
	public void hideInstl() {
	}

	protected void onSuccessed(AdViewStream adViewStream, Ration ration) {
		// The stream counts impressions and clicks against this ration from now on.
		adViewStream.onAdapterSucceeded(ration);
	}

	protected void onFailed(AdViewStream adViewStream, Ration ration) {
		// A failed banner moves the stream on to its next ration.
		adViewStream.rotateAd();
	}
}

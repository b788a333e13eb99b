package com.galribex.screen.interstitial;

import android.app.Activity;
import android.view.View;

import com.galribex.AdapterRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.config.Ration;
import com.galribex.interfaces.AdInstlInterface;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The interstitial controller: requestAd runs the interstitial adapter of each ration of its app
 * key in priority order until one receives an ad; showInstal shows it (or the next to arrive).
 * The adapters report back through AdReceiveAd, rotateThreadedPri, AdDisplayAd and AdDismiss.
 */
public class AdInstlManager {
	/**
	 * Held for the manager's whole life and passed to showInstl and to the report manager.
	 */
	public Activity activityReference;

	private final List<Ration> rations;
	/**
	 * Reset on every requestAd, so each new request tries all rations again from the first.
	 */
	private int next = 0;
	private AdViewAdapter adapter;
	/** The adapter whose ad was shown last: AdDismiss takes it off the screen. */
	private AdViewAdapter shown;
	/** A request runs and has neither received an ad nor run out of rations. */
	private boolean requesting = false;
	AdInstlInterface adInstlInterface;

	public AdInstlManager(Activity activity, String appKey) {
		activityReference = activity;
		rations = AdapterRegistry.getRations(activity, appKey);
	}

	public void setAdInstlInterface(AdInstlInterface adInstlInterface) {
		this.adInstlInterface = adInstlInterface;
	}

	/** Starts a request, unless one is already running: that one serves this call too. */
	public void requestAd() {
		// A call during a running request is dropped; the app gets a single onReceivedAd or
		// onReceivedAdFailed for both.
		if (requesting) {
			return;
		}
		requesting = true;
		next = 0;
		rotateThreadedPri();
	}

	/** Runs the next ration that has an interstitial adapter; tells the app when none is left. */
	public void rotateThreadedPri() {
		while (next < rations.size()) {
			Ration ration = rations.get(next++);
			AdViewAdapter created = AdapterRegistry.getInstance().newAdapter(ration, true);
			if (created != null) {
				adapter = created;
				// This is set before initAdapter and handle, since the adapter may call back from
				// them at once.
				adapter.adInstlMgr = new WeakReference<AdInstlManager>(this);
				adapter.initAdapter(this, ration);
				// The adapter reports back with AdReceiveAd on success or calls rotateThreadedPri
				// on failure.
				adapter.handle();
				return;
			}
		}
		// Out of rations: the request ends, so a later requestAd can start again.
		requesting = false;
		if (adInstlInterface != null) {
			adInstlInterface.onReceivedAdFailed("no interstitial received");
		}
	}

	public void showInstal() {
		// Before any ration had an adapter there is nothing to show; the call does nothing and
		// isShow stays as it was.
		if (adapter != null) {
			// shown changes only if AdDisplayAd ran during showInstl.
			AdViewAdapter before = shown;
			adapter.showInstl(activityReference);
			// The ad had arrived and showed at once: no show is left for the next ad to arrive.
			if (shown != before) {
				AdViewAdapter.isShow = false;
			}
		}
	}

	public void AdReceiveAd(int networkType, View view) {
		// The request ends with the first ad received.
		requesting = false;
		if (adInstlInterface != null) {
			adInstlInterface.onReceivedAd(networkType, view);
		}
	}

	/** The current adapter shows its ad: tells the app. */
	public void AdDisplayAd() {
		// Kept so AdDismiss hides this ad even after a newer adapter has started.
		shown = adapter;
		if (adInstlInterface != null) {
			adInstlInterface.onDisplayAd();
		}
	}

	/** Dismisses the shown interstitial, then tells the app, which may ask for the next one. */
	public void AdDismiss() {
		if (shown != null) {
			// shown is not cleared, so a second AdDismiss calls hideInstl on the same adapter
			// again.
			shown.hideInstl();
		}
		if (adInstlInterface != null) {
			adInstlInterface.onAdDismiss();
		}
	}
}

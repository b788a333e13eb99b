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
 * The adapters report back through AdReceiveAd, rotateThreadedPri and AdDismiss.
 */
public class AdInstlManager {
	public Activity activityReference;

	private final List<Ration> rations;
	private int next = 0;
	private AdViewAdapter adapter;
	AdInstlInterface adInstlInterface;

	public AdInstlManager(Activity activity, String appKey) {
		activityReference = activity;
		rations = AdapterRegistry.getRations(activity, appKey);
	}

	public void setAdInstlInterface(AdInstlInterface adInstlInterface) {
		this.adInstlInterface = adInstlInterface;
	}

	public void requestAd() {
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
				adapter.adInstlMgr = new WeakReference<AdInstlManager>(this);
				adapter.initAdapter(this, ration);
				adapter.handle();
				return;
			}
		}
		if (adInstlInterface != null) {
			adInstlInterface.onReceivedAdFailed("no interstitial received");
		}
	}

	public void showInstal() {
		if (adapter != null) {
			adapter.showInstl(activityReference);
		}
	}

	public void AdReceiveAd(int networkType, View view) {
		if (adInstlInterface != null) {
			adInstlInterface.onReceivedAd(networkType, view);
		}
	}

	/** The interstitial is done with: tells the app, which may ask for the next one. */
	public void AdDismiss() {
		if (adInstlInterface != null) {
			adInstlInterface.onAdDismiss();
		}
	}
}

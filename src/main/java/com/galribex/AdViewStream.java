package com.galribex;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.galribex.adapters.AdViewAdapter;
import com.galribex.common.AdViewLogger;
import com.galribex.config.Ration;
import com.galribex.screen.AdReportManager;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The banner container: it runs the banner adapter of each ration of its app key in priority
 * order, moves on to the next ration when one fails, and holds the banner that loaded.
 */
public class AdViewStream extends FrameLayout {
	/**
	 * The reference is weak, so the stream does not keep the activity alive.
	 */
	public WeakReference<Activity> activityReference;

	private final List<Ration> rations;
	/**
	 * Next ration to try. It only grows, so each ration is tried at most once per stream, and a
	 * stream that ran out shows no more banners.
	 */
	private int next = 0;
	private AdViewAdapter adapter;
	private Ration activeRation;

	public AdViewStream(Activity activity, String appKey) {
		super(activity);
		activityReference = new WeakReference<Activity>(activity);
		rations = AdapterRegistry.getRations(activity, appKey);
		// The first banner is requested as soon as the stream is built.
		rotateAd();
	}

	/** Drops the current adapter and runs the next ration that has a banner adapter. */
	public void rotateAd() {
		if (adapter != null) {
			// The old adapter is cleaned first, so its late callbacks no longer reach this stream.
			adapter.clean();
			adapter = null;
		}
		while (next < rations.size()) {
			Ration ration = rations.get(next++);
			AdViewAdapter created = AdapterRegistry.getInstance().newAdapter(ration, false);
			if (created != null) {
				adapter = created;
				// This is set before initAdapter and handle, since the adapter may report back
				// from them at once.
				adapter.adViewLayoutReference = new WeakReference<AdViewStream>(this);
				adapter.initAdapter(this, ration);
				adapter.handle();
				return;
			}
		}
		AdViewLogger.log("no banner left to try");
	}

	public void onAdapterSucceeded(Ration ration) {
		activeRation = ration;
	}

	public void notifyAdSucceed() {
		// activeRation stays null until an adapter succeeds; until then nothing is counted.
		new AdReportManager(getContext()).reportImpression(activeRation);
	}

	public void reportClick() {
		new AdReportManager(getContext()).reportClick(activeRation);
	}

	/** Shows the banner in place of the one before; a banner that failed at once has no view. */
	public void AddSubView(View view) {
		// A null view leaves the banner shown before in place.
		if (view != null) {
			removeAllViews();
			addView(view);
		}
	}
}

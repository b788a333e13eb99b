package com.galribex;

import android.content.Context;

import com.galribex.adapters.AdViewAdapter;
import com.galribex.common.AdViewLogger;
import com.galribex.config.Ration;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Which adapter runs which network type, for banners and for interstitials; each adapter
 * registers itself in its load. The rations of an app key come from the settings file
 * assets/adview_rations.json that ships with the app.
 */
public class AdapterRegistry {
	private static final String RATIONS_FILE = "adview_rations.json";
	/**
	 * Created on the first getInstance, together with its registrations.
	 */
	private static AdapterRegistry instance;

	private final Map<Integer, Class<? extends AdViewAdapter>> adapters = new HashMap<Integer, Class<? extends AdViewAdapter>>();
	private final Map<Integer, Class<? extends AdViewAdapter>> instlAdapters = new HashMap<Integer, Class<? extends AdViewAdapter>>();

	public static synchronized AdapterRegistry getInstance() {
		if (instance == null) {
			instance = new AdapterRegistry();
			// Adapters are registered once, when the registry is first created. The banner and
			// interstitial adapters of the same network load separately.
			com.galribex.adapters.JdAdapter.load(instance);
			com.galribex.screen.interstitial.adapters.JdAdapter.load(instance);
		}
		return instance;
	}

	public void register(int networkType, Class<? extends AdViewAdapter> adapter) {
		// A second registration for the same network type replaces the first.
		adapters.put(networkType, adapter);
	}

	public void registerInstl(int networkType, Class<? extends AdViewAdapter> adapter) {
		instlAdapters.put(networkType, adapter);
	}

	/** A new adapter for the ration, or null when no adapter runs its network type. */
	public AdViewAdapter newAdapter(Ration ration, boolean instl) {
		// Banner and interstitial tables are separate, so one network type may have an adapter in
		// each.
		Class<? extends AdViewAdapter> adapter = (instl ? instlAdapters : adapters).get(ration.type);
		if (adapter == null) {
			return null;
		}
		try {
			// This needs an accessible no-argument constructor. A class without one is logged and
			// treated as having no adapter.
			AdViewAdapter created = adapter.newInstance();
			created.ration = ration;
			return created;
		} catch (Exception e) {
			AdViewLogger.log("cannot create adapter for type " + ration.type + ": " + e);
			return null;
		}
	}

	/** The rations of an app key, highest priority (lowest number) first. */
	public static List<Ration> getRations(Context context, String appKey) {
		List<Ration> rations = new ArrayList<Ration>();
		try {
			// The file is read again on every call; nothing is cached.
			InputStream in = context.getAssets().open(RATIONS_FILE);
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0; ) {
				text.write(buf, 0, n);
			}
			in.close();
			// An app key missing from the file gives an empty list.
			JSONArray list = new JSONObject(text.toString("UTF-8")).optJSONArray(appKey);
			for (int i = 0; list != null && i < list.length(); i++) {
				JSONObject item = list.getJSONObject(i);
				Ration ration = new Ration();
				// index is the place in the file, before sorting.
				ration.index = i;
				// type is required. An item without it ends the loop, and only the rations read
				// before it are kept.
				ration.type = item.getInt("type");
				ration.name = item.optString("name");
				ration.key = item.optString("key");
				// A missing priority reads as 0, the highest.
				ration.priority = item.optInt("priority");
				rations.add(ration);
			}
		} catch (Exception e) {
			AdViewLogger.log("cannot read " + RATIONS_FILE + ": " + e);
		}
		// Collections.sort is stable, so rations that compare equal keep their file order.
		Collections.sort(rations);
		return rations;
	}
}

/*
 * Holds SDK-wide state and small helpers. It keeps a one-time record of the Application, loads a
 * bitmap from the assets folder through the class loader, and returns a fixed SDK version number.
 */
package com.jd.jdadsdk;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

public class AdSdkHelper {
			
	/**
	 * Only the first call stores the application. Later calls, even with a different Application,
	 * leave it unchanged.
	 */
	public static void init(Application app) {
		if (!initialized) {
			application = app;
			initialized = true;
		}
	}
	
	private static boolean initialized = false;
	private static Application application ;
	
	
	public static BitmapDrawable loadAssetDrawable(Context context, String path) {
		BitmapDrawable bd = null;
		if (context != null && !TextUtils.isEmpty(path)) {
			// The path is resolved against the classpath root's assets folder, not through the
			// AssetManager. If the resource is not found, in is null.
			InputStream in = context.getClass().getResourceAsStream("/assets/"+path);
			bd = new BitmapDrawable(in);
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return bd;
	}

	public static int getVersion() {
		return 1;
	}
}

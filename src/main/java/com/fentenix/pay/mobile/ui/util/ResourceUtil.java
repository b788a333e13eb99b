/*
 * Looks up resource ids by name in the calling app's own package through Resources.getIdentifier,
 * which returns 0 when no resource of that name and type exists. Every method here passes that 0
 * on, so callers must check for it before using the id.
 */
package com.fentenix.pay.mobile.ui.util;

import android.content.Context;

/**
 * 按名字取应用资源的id
 */
public final class ResourceUtil {
	private ResourceUtil() {
	}

	public static int getId(Context context, String name) {
		return identifier(context, name, "id");
	}

	public static int getLayout(Context context, String name) {
		return identifier(context, name, "layout");
	}

	public static int getDrawableId(Context context, String name) {
		return identifier(context, name, "drawable");
	}

	/** 名为 name 的颜色，没有时取同名图片 */
	public static int getResourceId(Context context, String name) {
		// For name "bg", the id of color bg is returned if it exists, else that of drawable bg,
		// else 0.
		int id = identifier(context, name, "color");
		return id != 0 ? id : identifier(context, name, "drawable");
	}

	private static int identifier(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}

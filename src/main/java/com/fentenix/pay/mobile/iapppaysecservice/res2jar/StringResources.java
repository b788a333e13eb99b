/*
 * Looks up string, id and drawable resources by name in the package of the last Context given to
 * init, storing the application Context when there is one. getInstance also calls init. Every
 * lookup goes through identifier, which returns 0 when no Context is set or the name is unknown.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 按名字取应用资源中的文字、控件id与图片；先用 init 或 getInstance 给出Context
 */
public final class StringResources {
	private static final StringResources instance = new StringResources();
	private static Context context;

	private StringResources() {
	}

	public static synchronized void init(Context ctx) {
		Context app = ctx.getApplicationContext();
		// Falls back to the given Context when getApplicationContext returns null.
		context = app != null ? app : ctx;
	}

	public static StringResources getInstance(Context ctx) {
		init(ctx);
		return instance;
	}

	/** 最近一次 init 给出的Context，没有时为 null */
	public static synchronized Context getContext() {
		return context;
	}

	/** 名为 name 的文字，按参数格式化；没有这条文字时返回名字本身 */
	public static String getString(String name, Object... args) {
		int id = identifier(name, "string");
		if (id == 0) {
			return name;
		}
		// Formats only when arguments are given, so a call without args returns the text exactly
		// as stored, % signs included.
		return args.length == 0 ? getContext().getString(id) : getContext().getString(id, args);
	}

	public static int getId(String name) {
		return identifier(name, "id");
	}

	/** 名为 name 的图片，没有时为 null */
	public static Drawable getDrawable(String name) {
		int id = identifier(name, "drawable");
		// An unknown name gives null instead of a resource exception.
		return id == 0 ? null : getContext().getResources().getDrawable(id);
	}

	private static int identifier(String name, String type) {
		Context ctx = getContext();
		return ctx == null ? 0 : ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
	}
}

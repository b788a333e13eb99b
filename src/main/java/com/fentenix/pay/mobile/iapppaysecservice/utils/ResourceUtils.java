/*
 * Forwards name lookups to StringResources and gives the resource package path, ipay_res.zip in
 * the files directory of the same context. Extracting that package with ZipUtils writes into that
 * same directory, where ConfigReader looks for its outer config.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.content.Context;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;

import java.io.File;

/**
 * 按名字取资源（与 StringResources 同一来源），以及下载的资源包的位置
 */
public final class ResourceUtils {
	private ResourceUtils() {
	}

	public static int getId(String name) {
		return StringResources.getId(name);
	}

	public static String getString(String name) {
		return StringResources.getString(name);
	}

	/** 资源包：应用文件目录下的 ipay_res.zip；还没有Context时为空串 */
	public static String getResourcePath() {
		Context context = StringResources.getContext();
		// The empty string lets callers test for no context without a null check.
		return context == null ? "" : new File(context.getFilesDir(), "ipay_res.zip").getAbsolutePath();
	}
}

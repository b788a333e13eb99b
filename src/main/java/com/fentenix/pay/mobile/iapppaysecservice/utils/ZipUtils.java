/*
 * Unpacks a zip beside itself; the path is made absolute first so a bare file name still has a
 * parent directory to extract into.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import java.io.File;
import java.io.IOException;

/**
 * 资源包的展开
 */
public final class ZipUtils {
	private ZipUtils() {
	}

	/** 把路径上的zip包展开到它所在的目录 */
	public static void extract(String path) throws IOException {
		File zip = new File(path);
		NetworkUtils.unzip(zip, zip.getAbsoluteFile().getParent());
	}
}

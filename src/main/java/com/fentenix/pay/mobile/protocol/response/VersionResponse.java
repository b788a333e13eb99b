/*
 * Holds the version-check reply as public fields with plain getters; ifMust and apkSize are
 * returned as received, with no check of their values.
 */
package com.fentenix.pay.mobile.protocol.response;

/**
 * 版本查询的应答：downloadUrl 为空时没有新版本
 */
public class VersionResponse extends PayResponse {
	public String appVersion;
	public String downloadUrl;
	/** 1 为必须更新 */
	public int ifMust;
	public int apkSize;

	public String getAppVersion() {
		return appVersion;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public int getIfMust() {
		return ifMust;
	}

	public int getApkSize() {
		return apkSize;
	}
}

/*
 * Plain holder for the latest-version data, read and written through paired getters and setters
 * that do no checks.
 */
package com.fentenix.pay.api.android.statistics;

/**
 * 应用的最新版本：版本名、下载地址、安装包大小，以及是否必须更新（1 必须）
 */
public class AppVersionInfo {
	private String appVersion;
	private String dlUrl;
	private int apkSize;
	/**
	 * Stored as given; nothing here maps it to a boolean, so callers compare it with 1 themselves.
	 */
	private int ifMust;

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getDLUrl() {
		return dlUrl;
	}

	public void setDLUrl(String dlUrl) {
		this.dlUrl = dlUrl;
	}

	public int getApkSize() {
		return apkSize;
	}

	public void setApkSize(int apkSize) {
		this.apkSize = apkSize;
	}

	public int getIfMust() {
		return ifMust;
	}

	public void setIfMust(int ifMust) {
		this.ifMust = ifMust;
	}
}

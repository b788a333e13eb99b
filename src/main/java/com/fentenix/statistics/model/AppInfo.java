/*
 * Immutable holder: every field is final and set once by the constructor; Aggregator turns it into
 * the event's "app" block.
 */
package com.fentenix.statistics.model;

/**
 * 行为统计里的应用信息
 */
public class AppInfo {
	public final String appName;
	public final String packageName;
	public final String versionCode;
	public final String appType;
	public final String extra;

	public AppInfo(String appName, String packageName, String versionCode, String appType, String extra) {
		this.appName = appName;
		this.packageName = packageName;
		this.versionCode = versionCode;
		this.appType = appType;
		this.extra = extra;
	}
}

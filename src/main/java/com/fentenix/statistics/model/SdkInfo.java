/*
 * Immutable holder: every field is final and set once by the constructor; Aggregator turns it into
 * the event's "sdk" block.
 */
package com.fentenix.statistics.model;

/**
 * 行为统计里的SDK信息
 */
public class SdkInfo {
	public final String appKey;
	public final String sdkVersion;
	public final String channel;
	public final String appVersion;
	public final String platform;

	public SdkInfo(String appKey, String sdkVersion, String channel, String appVersion, String platform) {
		this.appKey = appKey;
		this.sdkVersion = sdkVersion;
		this.channel = channel;
		this.appVersion = appVersion;
		this.platform = platform;
	}
}

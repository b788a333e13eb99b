/*
 * Immutable holder: every field is final and set once by the constructor; Aggregator turns it into
 * the event's "device" block through ReportRequest.fieldsOf.
 */
package com.fentenix.statistics.model;

/**
 * 行为统计里的终端信息
 */
public class DeviceInfo {
	public final String deviceId;
	public final String model;
	public final String manufacturer;
	public final String osVersion;
	public final String resolution;
	public final String network;

	public DeviceInfo(String deviceId, String model, String manufacturer, String osVersion, String resolution,
			String network) {
		this.deviceId = deviceId;
		this.model = model;
		this.manufacturer = manufacturer;
		this.osVersion = osVersion;
		this.resolution = resolution;
		this.network = network;
	}
}

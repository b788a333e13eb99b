/*
 * Latest-version query with command 0x0207; its three private strings are sent through the
 * reflection in BaseRequest.toJson and dropped while still null.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * 查询应用的最新版本（命令码 0x0207）
 */
public class VersionRequest extends BaseRequest {
	private String deviceId;
	private String clientId;
	private String versionName;

	public VersionRequest() {
		super(0x0207);
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
}

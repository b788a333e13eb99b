/*
 * Announcement query with command 0x0206; its private fields are still sent because
 * BaseRequest.toJson reads declared fields by reflection, and any left null are dropped.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * 查询公告（命令码 0x0206）
 */
public class AfficheRequest extends BaseRequest {
	private String deviceId;
	private String packageName;
	private String clientId;

	public AfficheRequest() {
		super(0x0206);
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}
}

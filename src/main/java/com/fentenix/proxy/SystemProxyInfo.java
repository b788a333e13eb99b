/*
 * Reports the platform's default proxy host and port from android.net.Proxy each time they are
 * asked for.
 */
package com.fentenix.proxy;

import android.net.Proxy;

/**
 * 系统默认的Proxy状态
 */
final class SystemProxyInfo extends ProxyResolver.ProxyInfo {
	@Override
	public final String getHost() {
		return Proxy.getDefaultHost();
	}

	@Override
	public final int getPort() {
		return Proxy.getDefaultPort();
	}
}

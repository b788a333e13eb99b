/*
 * Both methods read host and port from one shared SystemProxyInfo on every call, so a change of
 * system proxy shows at the next call. A null or empty host, or a port of 0 or less, means a
 * direct connection: getProxy then gives Proxy.NO_PROXY and getHttpHost gives null.
 */
package com.fentenix.proxy;

import java.net.InetSocketAddress;
import java.net.Proxy;

import org.apache.http.HttpHost;

/**
 * 为HTTP客户端选择代理：系统设置了代理时走代理，否则直连
 */
public final class ProxyResolver {
	/**
	 * 一个代理的主机与端口
	 */
	public static abstract class ProxyInfo {
		public abstract String getHost();

		public abstract int getPort();
	}

	private static final ProxyInfo info = new SystemProxyInfo();

	private ProxyResolver() {
	}

	/** The proxy for {@link java.net.URL#openConnection(Proxy)}. */
	public static Proxy getProxy() {
		String host = info.getHost();
		int port = info.getPort();
		if (host == null || host.length() == 0 || port <= 0) {
			return Proxy.NO_PROXY;
		}
		// The address is left unresolved, so no DNS lookup happens here.
		return new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(host, port));
	}

	/** The proxy for Apache HTTP clients, or null for a direct connection. */
	public static HttpHost getHttpHost() {
		String host = info.getHost();
		int port = info.getPort();
		if (host == null || host.length() == 0 || port <= 0) {
			return null;
		}
		return new HttpHost(host, port);
	}
}

/*
 * Base of every request: holds the command code, sequence number and session token, lets a
 * subclass fill its fields in build(), and serializes by reflection in toJson.
 */
package com.fentenix.pay.mobile.protocol.request;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 支付服务器的请求。请求体是一个JSON对象，键为请求类及其父类的实例字段名（transient 字段不发送，
 * 值为 null 的字段省略）：commandId 为命令码，seqNo 为序号，tokenId 为会话令牌，其余为各请求自己的字段。
 */
public abstract class BaseRequest {
	public int commandId;
	public int seqNo;
	public String tokenId;

	protected BaseRequest(int commandId) {
		this.commandId = commandId;
	}

	/** 发送前补全请求自己的字段 */
	public void build() {
	}

	public String toJson() throws JSONException, IllegalAccessException {
		JSONObject json = new JSONObject();
		// Walks from the concrete class up to Object, so if a subclass declares a field with a
		// parent's name, the parent's value is put last and wins.
		for (Class<?> type = getClass(); type != Object.class; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
					continue;
				}
				// Needed to read private subclass fields, such as those in RemotePricingRequest.
				field.setAccessible(true);
				Object value = field.get(this);
				// Primitive fields box to non-null values, so ints are always sent, 0 when unset.
				if (value != null) {
					json.put(field.getName(), value);
				}
			}
		}
		return json.toString();
	}
}

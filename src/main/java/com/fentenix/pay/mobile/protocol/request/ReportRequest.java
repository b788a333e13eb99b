/*
 * Statistics report request: one of the constants picks the command code, and data carries the
 * content, sent under the key "data".
 */
package com.fentenix.pay.mobile.protocol.request;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 统计上报，data 为上报的内容（命令码 0x0501 统计事件，0x0502 交易信息，0x0503 终端硬件信息，
 * 0x0504 终端软件信息，0x0505 应用信息，其应答带 appuseseq，0x0506 行为事件）
 */
public class ReportRequest extends BaseRequest {
	public static final int EVENTS = 0x0501;
	public static final int TRANS = 0x0502;
	public static final int TERMINAL_HARD = 0x0503;
	public static final int TERMINAL_SOFT = 0x0504;
	public static final int APP_INFO = 0x0505;
	public static final int ACTIONS = 0x0506;

	public JSONObject data;

	public ReportRequest(int commandId, JSONObject data) {
		super(commandId);
		this.data = data;
	}

	/** 对象的公有实例字段，值为 null 的省略 */
	public static JSONObject fieldsOf(Object bean) throws JSONException, IllegalAccessException {
		JSONObject json = new JSONObject();
		// getFields lists public fields only, inherited ones included, unlike the declared-field
		// walk in toJson; private fields of the bean are never reported.
		for (Field field : bean.getClass().getFields()) {
			if (!Modifier.isStatic(field.getModifiers()) && field.get(bean) != null) {
				json.put(field.getName(), field.get(bean));
			}
		}
		return json;
	}
}

/*
 * Base of every response: parse fills this object's fields from a JSON body by reflection. read
 * walks the class chain and matches each non-static, non-transient field to the key of the same
 * name, skipping absent or null keys so field start values survive. convert turns each raw JSON
 * value into the field's type, recursing into lists, maps and nested objects, which it builds with
 * their no-argument constructors. A failure stops parse partway, and fields set before it keep
 * their new values.
 */
package com.fentenix.pay.mobile.protocol.response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 支付服务器的应答。应答体是一个JSON对象，按键名读进应答类及其父类的同名实例字段：commandId 为应答的命令码
 * （请求命令码 | 0x8000），seqNo 为请求的序号，retCode 为结果码（0 成功），errorMessage 为说明。
 * 列表字段读JSON数组，元素为对象时按同样规则读成元素类；Map 字段读JSON对象，值为字符串数组。
 * 本地产生的应答只带 retCode：-2 无网络，-1 异常，-99 无应答，996 应答签名不符。
 */
public class PayResponse {
	/**
	 * Request code with 0x8000 set, e.g. a 0x0401 request is answered as 0x8401.
	 */
	public int commandId;
	public int seqNo;
	public int retCode;
	public String errorMessage;

	public int getRetCode() {
		return retCode;
	}

	public void parse(String body) throws JSONException {
		// The JSONObject constructor throws when the body is not a JSON object, before any field
		// changes.
		read(this, new JSONObject(body));
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[commandId=" + commandId + ", retCode=" + retCode + ", errorMessage="
				+ errorMessage + "]";
	}

	private static void read(Object target, JSONObject json) throws JSONException {
		for (Class<?> type = target.getClass(); type != Object.class; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
						|| json.isNull(field.getName())) {
					continue;
				}
				field.setAccessible(true);
				try {
					// The generic type carries the element type of List and Map fields, which
					// convert needs.
					field.set(target, convert(field.getType(), field.getGenericType(), json.get(field.getName())));
				} catch (IllegalAccessException e) {
					throw new JSONException(e.toString());
				}
			}
		}
	}

	private static Object convert(Class<?> type, Type generic, Object raw) throws JSONException {
		if (type == int.class || type == Integer.class) {
			// Numbers are truncated, e.g. 12.7 gives 12; text is trimmed and parsed, so " 5 "
			// gives 5, while "5.0" throws NumberFormatException, which passes through parse
			// unwrapped.
			return raw instanceof Number ? ((Number) raw).intValue() : Integer.parseInt(raw.toString().trim());
		} else if (type == long.class || type == Long.class) {
			return raw instanceof Number ? ((Number) raw).longValue() : Long.parseLong(raw.toString().trim());
		} else if (type == float.class || type == Float.class) {
			return raw instanceof Number ? ((Number) raw).floatValue() : Float.parseFloat(raw.toString().trim());
		} else if (type == boolean.class || type == Boolean.class) {
			// Other values become true only for the text "true" in any case, e.g. 1 gives false.
			return raw instanceof Boolean ? raw : Boolean.valueOf(raw.toString());
		} else if (type == String.class) {
			return raw.toString();
		} else if (type == String[].class) {
			// A single value is wrapped in a one-element array.
			if (!(raw instanceof JSONArray)) {
				return new String[] { raw.toString() };
			}
			JSONArray array = (JSONArray) raw;
			String[] values = new String[array.length()];
			for (int i = 0; i < values.length; i++) {
				values[i] = array.getString(i);
			}
			return values;
		} else if (List.class.isAssignableFrom(type)) {
			Class<?> element = typeArgument(generic, 0);
			// The raw value must be a JSON array here.
			JSONArray array = (JSONArray) raw;
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				// A list element that is itself a List is read as a list of strings, since its
				// generic type is not passed down.
				list.add(convert(element, element, array.get(i)));
			}
			return list;
		} else if (Map.class.isAssignableFrom(type)) {
			Class<?> value = typeArgument(generic, 1);
			JSONObject object = (JSONObject) raw;
			Map<String, Object> map = new HashMap<String, Object>();
			// Keys go into a HashMap, so their order in the body is not kept.
			for (Iterator<String> keys = object.keys(); keys.hasNext();) {
				String key = keys.next();
				map.put(key, convert(value, value, object.get(key)));
			}
			return map;
		}
		try {
			// Any other type is read as a nested object: it needs a no-argument constructor, and a
			// raw value that is not a JSON object fails the cast, which the catch below turns into
			// JSONException.
			Object item = type.getDeclaredConstructor().newInstance();
			read(item, (JSONObject) raw);
			return item;
		} catch (JSONException e) {
			// Rethrown as is so an error from a nested read is not wrapped a second time.
			throw e;
		} catch (Exception e) {
			throw new JSONException(type.getName() + ": " + e);
		}
	}

	private static Class<?> typeArgument(Type generic, int index) {
		// e.g. ArrayList<ChargeItem> gives ChargeItem for index 0, and Map<String, Integer> gives
		// Integer for index 1.
		if (generic instanceof ParameterizedType) {
			Type argument = ((ParameterizedType) generic).getActualTypeArguments()[index];
			if (argument instanceof Class) {
				return (Class<?>) argument;
			}
		}
		// Raw or wildcard types fall back to String, so each element is read with toString(), and
		// an object element becomes its JSON text.
		return String.class;
	}
}

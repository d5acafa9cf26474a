/*
 * Wraps one shared Jackson ObjectMapper that ignores unknown JSON properties and serialises
 * property-less beans instead of failing. It turns Jackson's IOExceptions into
 * IllegalArgumentException with a message naming the failed direction.
 */
package framework.common.helpers;

import java.io.IOException;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

/**
 * JSON 转换工具（Jackson）<br>
 * 忽略未知属性；空对象（如未初始化的 Hibernate 延迟代理）不报错。
 */
public class JsonHelper {

	/**
	 * Configured once at class load. ObjectMapper is thread-safe after configuration, so all
	 * callers share this instance.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
			.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

	/**
	 * JSON 字符串转为对象
	 */
	public static <T> T jsonToObject(String json, Class<T> clazz) {
		// Null input gives null instead of a Jackson error.
		if (json == null) {
			return null;
		}
		try {
			return MAPPER.readValue(json, clazz);
		} catch (IOException e) {
			throw new IllegalArgumentException("JSON转换为" + clazz.getName() + "失败: " + e.getMessage(), e);
		}
	}

	/**
	 * 对象转为 JSON 字符串
	 */
	public static String objectToJson(Object object) {
		return objectToJson(MAPPER, object);
	}

	/**
	 * 以给定的 JSON 转换（如 REST 服务的 restObjectMapper）将对象转为 JSON 字符串
	 */
	public static String objectToJson(ObjectMapper mapper, Object object) {
		try {
			return mapper.writeValueAsString(object);
		} catch (IOException e) {
			throw new IllegalArgumentException("对象转换为JSON失败: " + e.getMessage(), e);
		}
	}
}

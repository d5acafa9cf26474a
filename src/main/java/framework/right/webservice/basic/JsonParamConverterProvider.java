/*
 * JAX-RS provider that turns parameter text into non-simple types by parsing it as JSON, with a
 * Jackson mapper that ignores unknown properties. getConverter declines primitives, enums and
 * java.lang types by returning null, which leaves those types to the runtime's own conversion.
 */
package framework.right.webservice.basic;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.ws.rs.ext.ParamConverter;
import javax.ws.rs.ext.ParamConverterProvider;
import javax.ws.rs.ext.Provider;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * 表单参数转换：实体、Map及分页参数等非简单类型的表单参数按JSON解析（数组与集合参数按重复的表单字段取值）
 */
@Provider
public class JsonParamConverterProvider implements ParamConverterProvider {

	private final ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	@Override
	public <T> ParamConverter<T> getConverter(final Class<T> rawType, Type genericType, Annotation[] annotations) {
		if (rawType.isPrimitive() || rawType.isEnum() || rawType.getName().startsWith("java.lang.")) {
			return null;
		}
		// Built from the generic type, so type arguments such as those of a Map parameter are kept
		// when deserialising.
		final JavaType type = mapper.constructType(genericType);
		return new ParamConverter<T>() {
			@Override
			public T fromString(String value) {
				try {
					// Null or empty text gives null. Malformed JSON is rethrown as
					// IllegalArgumentException quoting the input.
					return value == null || value.isEmpty() ? null : mapper.<T>readValue(value, type);
				} catch (Exception e) {
					throw new IllegalArgumentException("参数[" + value + "]不是合法的JSON: " + e.getMessage(), e);
				}
			}

			@Override
			public String toString(T value) {
				try {
					return mapper.writeValueAsString(value);
				} catch (Exception e) {
					throw new IllegalArgumentException(e);
				}
			}
		};
	}
}

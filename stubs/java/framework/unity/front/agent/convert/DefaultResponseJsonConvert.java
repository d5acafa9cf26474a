/*
 * 替身 (stand-in): 框架 ESB 客户端的应答转换器。字符串结果原样返回, 其他类型按 JSON (Jackson) 解析。
 */
package framework.unity.front.agent.convert;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class DefaultResponseJsonConvert {

	private final ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	public Object convert(String body, Class<?> resultType) throws Exception {
		if (resultType == null || resultType == String.class) {
			return body;
		}
		return body.isEmpty() ? null : mapper.readValue(body, resultType);
	}
}

/*
 * 替身 (stand-in): 框架 ESB 客户端的应答转换器。认证域只取字符串结果, 应答原样返回。
 */
package framework.unity.front.agent.convert;

public class DefaultResponseJsonConvert {

	public Object convert(String body, Class<?> resultType) {
		return body;
	}
}

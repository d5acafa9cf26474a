/*
 * 替身 (stand-in): 框架 ESB 客户端 framework.unity.front.agent.EsbAgent 在此无法获得。
 * 本类把 "bean.method" 形式的服务调用以表单 POST 发送到本应用自己的 REST 服务
 * (基础地址取 RightConstants.ESB_URL, 即 <ESB_URL>/<bean>/<method>), 参数 Map 作为表单字段,
 * 应答交给 DefaultResponseJsonConvert 转换为结果类型。
 */
package framework.unity.front.agent;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import framework.common.exception.FrameworkException;
import framework.right.utils.RightConstants;
import framework.unity.front.agent.convert.DefaultResponseJsonConvert;

public class EsbAgent {

	private final DefaultResponseJsonConvert convert;

	public EsbAgent(DefaultResponseJsonConvert convert) {
		this.convert = convert;
	}

	/**
	 * 调用服务
	 * @param service 服务名, 形如 "authenticateWebService.login"
	 * @param params 参数, 作为表单字段发送
	 * @param resultType 结果类型
	 */
	public Object call(String service, Map<String, Object> params, Class<?> resultType) throws FrameworkException {
		int dot = service.lastIndexOf('.');
		if (dot < 1) {
			throw new FrameworkException("ESB001", "服务名格式应为 bean.method: " + service);
		}
		StringBuilder form = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				if (entry.getValue() == null) {
					continue;
				}
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)).append('=')
						.append(URLEncoder.encode(entry.getValue().toString(), StandardCharsets.UTF_8));
			}
		}
		try {
			URL url = new URL(RightConstants.ESB_URL + "/" + service.substring(0, dot) + "/" + service.substring(dot + 1));
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			conn.setRequestProperty("Accept", "application/json");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes(StandardCharsets.UTF_8));
			out.close();
			int status = conn.getResponseCode();
			InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (in != null) {
				in.transferTo(body);
				in.close();
			}
			if (status >= 400) {
				throw new FrameworkException("ESB002", "服务[" + service + "]调用失败, HTTP " + status);
			}
			return convert.convert(body.toString(StandardCharsets.UTF_8), resultType);
		} catch (FrameworkException e) {
			throw e;
		} catch (Exception e) {
			throw new FrameworkException("ESB003", "服务[" + service + "]调用失败: " + e.getMessage());
		}
	}
}

/*
 * Holds the deployment mode names and resolves MODE once, at class load, from the MODE key of
 * right.properties on the classpath. loadMode falls back to the application mode when the file is
 * missing or unreadable or the key is blank. Otherwise it trims and upper-cases the value, so
 * "component " becomes "COMPONENT".
 */
package framework.common.tools;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 框架常量<br>
 * 部署模式 MODE 取自 right.properties 的 MODE 键（COMPONENT、APPLICATION 或 APPLICATION_COMPONENT），未配置时为应用模式。
 */
public class FrameworkConstants {

	private static final Logger log = LoggerFactory.getLogger(FrameworkConstants.class);

	/**
	 * 组件模式：系统管理员可见本系统全部资源，新建员工帐号不是主帐号
	 */
	public static final String COMPONENT_MODE = "COMPONENT";

	/**
	 * 应用模式：系统管理员限于当前系统，新建员工帐号为主帐号
	 */
	public static final String APPLICATION_MODE = "APPLICATION";

	/**
	 * 应用组件模式
	 */
	public static final String APPLICATION_COMPONENT_MODE = "APPLICATION_COMPONENT";

	/**
	 * 当前部署模式（非空）
	 */
	public static String MODE = loadMode();

	private static String loadMode() {
		Properties props = new Properties();
		InputStream in = FrameworkConstants.class.getClassLoader().getResourceAsStream("right.properties");
		try {
			if (in != null) {
				// Read as UTF-8 rather than the ISO-8859-1 that Properties.load assumes for a raw
				// stream.
				props.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			} else {
				log.warn("未找到 right.properties，部署模式取默认值 {}", APPLICATION_MODE);
			}
		} catch (Exception e) {
			log.error("读取 right.properties 失败，部署模式取默认值 " + APPLICATION_MODE, e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					// ignore
				}
			}
		}
		String mode = props.getProperty("MODE");
		if (mode == null || mode.trim().length() == 0) {
			return APPLICATION_MODE;
		}
		// Any non-blank value is kept after normalising, not only the three mode constants.
		return mode.trim().toUpperCase();
	}
}

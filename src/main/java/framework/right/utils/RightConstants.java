/*
 * Loads right.properties once at class initialisation and exposes its settings as static fields.
 * Each field falls back to a default when its key is missing or blank, and values that are present
 * are trimmed. The class also holds shared mutable state: the synchronized per-account permission
 * map, the copy-on-write function resource list and a cache timestamp.
 */
package framework.right.utils;

import framework.right.domain.AppResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 权限模块常量，启动时从类路径下的 right.properties 读取一次
 */
public class RightConstants {

	private static final Logger logger = LoggerFactory.getLogger(RightConstants.class);

	/**
	 * 配置文件（类路径）
	 */
	public static final String CONFIG_FILE = "right.properties";

	/**
	 * Must be declared before the fields that call get, because static initialisers run in text
	 * order; declared after them, get would meet a null PROPERTIES.
	 */
	private static final Properties PROPERTIES = load();

	/**
	 * 通过ESB登录时使用的业务系统ID；为空则本地登录
	 */
	public static String ESB_BUSINESS_ID = get("ESB_BUSINESS_ID", "");

	/**
	 * ESB 服务地址
	 */
	public static String ESB_URL = get("ESB_URL", "");

	/**
	 * 特权密码：密码等于该值时不校验密码。未配置时取随机值，即不启用
	 */
	public static String PRIVILEGE_PASSWORD = get("PRIVILEGE_PASSWORD", UUID.randomUUID().toString() + UUID.randomUUID().toString());

	/**
	 * 数据库类型：MYSQL、SQLSERVER 等
	 */
	public static String RIGHT_DB_TYPE = get("RIGHT_DB_TYPE", "MYSQL");

	/**
	 * 保存实体时是否自动填写数据归属（dataOwner/tenant）
	 */
	public static boolean IS_AUTO_DATAOWNER = Boolean.parseBoolean(get("IS_AUTO_DATAOWNER", "false"));

	/**
	 * 内置超级管理员的登录名
	 */
	public static String SUPER_ADMIN = get("SUPER_ADMIN", "admin");

	/**
	 * 登录名+业务系统ID 对应的权限串列表
	 */
	public static Map<String, List<String>> ACCOUNT_PER_MAP = Collections.synchronizedMap(new HashMap<String, List<String>>());

	/**
	 * 功能资源列表（URL 权限过滤用），启动时加载
	 */
	public static List<AppResource> APPRES_LIST = new CopyOnWriteArrayList<AppResource>();

	/**
	 * 会话缓存的最后刷新时间
	 */
	public static Date cacheDate = new Date();

	private static Properties load() {
		Properties properties = new Properties();
		InputStream in = RightConstants.class.getClassLoader().getResourceAsStream(CONFIG_FILE);
		// A missing file yields empty Properties, so every get returns its default.
		if (in == null) {
			logger.warn("类路径下没有找到" + CONFIG_FILE + "，使用默认值");
			return properties;
		}
		try {
			// Read as UTF-8, so non-ASCII values need no escapes; a read failure keeps whatever
			// was loaded and leaves the other keys at their defaults.
			properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (IOException e) {
			logger.warn("读取" + CONFIG_FILE + "失败，使用默认值", e);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				// ignore
			}
		}
		return properties;
	}

	private static String get(String key, String defaultValue) {
		String value = PROPERTIES.getProperty(key);
		// isBlank treats empty and whitespace-only values as unset: SUPER_ADMIN set to "  " yields
		// "admin", and " root " yields "root".
		return StringUtils.isBlank(value) ? defaultValue : value.trim();
	}
}

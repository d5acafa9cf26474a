/*
 * String helpers: joining a bean property read from each collection element with commas, and
 * repeating a string a given number of times.
 */
package framework.common.tools.ext;

import java.util.Collection;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * 字符串工具
 */
public class StringUtils {

	/**
	 * 取集合中各元素指定属性的值，以逗号连接（null 值跳过）
	 */
	public static String compose(Collection<?> collection, String propertyName) {
		StringBuilder sb = new StringBuilder();
		if (collection == null) {
			return "";
		}
		for (Object item : collection) {
			if (item == null) {
				continue;
			}
			Object value;
			try {
				// Read through Commons BeanUtils, so nested paths such as parent.id work. A failed
				// read aborts the whole join with IllegalArgumentException.
				value = PropertyUtils.getProperty(item, propertyName);
			} catch (Exception e) {
				throw new IllegalArgumentException("无法读取 " + item.getClass().getName() + "." + propertyName, e);
			}
			if (value == null) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(value);
		}
		return sb.toString();
	}

	/**
	 * 把字符串重复 n 次，如 fill("0", 8) = "00000000"
	 */
	public static String fill(String s, int n) {
		StringBuilder sb = new StringBuilder();
		// An n of zero or less yields an empty string.
		for (int i = 0; i < n; i++) {
			sb.append(s);
		}
		return sb.toString();
	}
}

/*
 * Collection helpers: a null-tolerant emptiness test, and an in-place sort that orders elements by
 * the Comparable value of a named no-argument method, which is looked up by reflection on each
 * element's runtime class.
 */
package framework.common.tools.ext;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 集合工具
 */
public class ListUtils {

	/**
	 * 集合非空（null 视为空）
	 */
	public static boolean isNotEmpty(Collection<?> collection) {
		return collection != null && !collection.isEmpty();
	}

	/**
	 * 按元素的无参方法（如 "getLayerOrder"）返回值就地排序，null 值排在最前（升序时）
	 *
	 * @param list 待排序列表
	 * @param methodName 方法名
	 * @param order "asc" 升序，"desc" 降序
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static void Sort(List<?> list, final String methodName, String order) {
		// A null list or a list with fewer than two elements returns unchanged, so no reflection
		// happens for it.
		if (list == null || list.size() < 2) {
			return;
		}
		// Any order other than "desc" (case-insensitive), including null, sorts ascending.
		final boolean desc = "desc".equalsIgnoreCase(order);
		Collections.sort((List<Object>) list, new Comparator<Object>() {
			public int compare(Object a, Object b) {
				Comparable va = (Comparable) invoke(a, methodName);
				Comparable vb = (Comparable) invoke(b, methodName);
				int ret;
				// Null method results, and null elements through invoke, sort before non-null
				// values; under desc the negation moves them to the end.
				if (va == null) {
					ret = vb == null ? 0 : -1;
				} else if (vb == null) {
					ret = 1;
				} else {
					ret = va.compareTo(vb);
				}
				return desc ? -ret : ret;
			}
		});
	}

	private static Object invoke(Object target, String methodName) {
		if (target == null) {
			return null;
		}
		try {
			Method method = target.getClass().getMethod(methodName);
			return method.invoke(target);
		} catch (Exception e) {
			// A missing, inaccessible or throwing method surfaces during the sort as
			// IllegalArgumentException, leaving the list partly sorted or untouched.
			throw new IllegalArgumentException("无法调用 " + target.getClass().getName() + "." + methodName + "()", e);
		}
	}
}

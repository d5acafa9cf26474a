/*
 * Static helpers that copy bean properties through BeanUtils. They either fill an existing target
 * object or create a new instance of a target class. The list and page variants apply the
 * single-object conversion to each element in turn. The page variant first copies the paging
 * metadata and then swaps in the converted list.
 */
package framework.web.ui;

import java.util.ArrayList;
import java.util.List;

import framework.common.dao.PaginationObject;
import framework.common.tools.ext.BeanUtils;

/**
 * 界面数据转换：实体与 VO、树模型之间按属性复制<br>
 * 映射串格式为 "目标属性路径:源属性路径"，规则见 {@link BeanUtils}。
 */
public class UIComponents {

	/**
	 * 从源对象复制简单属性到目标对象
	 *
	 * @return 目标对象
	 */
	public static Object transform(Object source, Object target) {
		// BeanUtils takes the target first, so the arguments are swapped here. Both nulls are
		// passed through, so nothing is excluded and no extra mapping is used.
		return BeanUtils.transformFirstTarget(target, source, null, null);
	}

	/**
	 * 从源对象复制简单属性及映射属性到目标对象
	 *
	 * @return 目标对象
	 */
	public static Object transform(Object source, Object target, String[] mapping) {
		return BeanUtils.transformFirstTarget(target, source, null, mapping);
	}

	/**
	 * 新建目标类实例并复制源对象属性
	 */
	public static <T> T transform(Class<T> targetClass, Object source) {
		return BeanUtils.transform(targetClass, source);
	}

	/**
	 * 新建目标类实例并复制源对象属性及映射属性
	 */
	public static <T> T transform(Class<T> targetClass, Object source, String[] mapping) {
		return BeanUtils.transform(targetClass, source, mapping);
	}

	/**
	 * 逐个转换列表元素，源为 null 时返回空列表
	 */
	public static <T> List<T> transformList(List<?> sources, Class<T> targetClass) {
		// Both list overloads only reorder their arguments into the (targetClass, sources,
		// mapping) form.
		return transformList(targetClass, sources, null);
	}

	/**
	 * 逐个转换列表元素（带映射），源为 null 时返回空列表
	 */
	public static <T> List<T> transformList(List<?> sources, Class<T> targetClass, String[] mapping) {
		return transformList(targetClass, sources, mapping);
	}

	/**
	 * 逐个转换列表元素（带映射），源为 null 时返回空列表
	 */
	public static <T> List<T> transformList(Class<T> targetClass, List<?> sources, String[] mapping) {
		// A new list is returned even for null or empty input, so callers need no null check. Each
		// source element becomes a separate new target instance.
		List<T> result = new ArrayList<T>();
		if (sources != null) {
			for (Object source : sources) {
				result.add(BeanUtils.transform(targetClass, source, mapping));
			}
		}
		return result;
	}

	/**
	 * 转换分页对象：复制分页信息，逐个转换结果列表
	 */
	public static <T> PaginationObject<T> transformPaginationObject(PaginationObject<?> source, Class<T> targetClass) {
		// Here a null source gives null, unlike transformList, which gives an empty list.
		if (source == null) {
			return null;
		}
		PaginationObject<T> result = new PaginationObject<T>();
		// resultList is named in the third argument so it is left out of the property copy. It is
		// then set to the converted elements on the next line.
		BeanUtils.transformFirstTarget(result, source, new String[] { "resultList" }, null);
		result.setResultList(transformList(source.getResultList(), targetClass));
		return result;
	}
}

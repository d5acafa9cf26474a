/*
 * Copies values between beans through their JavaBeans properties. A copy first matches same-named
 * properties whose getter and setter types are both simple, then applies each "target:source"
 * mapping by reading the source path and writing the target path, creating missing intermediate
 * objects. Every write goes through set and convert, which convert between simple types with a
 * commons-beanutils converter and use the NONE marker to skip values that cannot be read or
 * converted. Those failures are logged at debug level, while failing to instantiate a class is
 * rethrown as IllegalArgumentException.
 */
package framework.common.tools.ext;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.ConvertUtilsBean;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang3.ClassUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 对象属性复制工具（实体、VO 间转换）<br>
 * 先按属性名复制简单类型属性（字符串、数值、布尔、日期，必要时做类型转换），
 * 再按映射串 "目标属性路径:源属性路径" 复制，如 "parentId:entityResource.id"、"comp.name:compName"。
 * 源路径中途为 null 时取 null；目标路径中途为 null 时按属性类型新建对象。
 * 集合、关联对象等非简单属性只在映射中列出时才复制，不存在或类型不符的属性跳过。
 */
public class BeanUtils {

	private static final Logger log = LoggerFactory.getLogger(BeanUtils.class);

	/**
	 * 无法转换的标记
	 */
	private static final Object NONE = new Object();

	private static final ConvertUtilsBean CONVERTER = new ConvertUtilsBean();

	static {
		// The arguments are throwException=true, defaultNull=false and defaultArraySize=0. Failed
		// conversions throw ConversionException, which convert maps to NONE, instead of quietly
		// becoming a default value.
		CONVERTER.register(true, false, 0);
	}

	/**
	 * 新建目标类实例并从源对象复制简单属性
	 */
	public static <T> T transform(Class<T> targetClass, Object source) {
		return transform(targetClass, source, null);
	}

	/**
	 * 新建目标类实例，从源对象复制简单属性及映射属性
	 */
	public static <T> T transform(Class<T> targetClass, Object source, String[] mapping) {
		// A null source returns null without creating a target.
		if (source == null) {
			return null;
		}
		T target = newInstance(targetClass);
		transformFirstTarget(target, source, null, mapping);
		return target;
	}

	/**
	 * 逐个转换集合元素，源集合为 null 时返回空列表
	 */
	public static <T> List<T> transformList(Class<T> targetClass, Collection<?> sources) {
		List<T> result = new ArrayList<T>();
		if (sources != null) {
			for (Object source : sources) {
				// Null elements become null entries, so the result keeps the source's size and
				// order.
				result.add(transform(targetClass, source));
			}
		}
		return result;
	}

	/**
	 * 复制到已有目标对象（目标在前）
	 *
	 * @param target 目标对象
	 * @param source 源对象
	 * @param ignoreProperties 不复制的同名属性，可为 null
	 * @param mapping "目标属性路径:源属性路径" 映射，可为 null
	 * @return 目标对象
	 */
	public static Object transformFirstTarget(Object target, Object source, String[] ignoreProperties,
			String[] mapping) {
		if (target == null || source == null) {
			// Nothing is copied when either side is null, and the target is returned as given.
			return target;
		}
		Set<String> ignores = ignoreProperties == null ? Collections.<String> emptySet()
				: new HashSet<String>(Arrays.asList(ignoreProperties));
		// Mappings run after the name-based copy, so a mapping wins when both write the same
		// property. ignoreProperties affects only the name-based step.
		copySimpleProperties(target, source, ignores);
		if (mapping != null) {
			for (String entry : mapping) {
				applyMapping(target, source, entry);
			}
		}
		return target;
	}

	private static void copySimpleProperties(Object target, Object source, Set<String> ignores) {
		Map<String, PropertyDescriptor> sourceProps = new HashMap<String, PropertyDescriptor>();
		for (PropertyDescriptor pd : PropertyUtils.getPropertyDescriptors(source.getClass())) {
			sourceProps.put(pd.getName(), pd);
		}
		for (PropertyDescriptor tp : PropertyUtils.getPropertyDescriptors(target.getClass())) {
			String name = tp.getName();
			// "class" is the getClass pseudo-property that every bean reports.
			if ("class".equals(name) || ignores.contains(name)) {
				continue;
			}
			PropertyDescriptor sp = sourceProps.get(name);
			Method setter = PropertyUtils.getWriteMethod(tp);
			Method getter = sp == null ? null : PropertyUtils.getReadMethod(sp);
			// Read-only target properties, names the source lacks, and source properties without
			// getters are skipped.
			if (setter == null || getter == null || setter.getParameterTypes().length != 1) {
				continue;
			}
			// Both ends must be simple types. For example, a Long id copies into a String id as
			// "12", but a List or an associated entity is never copied here.
			if (!isCopyable(getter.getReturnType(), setter.getParameterTypes()[0])) {
				continue;
			}
			Object value;
			try {
				value = getter.invoke(source);
			} catch (Exception e) {
				log.debug("读取属性 {}.{} 失败，跳过: {}", source.getClass().getName(), name, e.toString());
				continue;
			}
			set(target, setter, value);
		}
	}

	/**
	 * 同名属性可复制：两端都是简单类型
	 */
	private static boolean isCopyable(Class<?> sourceType, Class<?> targetType) {
		return isSimple(sourceType) && isSimple(targetType);
	}

	private static void applyMapping(Object target, Object source, String entry) {
		if (entry == null || entry.trim().length() == 0) {
			return;
		}
		// Splits at the first colon, and an entry without one, such as "name", uses the same path
		// on both sides. For example, "parentId:entityResource.id" reads
		// source.getEntityResource().getId() and writes it with target.setParentId.
		int idx = entry.indexOf(':');
		String targetPath = (idx < 0 ? entry : entry.substring(0, idx)).trim();
		String sourcePath = (idx < 0 ? entry : entry.substring(idx + 1)).trim();
		Object value = readPath(source, sourcePath);
		// A missing or unreadable source property skips the mapping, while a null reached along
		// the path is still written as null.
		if (value == NONE) {
			log.debug("源对象 {} 无属性 {}，映射 {} 跳过", source.getClass().getName(), sourcePath, entry);
			return;
		}
		writePath(target, targetPath, value);
	}

	private static Object readPath(Object bean, String path) {
		Object current = bean;
		for (String name : path.split("\\.")) {
			// For "entityResource.id" with entityResource null, the second step sees null and
			// returns null rather than NONE.
			if (current == null) {
				return null;
			}
			Method getter = getter(current.getClass(), name);
			if (getter == null) {
				return NONE;
			}
			try {
				current = getter.invoke(current);
			} catch (Exception e) {
				log.debug("读取属性 {}.{} 失败: {}", current.getClass().getName(), name, e.toString());
				return NONE;
			}
		}
		return current;
	}

	private static void writePath(Object bean, String path, Object value) {
		String[] names = path.split("\\.");
		Object current = bean;
		// Walks every segment except the last. For example, with "comp.name" on a target whose
		// comp is null, a new comp is built from its setter's parameter type and name is then set
		// on it.
		for (int i = 0; i < names.length - 1; i++) {
			Method getter = getter(current.getClass(), names[i]);
			if (getter == null) {
				return;
			}
			Object next;
			try {
				next = getter.invoke(current);
			} catch (Exception e) {
				log.debug("读取属性 {}.{} 失败: {}", current.getClass().getName(), names[i], e.toString());
				return;
			}
			if (next == null) {
				Method setter = setter(current.getClass(), names[i]);
				// No object is created just to hold null. Interfaces, abstract, simple, collection
				// and map types, and types without a no-arg constructor stop the write silently.
				if (value == null || setter == null || !isInstantiable(setter.getParameterTypes()[0])) {
					return;
				}
				next = newInstance(setter.getParameterTypes()[0]);
				if (!set(current, setter, next)) {
					return;
				}
			}
			current = next;
		}
		// If there is no one-argument setter for the last segment, the value is dropped.
		Method setter = setter(current.getClass(), names[names.length - 1]);
		if (setter != null) {
			set(current, setter, value);
		}
	}

	/**
	 * 设置属性值，按需转换类型
	 */
	private static boolean set(Object bean, Method setter, Object value) {
		Object converted = convert(value, setter.getParameterTypes()[0]);
		if (converted == NONE) {
			// An unconvertible value leaves the property untouched and reports false to the
			// caller.
			return false;
		}
		try {
			setter.invoke(bean, converted);
			return true;
		} catch (Exception e) {
			log.debug("设置属性 {}.{} 失败: {}", bean.getClass().getName(), setter.getName(), e.toString());
			return false;
		}
	}

	private static Object convert(Object value, Class<?> type) {
		if (value == null) {
			// Null cannot go into a primitive, so a null Integer, for example, leaves an int
			// property at its current value.
			return type.isPrimitive() ? NONE : null;
		}
		// Primitives are boxed so that an Integer fits an int setter directly.
		Class<?> wrapper = ClassUtils.primitiveToWrapper(type);
		if (wrapper.isInstance(value)) {
			return value;
		}
		if (!isSimple(value.getClass()) || !isSimple(wrapper)) {
			return NONE;
		}
		if (wrapper == String.class) {
			// Dates are refused for String targets. Numbers, booleans and characters become
			// String.valueOf text, so 12L gives "12".
			return value instanceof Date ? NONE : String.valueOf(value);
		}
		// Blank text means no value: null for wrapper types, and NONE (no change) for primitives.
		if (value instanceof String && ((String) value).trim().length() == 0) {
			return type.isPrimitive() ? NONE : null;
		}
		try {
			// For example, "12" into int converts to Integer 12, while "abc" into Integer throws
			// ConversionException and yields NONE. The instance check rejects results of any other
			// type.
			Object converted = CONVERTER.convert(value, wrapper);
			return wrapper.isInstance(converted) ? converted : NONE;
		} catch (ConversionException e) {
			return NONE;
		} catch (IllegalArgumentException e) {
			return NONE;
		}
	}

	private static boolean isSimple(Class<?> type) {
		// Counts String, Boolean, Character, primitives, and any Number or Date subclass, so
		// BigDecimal and java.sql.Timestamp qualify but enums do not.
		return type.isPrimitive() || type == String.class || type == Boolean.class || type == Character.class
				|| Number.class.isAssignableFrom(type) || Date.class.isAssignableFrom(type);
	}

	private static boolean isInstantiable(Class<?> type) {
		if (type.isInterface() || type.isArray() || type.isPrimitive() || Modifier.isAbstract(type.getModifiers())
				|| isSimple(type) || Collection.class.isAssignableFrom(type) || Map.class.isAssignableFrom(type)) {
			return false;
		}
		try {
			// Only checks that a no-arg constructor exists, whatever its visibility.
			type.getDeclaredConstructor();
			return true;
		} catch (NoSuchMethodException e) {
			return false;
		}
	}

	private static Method getter(Class<?> clazz, String name) {
		PropertyDescriptor pd = descriptor(clazz, name);
		return pd == null ? null : PropertyUtils.getReadMethod(pd);
	}

	private static Method setter(Class<?> clazz, String name) {
		PropertyDescriptor pd = descriptor(clazz, name);
		Method setter = pd == null ? null : PropertyUtils.getWriteMethod(pd);
		// Only setters with exactly one parameter count; any other setter is treated as absent.
		return setter != null && setter.getParameterTypes().length == 1 ? setter : null;
	}

	private static PropertyDescriptor descriptor(Class<?> clazz, String name) {
		for (PropertyDescriptor pd : PropertyUtils.getPropertyDescriptors(clazz)) {
			if (pd.getName().equals(name)) {
				return pd;
			}
		}
		return null;
	}

	private static <T> T newInstance(Class<T> clazz) {
		try {
			Constructor<T> constructor = clazz.getDeclaredConstructor();
			// setAccessible lets classes with non-public no-arg constructors be created.
			constructor.setAccessible(true);
			return constructor.newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException("无法创建 " + clazz.getName() + " 的实例", e);
		}
	}
}

/*
 * Stores entities of one type in Redis as JDK-serialized values under string keys made of a
 * per-type prefix plus the entity's id property. The constructor fixes the prefix from the
 * resolved type argument. setConnectionFactory builds the template that every other method uses,
 * so no operation works until a factory has been injected. save and update do the same write, get
 * and removeById address a single key, and list scans every key with the prefix and filters the
 * loaded values by property equality.
 */
package framework.common.dao.impl;

import framework.common.dao.IRedisBaseDAO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.GenericTypeResolver;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.JdkSerializationRedisSerializer;
import org.springframework.data.redis.serializer.StringRedisSerializer;
import org.springframework.util.ObjectUtils;

/**
 * Redis 数据访问抽象基类：对象以 JDK 序列化存储，键为“实体类名:主键”（主键取 id 属性）
 */
public abstract class AbstractBaseRedisDAO<T, ID extends Serializable> implements IRedisBaseDAO<T, ID> {

	/**
	 * Ends with a colon, so an entity of class com.x.User with id 7 is stored under
	 * "com.x.User:7"; list relies on this prefix to find all keys of one type.
	 */
	private final String keyPrefix;

	private RedisTemplate<String, Object> redisTemplate;

	public AbstractBaseRedisDAO() {
		// Resolves T for the concrete subclass; when it cannot be resolved the result is null and
		// the subclass's own class name becomes the prefix instead.
		Class<?>[] types = GenericTypeResolver.resolveTypeArguments(getClass(), AbstractBaseRedisDAO.class);
		keyPrefix = (types == null ? getClass().getName() : types[0].getName()) + ":";
	}

	/**
	 * 注入 Redis 连接工厂（如 JedisConnectionFactory）；未配置 Redis 时不注入
	 */
	@Autowired(required = false)
	public void setConnectionFactory(RedisConnectionFactory connectionFactory) {
		RedisTemplate<String, Object> template = new RedisTemplate<String, Object>();
		template.setConnectionFactory(connectionFactory);
		template.setKeySerializer(new StringRedisSerializer());
		template.setValueSerializer(new JdkSerializationRedisSerializer(getClass().getClassLoader()));
		// The template is built here rather than by the container, so it must be initialised by
		// hand after its serializers are set.
		template.afterPropertiesSet();
		this.redisTemplate = template;
	}

	@Override
	public T save(T entity) {
		// The key comes from the bean property named id, read reflectively, so T must expose a
		// readable id property.
		redisTemplate.opsForValue().set(key(new BeanWrapperImpl(entity).getPropertyValue("id")), entity);
		return entity;
	}

	@Override
	public T update(T entity) {
		return save(entity);
	}

	@Override
	@SuppressWarnings("unchecked")
	public T get(ID id) {
		// A null id returns null without touching Redis; a missing key also yields null.
		return id == null ? null : (T) redisTemplate.opsForValue().get(key(id));
	}

	@Override
	public void removeById(ID id) {
		if (id != null) {
			redisTemplate.delete(key(id));
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<T> list(Map<String, Object> conditions) {
		List<T> list = new ArrayList<T>();
		// Collects every key under this type's prefix, then fetches all their values in one
		// multiGet call.
		Set<String> keys = redisTemplate.keys(keyPrefix + "*");
		if (keys == null || keys.isEmpty()) {
			return list;
		}
		for (Object value : redisTemplate.opsForValue().multiGet(keys)) {
			// A key removed between keys and multiGet comes back as a null value and is skipped.
			if (value != null && matches(value, conditions)) {
				list.add((T) value);
			}
		}
		return list;
	}

	/**
	 * 对象的各条件属性值是否与条件值相等；conditions 为空时都相等
	 */
	private boolean matches(Object value, Map<String, Object> conditions) {
		if (conditions == null) {
			return true;
		}
		BeanWrapperImpl bean = new BeanWrapperImpl(value);
		for (Map.Entry<String, Object> condition : conditions.entrySet()) {
			// With nullSafeEquals, a null condition value matches only a null property. A
			// condition naming a property that T lacks makes BeanWrapperImpl throw.
			if (!ObjectUtils.nullSafeEquals(bean.getPropertyValue(condition.getKey()), condition.getValue())) {
				return false;
			}
		}
		return true;
	}

	private String key(Object id) {
		return keyPrefix + id;
	}
}

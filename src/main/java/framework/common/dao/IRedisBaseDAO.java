/*
 * A contract for keeping objects of type T in Redis by identifier: save, update, get, delete by
 * id, and list with optional equality filtering.
 */
package framework.common.dao;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Redis 数据访问基础接口，对象按主键存取
 */
public interface IRedisBaseDAO<T, ID extends Serializable> {

	T save(T entity);

	T update(T entity);

	T get(ID id);

	void removeById(ID id);

	/**
	 * 查询本类型的全部对象；conditions 不为空时只保留属性值相等的对象
	 */
	List<T> list(Map<String, Object> conditions);
}

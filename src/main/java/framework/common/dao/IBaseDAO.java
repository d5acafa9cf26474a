/*
 * A generic DAO contract for one entity type T with identifier ID. It covers lookups by key, full
 * and equality-filtered listing, single and batch save, update and delete, persistence-context
 * clearing, and named-query reads, paging and bulk updates. The nested Order carries a property
 * path and direction that implementations turn into order-by clauses.
 */
package framework.common.dao;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 数据访问层基础接口
 */
public interface IBaseDAO<T, ID extends Serializable> {

	/**
	 * 排序条件
	 */
	class Order implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * 属性路径
		 */
		private String property;

		/**
		 * 是否降序
		 */
		private boolean desc;

		/**
		 * The defaults are a null property and ascending order, since desc is false.
		 */
		public Order() {
		}

		/**
		 * 创建排序条件
		 * @param property 属性路径
		 * @param desc true 为降序，false 为升序
		 */
		public static Order create(String property, boolean desc) {
			// Example: create("name", true) is rendered by AbstractBaseDAO as "t.name desc". The
			// property is inserted verbatim, so it must be a valid path on the entity.
			Order order = new Order();
			order.property = property;
			order.desc = desc;
			return order;
		}

		public String getProperty() {
			return property;
		}

		public void setProperty(String property) {
			this.property = property;
		}

		public boolean isDesc() {
			return desc;
		}

		public void setDesc(boolean desc) {
			this.desc = desc;
		}
	}

	/**
	 * 根据主键查询，不存在时返回 null
	 */
	T get(ID id);

	/**
	 * 根据多个主键查询
	 */
	List<T> get(ID... ids);

	/**
	 * 根据主键集合查询
	 */
	List<T> get(Collection<ID> ids);

	/**
	 * 查询全部记录
	 */
	List<T> list(Order... orders);

	/**
	 * 按属性相等条件查询
	 */
	List<T> listSimpleCondition(Map<String, Object> conditions, Order... orders);

	/**
	 * 新增
	 */
	T save(T entity);

	/**
	 * 批量新增
	 */
	void save(Collection<T> entities);

	/**
	 * 更新（合并），返回持久化实例
	 */
	T update(T entity);

	/**
	 * 批量更新
	 */
	void update(Collection<T> entities);

	/**
	 * 物理删除
	 */
	T remove(T entity);

	/**
	 * 批量删除
	 */
	void remove(Collection<T> entities);

	/**
	 * 根据主键删除
	 */
	void removeById(ID... ids);

	/**
	 * 清空持久化上下文
	 */
	void clear();

	/**
	 * 执行命名查询
	 */
	List<T> findByNamedQuery(String queryName, Map<String, Object> parameters);

	/**
	 * 执行命名查询，结果按查询返回的原样（实体、Object[] 或单值）
	 */
	<X> List<X> findUntypedByNamedQuery(String queryName, Map<String, Object> parameters);

	/**
	 * 命名查询分页，总数取自 queryName + "Count" 命名查询
	 */
	PaginationObject<T> findPaginationObjectByNamedQuery(String queryName, Map<String, Object> parameters,
			PaginationParam paginationParam);

	/**
	 * 执行更新/删除类命名查询
	 */
	int executeNamedQuery(String queryName, Map<String, Object> parameters);
}

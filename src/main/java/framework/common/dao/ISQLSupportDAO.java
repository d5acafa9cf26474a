package framework.common.dao;

import java.util.List;
import java.util.Map;

/**
 * HQL/原生SQL 辅助数据访问接口
 */
public interface ISQLSupportDAO {

	/**
	 * 是否使用查询缓存
	 */
	void setIsCacheable(boolean isCacheable);

	/**
	 * 执行原生 SQL 更新语句
	 */
	int executeNativeSQL(String sql, Map<String, Object> parameters);

	/**
	 * 原生 SQL 查询，按列别名（忽略大小写与下划线）填充到 clazz 的属性
	 */
	<X> List<X> findListByNativeSQL(Class<X> clazz, String sql, Map<String, Object> parameters);

	/**
	 * 原生 SQL 查询，返回原始行
	 */
	List<Object[]> findListByNativeSQL(String sql, Map<String, Object> parameters);

	/**
	 * HQL 查询
	 */
	@SuppressWarnings("rawtypes")
	List findListByQueryString(String queryString, Map<String, Object> parameters);

	/**
	 * HQL 分页查询，总数由查询语句推导，不追加排序
	 */
	<X> PaginationObject<X> findPaginationObjectByQueryString(String queryString, Map<String, Object> parameters,
			PaginationParam paginationParam);

	/**
	 * 原生 SQL 分页查询，行映射同 findListByNativeSQL(Class, ...)
	 */
	<X> PaginationObject<X> findPaginationObjectByNativeSQL(Class<X> clazz, String sql,
			Map<String, Object> parameters, PaginationParam paginationParam);
}

/*
 * Runs HQL and native SQL through one EntityManager. prepare applies an optional Hibernate filter
 * and the query-cache hint to every query it builds. List and page methods create a query, bind
 * only the named parameters that query declares, and either return raw results or map alias-keyed
 * rows onto beans through toBeans. Paging sets offset and limit and runs a lazily supplied count
 * only when the page alone cannot give the total. The HQL count is derived textually by
 * countQueryString, and the native count by wrapping the SQL in a subquery. filterName and
 * isCacheable are read when each query is created, so they must be set before building queries.
 */
package framework.common.dao.impl;

import framework.common.dao.ISQLSupportDAO;
import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.LongSupplier;
import java.util.regex.Pattern;

import javax.persistence.Column;
import javax.persistence.EntityManager;
import javax.persistence.Parameter;
import javax.persistence.Query;

import org.hibernate.Session;
import org.hibernate.jpa.QueryHints;
import org.hibernate.query.NativeQuery;
import org.hibernate.transform.AliasToEntityMapResultTransformer;
import org.springframework.beans.BeanUtils;
import org.springframework.util.ClassUtils;
import org.springframework.util.NumberUtils;
import org.springframework.util.ReflectionUtils;

/**
 * HQL/原生SQL 辅助数据访问实现，与所属 DAO 共用 EntityManager、过滤器与缓存设置
 */
public class SQLSupportDAO implements ISQLSupportDAO {

	/**
	 * Matches from the word "order" to the end of the string when it is followed by whitespace and
	 * "by"; (?s) lets the tail span line breaks.
	 */
	private static final Pattern ORDER_BY_TAIL = Pattern.compile("(?s)order\\s+by\\b.*");

	private final EntityManager entityManager;

	/**
	 * Hibernate 过滤器名称，为空时不启用
	 */
	private String filterName;

	private boolean isCacheable;

	public SQLSupportDAO(EntityManager entityManager) {
		this.entityManager = entityManager;
	}

	void setFilterName(String filterName) {
		this.filterName = filterName;
	}

	@Override
	public void setIsCacheable(boolean isCacheable) {
		this.isCacheable = isCacheable;
	}

	@Override
	public int executeNativeSQL(String sql, Map<String, Object> parameters) {
		return createNativeQuery(sql, parameters).executeUpdate();
	}

	@Override
	public <X> List<X> findListByNativeSQL(Class<X> clazz, String sql, Map<String, Object> parameters) {
		return toBeans(clazz, createAliasMapQuery(sql, parameters).getResultList());
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<Object[]> findListByNativeSQL(String sql, Map<String, Object> parameters) {
		return createNativeQuery(sql, parameters).getResultList();
	}

	@Override
	@SuppressWarnings("rawtypes")
	public List findListByQueryString(String queryString, Map<String, Object> parameters) {
		return createQuery(queryString, parameters).getResultList();
	}

	@Override
	public <X> PaginationObject<X> findPaginationObjectByQueryString(final String queryString,
			final Map<String, Object> parameters, PaginationParam paginationParam) {
		// The count query runs only if page asks for it through this supplier.
		return page(createQuery(queryString, parameters), paginationParam, new LongSupplier() {
			public long getAsLong() {
				return countByQueryString(queryString, parameters);
			}
		});
	}

	@Override
	public <X> PaginationObject<X> findPaginationObjectByNativeSQL(Class<X> clazz, final String sql,
			final Map<String, Object> parameters, PaginationParam paginationParam) {
		// Rows come back here as alias-keyed maps and are converted to clazz only after paging, so
		// the page is built untyped and then copied field by field into a typed PaginationObject.
		PaginationObject<Object> result = page(createAliasMapQuery(sql, parameters), paginationParam, new LongSupplier() {
			public long getAsLong() {
				return countByNativeSQL(sql, parameters);
			}
		});
		PaginationObject<X> mapped = new PaginationObject<X>();
		mapped.setResultList(toBeans(clazz, result.getResultList()));
		mapped.setPageNum(result.getPageNum());
		mapped.setPageSize(result.getPageSize());
		mapped.setRowCount(result.getRowCount());
		return mapped;
	}

	/**
	 * 创建 HQL 查询
	 */
	Query createQuery(String queryString, Map<String, Object> parameters) {
		return prepare(entityManager.createQuery(queryString), parameters);
	}

	/**
	 * 创建原生 SQL 查询
	 */
	Query createNativeQuery(String sql, Map<String, Object> parameters) {
		return prepare(entityManager.createNativeQuery(sql), parameters);
	}

	/**
	 * 创建命名查询（HQL 或原生 SQL）
	 */
	Query createNamedQuery(String queryName, Map<String, Object> parameters) {
		return prepare(entityManager.createNamedQuery(queryName), parameters);
	}

	/**
	 * 由 HQL 推导总数查询并执行
	 */
	long countByQueryString(String queryString, Map<String, Object> parameters) {
		return toLong(createQuery(countQueryString(queryString), parameters).getSingleResult());
	}

	/**
	 * 以子查询方式统计原生 SQL 的行数
	 */
	long countByNativeSQL(String sql, Map<String, Object> parameters) {
		// Wrapping the SQL leaves it unparsed; the derived table is given the alias t_count, which
		// databases such as MySQL require.
		return toLong(createNativeQuery("select count(*) from (" + sql + ") t_count", parameters).getSingleResult());
	}

	/**
	 * 按分页参数执行查询；不分页时返回全部记录
	 */
	@SuppressWarnings("unchecked")
	<X> PaginationObject<X> page(Query query, PaginationParam paginationParam, LongSupplier counter) {
		// A null param falls back to the not-paging instance. Paging is on only for a positive
		// page size, so a size of 0 or less returns all rows.
		PaginationParam param = paginationParam == null ? PaginationParam.getNotPaginInstance() : paginationParam;
		int pageSize = param.getPageSize();
		int pageNum = param.getPageNum();
		boolean paged = pageSize > 0;
		if (paged) {
			// pageNum is 1-based: page 3 with size 20 starts at offset 40.
			query.setFirstResult((pageNum - 1) * pageSize);
			query.setMaxResults(pageSize);
		}
		List<X> rows = new ArrayList<X>(query.getResultList());
		PaginationObject<X> result = new PaginationObject<X>();
		result.setResultList(rows);
		result.setPageNum(pageNum);
		result.setPageSize(pageSize);
		// The total is known without a count when not paging, or when page 1 comes back short:
		// page 1 with size 20 returning 7 rows means 7 rows in all. A full first page or any later
		// page runs the counter.
		if (!paged || (pageNum == 1 && rows.size() < pageSize)) {
			result.setRowCount(rows.size());
		} else {
			result.setRowCount(counter.getAsLong());
		}
		return result;
	}

	/**
	 * 启用过滤器、设置缓存并绑定查询声明的命名参数
	 */
	private Query prepare(Query query, Map<String, Object> parameters) {
		// Unwrapping to the Hibernate query gives access to its producing Session and to
		// setParameterList, which plain JPA lacks.
		org.hibernate.query.Query<?> hibernateQuery = query.unwrap(org.hibernate.query.Query.class);
		if (filterName != null && hibernateQuery.getProducer() instanceof Session) {
			// 在创建该查询的 Session 上启用过滤器
			((Session) hibernateQuery.getProducer()).enableFilter(filterName);
		}
		if (isCacheable) {
			query.setHint(QueryHints.HINT_CACHEABLE, Boolean.TRUE);
		}
		if (parameters != null) {
			// Iterates the parameters the query declares, not the map, so extra map entries are
			// ignored and declared parameters absent from the map stay unbound; positional
			// parameters have no name and are skipped.
			for (Parameter<?> parameter : query.getParameters()) {
				String name = parameter.getName();
				if (name == null || !parameters.containsKey(name)) {
					continue;
				}
				Object value = parameters.get(name);
				// Collections and arrays are bound as lists, as an IN clause such as "id in
				// (:ids)" needs.
				if (value instanceof Collection) {
					hibernateQuery.setParameterList(name, (Collection<?>) value);
				} else if (value instanceof Object[]) {
					hibernateQuery.setParameterList(name, (Object[]) value);
				} else {
					query.setParameter(name, value);
				}
			}
		}
		return query;
	}

	@SuppressWarnings("deprecation")
	private Query createAliasMapQuery(String sql, Map<String, Object> parameters) {
		Query query = createNativeQuery(sql, parameters);
		// Each row becomes a Map from column alias to value, which is the shape toBeans casts rows
		// to.
		query.unwrap(NativeQuery.class).setResultTransformer(AliasToEntityMapResultTransformer.INSTANCE);
		return query;
	}

	static long toLong(Object value) {
		// Null counts as 0, and any Number type is accepted, such as Long or BigInteger.
		return value == null ? 0 : ((Number) value).longValue();
	}

	/**
	 * 去掉顶层 order by，select distinct x 改为 count(distinct x)，否则 count(*)
	 */
	static String countQueryString(String queryString) {
		String hql = queryString.trim();
		String lower = hql.toLowerCase();
		int orderBy = -1;
		// Keeps the last top-level "order" that begins an order by tail, so an order by inside
		// parentheses or quotes stays; "from A a order by a.name" is cut to "from A a ".
		for (int i : topLevelPositions(lower, "order")) {
			if (ORDER_BY_TAIL.matcher(lower.substring(i)).matches()) {
				orderBy = i;
			}
		}
		if (orderBy >= 0) {
			hql = hql.substring(0, orderBy);
			lower = lower.substring(0, orderBy);
		}
		List<Integer> froms = topLevelPositions(lower, "from");
		// Without a top-level from, the select part is empty and the whole statement follows
		// "select count(*) ".
		int from = froms.isEmpty() ? 0 : froms.get(0);
		String select = hql.substring(0, from).trim();
		String count = "count(*)";
		if (select.toLowerCase().startsWith("select")) {
			// substring(6) skips the word select. "select distinct a.type from A a" becomes
			// "select count(distinct a.type) from A a"; a distinct list with a comma, or any other
			// select, falls back to count(*).
			String expression = select.substring(6).trim();
			if (expression.toLowerCase().startsWith("distinct") && expression.indexOf(',') < 0) {
				count = "count(" + expression + ")";
			}
		}
		return "select " + count + " " + hql.substring(from);
	}

	/**
	 * 关键字在括号与引号之外出现的位置
	 */
	private static List<Integer> topLevelPositions(String lower, String keyword) {
		List<Integer> positions = new ArrayList<Integer>();
		int depth = 0;
		boolean quoted = false;
		for (int i = 0; i < lower.length(); i++) {
			char c = lower.charAt(i);
			// A single quote toggles the quoted state, so keywords inside string literals are
			// ignored; a doubled quote toggles twice and leaves the state unchanged.
			if (c == '\'') {
				quoted = !quoted;
			} else if (quoted) {
				continue;
			} else if (c == '(') {
				depth++;
			} else if (c == ')') {
				depth--;
			} else if (depth == 0 && lower.startsWith(keyword, i) && isBoundary(lower, i - 1)
					&& isBoundary(lower, i + keyword.length())) {
				positions.add(i);
			}
		}
		return positions;
	}

	private static boolean isBoundary(String s, int i) {
		if (i < 0 || i >= s.length()) {
			return true;
		}
		char c = s.charAt(i);
		// Dots and colons count as part of a word, so property paths and named parameters such as
		// ":order" are never taken as keywords.
		return !Character.isLetterOrDigit(c) && c != '_' && c != '.' && c != ':';
	}

	/**
	 * 别名到 Bean 属性的映射：属性名或 @Column 列名，忽略大小写与下划线，无对应属性的列忽略
	 */
	@SuppressWarnings("unchecked")
	static <X> List<X> toBeans(Class<X> clazz, List<?> rows) {
		// The property index is built once per call and shared by all rows.
		Map<String, PropertyDescriptor> properties = propertyIndex(clazz);
		List<X> beans = new ArrayList<X>(rows.size());
		for (Object row : rows) {
			// Each bean is created through its no-argument constructor, which clazz must have.
			X bean = BeanUtils.instantiateClass(clazz);
			for (Map.Entry<String, Object> column : ((Map<String, Object>) row).entrySet()) {
				// Lookups use the normalized alias, so the alias USER_NAME finds the property
				// userName.
				PropertyDescriptor property = properties.get(normalize(column.getKey()));
				if (property == null) {
					continue;
				}
				Object value = convert(column.getValue(), property.getPropertyType());
				// A null or unconvertible value leaves the property at its default instead of
				// writing null.
				if (value != null) {
					ReflectionUtils.invokeMethod(property.getWriteMethod(), bean, value);
				}
			}
			beans.add(bean);
		}
		return beans;
	}

	private static Map<String, PropertyDescriptor> propertyIndex(Class<?> clazz) {
		Map<String, PropertyDescriptor> index = new HashMap<String, PropertyDescriptor>();
		for (PropertyDescriptor property : BeanUtils.getPropertyDescriptors(clazz)) {
			// Only properties with a setter are indexed, since toBeans writes through it.
			if (property.getWriteMethod() != null) {
				index.put(normalize(property.getName()), property);
			}
		}
		// Walks clazz and its superclasses: a field with @Column(name = "usr_nm") whose name
		// matches a writable property also indexes "usrnm". putIfAbsent lets a property name win
		// over a column name.
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				Column column = field.getAnnotation(Column.class);
				PropertyDescriptor property = index.get(normalize(field.getName()));
				if (column != null && column.name().length() > 0 && property != null) {
					index.putIfAbsent(normalize(column.name()), property);
				}
			}
		}
		return index;
	}

	private static String normalize(String name) {
		// Drops underscores and lowercases, so "User_Name" becomes "username".
		return name.replace("_", "").toLowerCase();
	}

	/**
	 * 将数据库返回值转换为属性类型，无法转换时返回 null
	 */
	@SuppressWarnings("unchecked")
	private static Object convert(Object value, Class<?> type) {
		if (value == null) {
			return null;
		}
		// Primitive types resolve to their wrappers, so an int property accepts an Integer value
		// through the instance check below.
		Class<?> target = ClassUtils.resolvePrimitiveIfNecessary(type);
		if (target.isInstance(value)) {
			return value;
		}
		String text = value.toString().trim();
		// Strings get the untrimmed text; the trimmed text is used only for the boolean and number
		// parsing below.
		if (target == String.class) {
			return value.toString();
		}
		if (target == Boolean.class) {
			// A number is true when it is nonzero; text is true only for "1" or "true" in any
			// case, so "yes" gives false.
			if (value instanceof Number) {
				return ((Number) value).intValue() != 0;
			}
			return "1".equals(text) || "true".equalsIgnoreCase(text);
		}
		if (Number.class.isAssignableFrom(target)) {
			try {
				// "42 " trims to 42 and converts to the target, such as Long. Non-numeric text
				// makes BigDecimal throw NumberFormatException, a subclass of
				// IllegalArgumentException, and an out-of-range conversion also throws
				// IllegalArgumentException; both give null.
				Number number = value instanceof Number ? (Number) value : new BigDecimal(text);
				return NumberUtils.convertNumberToTargetClass(number, (Class<Number>) target);
			} catch (IllegalArgumentException e) {
				return null;
			}
		}
		// Other target types that the value is not already an instance of are left unset.
		return null;
	}
}

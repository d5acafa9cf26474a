/*
 * A generic JPA/Hibernate DAO for one entity type, resolved from the subclass's type arguments.
 * Subclasses inject the EntityManager through setEntityManager, which also creates the
 * SQLSupportDAO that every query-string and named-query method delegates to; finds by id and
 * writes go to the EntityManager or the underlying Hibernate Session. An optional filter name is
 * stored here and passed to that helper whenever it is created or changed. The class-level
 * read-only transaction is replaced by a read-write one on each write method.
 */
package framework.common.dao.impl;

import framework.common.dao.IBaseDAO;
import framework.common.dao.ISQLSupportDAO;
import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.common.tools.query.builder.QueryBuilder;
import framework.common.tools.query.builder.operation.Operation;
import framework.common.tools.query.builder.operation.OrOperation;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.LongSupplier;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.metamodel.Attribute;
import javax.persistence.metamodel.SingularAttribute;

import org.hibernate.NonUniqueObjectException;
import org.hibernate.Session;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.core.GenericTypeResolver;
import org.springframework.transaction.annotation.Transactional;

/**
 * 数据访问层抽象基类（JPA/Hibernate），实体类型由泛型参数解析；每个方法在调用者的事务中执行，没有事务时自开事务：
 * 读方法自开只读事务（提交时不刷新，读取不经拦截器改写数据），写方法自开读写事务
 */
@Transactional(rollbackFor = Exception.class, readOnly = true)
public abstract class AbstractBaseDAO<T, ID extends Serializable> implements IBaseDAO<T, ID> {

	/**
	 * 实体类型
	 */
	protected Class<T> entityClass;

	/**
	 * This is null until setEntityManager runs, and every data method dereferences it, so the DAO
	 * works only after injection.
	 */
	private EntityManager entityManager;

	/**
	 * This is recreated on every setEntityManager call and receives the current filterName each
	 * time.
	 */
	private SQLSupportDAO sqlSupportDAO;

	/**
	 * The name is kept here too so that a filter set before injection reaches the helper created
	 * later.
	 */
	private String filterName;

	@SuppressWarnings("unchecked")
	public AbstractBaseDAO() {
		// Resolves the type arguments fixed by the concrete subclass; for example, a subclass of
		// DefaultDataSourceDAO<Code, String> yields Code. If the resolver returns null,
		// entityClass stays null.
		Class<?>[] types = GenericTypeResolver.resolveTypeArguments(getClass(), AbstractBaseDAO.class);
		if (types != null) {
			entityClass = (Class<T>) types[0];
		}
	}

	/**
	 * 设置 EntityManager 并创建 SQL 辅助 DAO；子类覆盖并加 @PersistenceContext 注入
	 */
	public void setEntityManager(EntityManager entityManager) {
		this.entityManager = entityManager;
		// A fresh helper is created for each call and bound to this EntityManager. The stored
		// filter name is then passed on, because setFilter only updates a helper that already
		// exists.
		this.sqlSupportDAO = new SQLSupportDAO(entityManager);
		this.sqlSupportDAO.setFilterName(filterName);
	}

	public EntityManager getEntityManager() {
		return entityManager;
	}

	/**
	 * 设置本 DAO 查询启用的 Hibernate 过滤器
	 */
	public void setFilter(String filterName) {
		this.filterName = filterName;
		// Before injection there is no helper yet, and setEntityManager hands it the stored name
		// when it creates one.
		if (sqlSupportDAO != null) {
			sqlSupportDAO.setFilterName(filterName);
		}
	}

	public void setIsCacheable(boolean isCacheable) {
		// setEntityManager must have run first, because sqlSupportDAO is null until then.
		sqlSupportDAO.setIsCacheable(isCacheable);
	}

	public ISQLSupportDAO getSQLSupportDAO() {
		return sqlSupportDAO;
	}

	@Override
	public T get(ID id) {
		// A null id returns null without reaching find, and an unknown id also gives null.
		return id == null ? null : entityManager.find(entityClass, id);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<T> get(ID... ids) {
		// A null array gives an empty list; otherwise each id is looked up in turn.
		return ids == null ? new ArrayList<T>() : get(Arrays.asList(ids));
	}

	@Override
	public List<T> get(Collection<ID> ids) {
		List<T> list = new ArrayList<T>();
		if (ids != null) {
			// Runs one find per id, skipping null ids and missing rows, so the result keeps input
			// order but can be shorter than the input. Duplicate ids yield the same managed
			// instance twice.
			for (ID id : ids) {
				T entity = get(id);
				if (entity != null) {
					list.add(entity);
				}
			}
		}
		return list;
	}

	@Override
	public List<T> list(Order... orders) {
		return listSimpleCondition(null, orders);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<T> listSimpleCondition(Map<String, Object> conditions, Order... orders) {
		// Example: conditions {name="a", parent=null} with Order.create("code", true) build "from
		// Code t where t.name = :p0 and t.parent is null order by t.code desc" with p0 = "a".
		// Clauses follow the map's iteration order, and keys are inserted verbatim as property
		// paths.
		StringBuilder hql = new StringBuilder("from ").append(getEntityName()).append(" t");
		Map<String, Object> parameters = new HashMap<String, Object>();
		if (conditions != null) {
			String separator = " where ";
			for (Map.Entry<String, Object> condition : conditions.entrySet()) {
				hql.append(separator).append("t.").append(condition.getKey());
				// A null value becomes "is null", because an equality test against a null
				// parameter matches no row in SQL.
				if (condition.getValue() == null) {
					hql.append(" is null");
				} else {
					// Names come from the count of values already bound, so null conditions use no
					// number and the names run p0, p1 and so on without gaps.
					String name = "p" + parameters.size();
					hql.append(" = :").append(name);
					parameters.put(name, condition.getValue());
				}
				separator = " and ";
			}
		}
		if (orders != null) {
			String separator = " order by ";
			for (Order order : orders) {
				hql.append(separator).append("t.").append(order.getProperty()).append(order.isDesc() ? " desc" : " asc");
				separator = ", ";
			}
		}
		return sqlSupportDAO.createQuery(hql.toString(), parameters).getResultList();
	}

	@Transactional(rollbackFor = Exception.class)
	@Override
	public T save(T entity) {
		// The method-level annotation replaces the class's read-only default. Session.save assigns
		// the id (for example a UUID from UUIDGenerator) and the same instance is returned.
		entityManager.unwrap(Session.class).save(entity);
		return entity;
	}

	@Transactional(rollbackFor = Exception.class)
	@Override
	public void save(Collection<T> entities) {
		// Everything runs inside this method's transaction, so an exception on any element rolls
		// back the whole batch. The collection must not be null.
		for (T entity : entities) {
			save(entity);
		}
	}

	/**
	 * 使传入的对象本身成为持久对象（Hibernate saveOrUpdate）；会话中已有同一标识的另一对象时先将其移出会话
	 */
	@Transactional(rollbackFor = Exception.class)
	@Override
	public T update(T entity) {
		Session session = entityManager.unwrap(Session.class);
		// saveOrUpdate inserts transient objects and reattaches detached ones. It throws
		// NonUniqueObjectException when the session already holds a different instance with the
		// same id.
		try {
			session.saveOrUpdate(entity);
		} catch (NonUniqueObjectException e) {
			// Evicts the instance the session holds for that id, dropping its unflushed changes,
			// then retries so the passed object becomes the managed one.
			session.evict(session.get(e.getEntityName(), e.getIdentifier()));
			session.saveOrUpdate(entity);
		}
		return entity;
	}

	@Transactional(rollbackFor = Exception.class)
	@Override
	public void update(Collection<T> entities) {
		for (T entity : entities) {
			update(entity);
		}
	}

	@Transactional(rollbackFor = Exception.class)
	@Override
	@SuppressWarnings("unchecked")
	public T remove(T entity) {
		// A managed entity is removed directly. A detached one is deleted by its identifier, and
		// nothing happens if no row has that id.
		if (entityManager.contains(entity)) {
			entityManager.remove(entity);
		} else {
			Object id = entityManager.getEntityManagerFactory().getPersistenceUnitUtil().getIdentifier(entity);
			removeById((ID) id);
		}
		// Returns the argument, which on the detached path is not the instance that was removed.
		return entity;
	}

	@Transactional(rollbackFor = Exception.class)
	@Override
	public void remove(Collection<T> entities) {
		for (T entity : entities) {
			remove(entity);
		}
	}

	@Transactional(rollbackFor = Exception.class)
	@Override
	@SuppressWarnings("unchecked")
	public void removeById(ID... ids) {
		// A null array is a no-op. Each id is loaded first, so ids without a row are skipped
		// silently.
		if (ids == null) {
			return;
		}
		for (ID id : ids) {
			T entity = entityManager.find(entityClass, id);
			if (entity != null) {
				entityManager.remove(entity);
			}
		}
	}

	@Override
	public void clear() {
		// Detaches every managed entity in this context, and unflushed changes are not written.
		entityManager.clear();
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<T> findByNamedQuery(String queryName, Map<String, Object> parameters) {
		return sqlSupportDAO.createNamedQuery(queryName, parameters).getResultList();
	}

	@Override
	@SuppressWarnings("unchecked")
	public <X> List<X> findUntypedByNamedQuery(String queryName, Map<String, Object> parameters) {
		return sqlSupportDAO.createNamedQuery(queryName, parameters).getResultList();
	}

	@Override
	public PaginationObject<T> findPaginationObjectByNamedQuery(final String queryName,
			final Map<String, Object> parameters, PaginationParam paginationParam) {
		// The count is passed as a supplier, so its query runs only if page calls it. For example,
		// "listCodes" is counted by "listCodesCount" with the same parameters.
		return sqlSupportDAO.page(sqlSupportDAO.createNamedQuery(queryName, parameters), paginationParam,
				new LongSupplier() {
					public long getAsLong() {
						// 每个分页命名查询都有同名加 Count 的总数查询
						return SQLSupportDAO.toLong(sqlSupportDAO.createNamedQuery(queryName + "Count", parameters).getSingleResult());
					}
				});
	}

	@Transactional(rollbackFor = Exception.class)
	@Override
	public int executeNamedQuery(String queryName, Map<String, Object> parameters) {
		// Runs in a write transaction and returns the number of rows updated or deleted.
		return sqlSupportDAO.createNamedQuery(queryName, parameters).executeUpdate();
	}

	/**
	 * 命名查询取第一行，无结果返回 null；整数结果（如 count）转为 Integer
	 */
	public Object findSingleResultByNamedQuery(String queryName, Map<String, Object> parameters) {
		Query query = sqlSupportDAO.createNamedQuery(queryName, parameters);
		// Only the first row is fetched, even if the query matches more.
		query.setMaxResults(1);
		List<?> list = query.getResultList();
		Object result = list.isEmpty() ? null : list.get(0);
		// Long and BigInteger results, as count queries typically produce, are narrowed with
		// intValue, so 5L becomes 5; values beyond int range are truncated. Other types are
		// returned unchanged.
		if (result instanceof Long || result instanceof BigInteger) {
			return ((Number) result).intValue();
		}
		return result;
	}

	/**
	 * 创建本实体的查询构造器，别名为 t
	 */
	public QueryBuilder createQueryBuilder() {
		return new QueryBuilder(getEntityName());
	}

	public PaginationObject<T> findPaginationObjectByQueryBuilder(QueryBuilder queryBuilder,
			PaginationParam paginationParam) {
		// The helper does the paging, counting and parameter binding, using the builder's HQL and
		// parameter values.
		String hql = queryBuilder.getHQL();
		return sqlSupportDAO.findPaginationObjectByQueryString(hql, queryBuilder.getParameters(), paginationParam);
	}

	/**
	 * 以样例对象中非空的简单属性作“或”条件查询
	 */
	public PaginationObject<T> findPaginationObjectByQueryBuilderWithOrCondition(QueryBuilder queryBuilder,
			T example, PaginationParam paginationParam) {
		// With a null example, or no usable values, no where clause is added and the whole builder
		// query is paged.
		if (example != null) {
			BeanWrapperImpl wrapper = new BeanWrapperImpl(example);
			OrOperation or = new OrOperation();
			for (SingularAttribute<? super T, ?> attribute : entityManager.getMetamodel().entity(entityClass)
					.getSingularAttributes()) {
				// Only basic columns are tested, not associations or embeddables. Primitive fields
				// are never null, so an int 0, for example, always joins the OR as an equality
				// test against 0.
				if (attribute.getPersistentAttributeType() == Attribute.PersistentAttributeType.BASIC
						&& wrapper.isReadableProperty(attribute.getName())) {
					addCondition(or, attribute.getName(), wrapper.getPropertyValue(attribute.getName()));
				}
			}
			if (!or.isEmpty()) {
				queryBuilder.createWhereClause(or);
			}
		}
		return findPaginationObjectByQueryBuilder(queryBuilder, paginationParam);
	}

	/**
	 * 条件 Map 各项以“与”连接加入查询
	 */
	public PaginationObject<T> findPaginationObjectByQueryBuilderWithAndCondition4Map(QueryBuilder queryBuilder,
			Map<String, Object> conditions, int pageSize, int pageNum, Order[] orders) {
		if (conditions != null) {
			for (Map.Entry<String, Object> condition : conditions.entrySet()) {
				// Each non-blank entry adds its own where clause, while null and empty values are
				// skipped.
				Operation operation = conditionOperation(condition.getKey(), condition.getValue());
				if (operation != null) {
					queryBuilder.createWhereClause(operation);
				}
			}
		}
		// Orders go into the builder and paging into a new PaginationParam, where a pageNum below
		// 1 reads as 1 and a pageSize of 0 means no paging.
		return findPaginationObjectByQueryBuilder(queryBuilder, toParam(queryBuilder, pageSize, pageNum, orders));
	}

	/**
	 * 条件 Map 各项以“或”连接后加入查询
	 */
	public PaginationObject<T> findPaginationObjectByQueryBuilderWithOrCondition4Map(QueryBuilder queryBuilder,
			Map<String, Object> conditions, int pageSize, int pageNum, Order[] orders) {
		if (conditions != null) {
			OrOperation or = new OrOperation();
			for (Map.Entry<String, Object> condition : conditions.entrySet()) {
				addCondition(or, condition.getKey(), condition.getValue());
			}
			// An all-blank map adds no where clause rather than an empty OR.
			if (!or.isEmpty()) {
				queryBuilder.createWhereClause(or);
			}
		}
		return findPaginationObjectByQueryBuilder(queryBuilder, toParam(queryBuilder, pageSize, pageNum, orders));
	}

	/**
	 * HQL 实体名
	 */
	protected String getEntityName() {
		// Uses the JPA entity name, which is the class's simple name unless @Entity declares
		// another.
		return entityManager.getMetamodel().entity(entityClass).getName();
	}

	private void addCondition(OrOperation or, String property, Object value) {
		Operation operation = conditionOperation(property, value);
		if (operation != null) {
			or.append(operation);
		}
	}

	/**
	 * 空值与空串忽略；含 % 的字符串用 like，其余用等于
	 */
	private static Operation conditionOperation(String property, Object value) {
		// Null and the empty string mean no filter for this property. A single space is not empty,
		// so it still yields an equality test.
		if (value == null || "".equals(value)) {
			return null;
		}
		if (value instanceof String && ((String) value).indexOf('%') >= 0) {
			// Any '%' makes the value a like pattern, so "ab%" matches values starting with ab,
			// while "ab" and 0 produce equality tests.
			return QueryBuilder.createLikeOperationWithParam(property, (String) value);
		}
		return QueryBuilder.createEqualOperationWithParam(property, value);
	}

	private static PaginationParam toParam(QueryBuilder queryBuilder, int pageSize, int pageNum, Order[] orders) {
		// Orders are added to the builder, not the param, so the param's orders stay null.
		if (orders != null) {
			for (Order order : orders) {
				queryBuilder.addOrder(order);
			}
		}
		PaginationParam param = new PaginationParam();
		param.setPageSize(pageSize);
		param.setPageNum(pageNum);
		return param;
	}
}

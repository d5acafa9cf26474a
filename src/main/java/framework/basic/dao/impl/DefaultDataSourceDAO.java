/*
 * Binds the generic DAO base to the "default" persistence unit. The overridden setter carries the
 * injection annotation, and no Hibernate filter is set.
 */
package framework.basic.dao.impl;

import framework.common.dao.impl.AbstractBaseDAO;

import java.io.Serializable;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * 默认数据源的数据访问基类（不启用数据权限过滤器）
 */
public class DefaultDataSourceDAO<T, ID extends Serializable> extends AbstractBaseDAO<T, ID> {

	@Override
	@PersistenceContext(unitName = "default")
	public void setEntityManager(EntityManager entityManager) {
		super.setEntityManager(entityManager);
	}
}

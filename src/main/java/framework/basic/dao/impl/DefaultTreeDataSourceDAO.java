/*
 * A tree-structured DAO base on the "default" persistence unit whose queries use the
 * partitionFilter Hibernate filter. On injection it also builds a non-generic tree helper that
 * shares this DAO's EntityManager.
 */
package framework.basic.dao.impl;

import framework.common.tree.dao.impl.AbstractTreeDAO;
import framework.common.tree.dao.impl.TreeDAONotGeneric;

import java.io.Serializable;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * 默认数据源的树形数据访问基类（启用数据权限过滤器 partitionFilter）
 */
public class DefaultTreeDataSourceDAO<T, ID extends Serializable> extends AbstractTreeDAO<T, ID> {

	@Override
	@PersistenceContext(unitName = "default")
	public void setEntityManager(EntityManager entityManager) {
		// This is set before the super call, which builds the SQL helper with the filter name
		// current at that moment. The tree helper below then reuses that same helper through
		// getSQLSupportDAO.
		setFilter("partitionFilter");
		super.setEntityManager(entityManager);
		TreeDAONotGeneric treeDAONotGeneric = new TreeDAONotGeneric();
		treeDAONotGeneric.setsQLSupportDAO(getSQLSupportDAO());
		treeDAONotGeneric.setEntityManager(entityManager);
		setTreeDAONotGeneric(treeDAONotGeneric);
	}
}

/*
 * Tree DAO base that sets the "partitionFilter" filter, then builds a TreeDAONotGeneric helper.
 * The helper shares this DAO's SQL support DAO and entity manager and is registered on this DAO.
 */
package framework.right.dao.impl;

import framework.common.tree.dao.impl.AbstractTreeDAO;
import framework.common.tree.dao.impl.TreeDAONotGeneric;

import java.io.Serializable;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.beanutils.PropertyUtils;

@SuppressWarnings("hiding")
public abstract class RightBaseTreeDAO<T, ID extends Serializable> extends
        AbstractTreeDAO<T, ID> {

    /**
     * {@inheritDoc}
     */
    @Override
    @PersistenceContext(unitName = "default")
    public void setEntityManager(EntityManager entityManager) {

		super.setFilter("partitionFilter");
		 
        super.setEntityManager(entityManager);

        TreeDAONotGeneric te = new TreeDAONotGeneric();
        try {
			// Assigns the SQL support DAO by bean property name. Any exception is printed and
			// ignored, and setup continues.
			PropertyUtils.setProperty(te, "sQLSupportDAO", this.getSQLSupportDAO());
			
		} catch (Exception e) { 
			e.printStackTrace();
		} 
        te.setEntityManager(entityManager);
        this.setTreeDAONotGeneric(te);
    }
}

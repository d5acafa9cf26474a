/*
 * Injects the "default" persistence unit with the "partitionFilter" filter set, but keeps the
 * inherited caching settings and stores no em field.
 */
package framework.right.dao.impl;

import framework.common.dao.impl.AbstractBaseDAO;

import java.io.Serializable;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

public class RightBasePerssionDAO<T, ID extends Serializable> extends
        AbstractBaseDAO<T, ID> {

	@Override
	@PersistenceContext(unitName = "default")
    public void setEntityManager(EntityManager entityManager) {    
        super.setFilter("partitionFilter");

        super.setEntityManager(entityManager);
    }
}

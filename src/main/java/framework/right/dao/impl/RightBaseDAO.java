/*
 * Base DAO for the permission module. When the container injects the "default" persistence unit,
 * it sets the "partitionFilter" filter, keeps the entity manager in em for subclasses, and turns
 * off query caching on itself and its SQL support DAO.
 */
package framework.right.dao.impl;

import ch.qos.logback.classic.Logger;

import framework.common.dao.impl.AbstractBaseDAO;

import java.io.Serializable;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.slf4j.LoggerFactory;

/**
 * 权限模块数据访问层的基类
 */
public class RightBaseDAO<T, ID extends Serializable> extends
        AbstractBaseDAO<T, ID> {
    
    protected EntityManager em;

    @Override
    @PersistenceContext(unitName = "default")
    public void setEntityManager(EntityManager entityManager) {

        super.setFilter("partitionFilter");
        
        em = entityManager;
        
        super.setEntityManager(entityManager);
        
        // Caching is turned off only after super.setEntityManager has run, on both this DAO and
        // the DAO returned by getSQLSupportDAO().
        this.setIsCacheable(false) ;
        
        this.getSQLSupportDAO().setIsCacheable(false);
    }
    
    /**
     * The cast to the logback Logger class throws ClassCastException if SLF4J is bound to any
     * other backend.
     */
    protected Logger logger = (Logger) LoggerFactory.getLogger(this.getClass());
}

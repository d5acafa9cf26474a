/*
 * Spring service registered as treeService that creates layer codes for any entity class. It
 * delegates to a TreeDAONotGeneric it builds itself.
 */
package framework.common.tree.service.impl;

import framework.common.tree.dao.impl.TreeDAONotGeneric;
import framework.common.tree.service.ITreeServiceNotGeneric;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;

/**
 * 非泛型树形业务服务
 */
@Service("treeService")
public class TreeServiceNotGeneric implements ITreeServiceNotGeneric {

	private TreeDAONotGeneric treeDAONotGeneric;

	/**
	 * Each injection builds a fresh DAO around the EntityManager of unit default, so
	 * createLayerOrder fails with a null DAO if injection has not happened.
	 */
	@PersistenceContext(unitName = "default")
	public void setEntityManager(EntityManager entityManager) {
		treeDAONotGeneric = new TreeDAONotGeneric();
		treeDAONotGeneric.setEntityManager(entityManager);
	}

	@Override
	public String createLayerOrder(Class<?> entityClass, String parentId, String parentProperty) {
		return treeDAONotGeneric.createLayerOrder(entityClass, parentId, parentProperty);
	}
}

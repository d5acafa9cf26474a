/*
 * Generic tree DAO base that forwards layer-code creation, child listing and root lookup to an
 * injected TreeDAONotGeneric. It passes along its entity class and the fixed parent property name.
 */
package framework.common.tree.dao.impl;

import framework.common.dao.impl.AbstractBaseDAO;
import framework.common.tree.dao.ITreeDAO;

import java.io.Serializable;
import java.util.List;

/**
 * 树形结构数据访问抽象基类，树操作委托给 TreeDAONotGeneric
 */
public abstract class AbstractTreeDAO<T, ID extends Serializable> extends AbstractBaseDAO<T, ID> implements
		ITreeDAO<T, ID> {

	/**
	 * 父节点属性名
	 */
	protected static final String PARENT_PROPERTY = "parent";

	private TreeDAONotGeneric treeDAONotGeneric;

	/**
	 * Must be set before any tree method runs; the delegate is used without a null check.
	 */
	public void setTreeDAONotGeneric(TreeDAONotGeneric treeDAONotGeneric) {
		this.treeDAONotGeneric = treeDAONotGeneric;
	}

	@Override
	public String createLayerOrder(String parentId) {
		return treeDAONotGeneric.createLayerOrder(entityClass, parentId, PARENT_PROPERTY);
	}

	@Override
	public List<T> getTreeListByParentId(String parentId) {
		return treeDAONotGeneric.getTreeListByParentId(entityClass, parentId, PARENT_PROPERTY);
	}

	@Override
	public T getRoot() {
		return treeDAONotGeneric.getRoot(entityClass, PARENT_PROPERTY);
	}
}

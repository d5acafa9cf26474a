/*
 * Module data access on the tree DAO base, covering map-filtered paging, a raw systems-and-modules
 * list and ancestor collection.
 */
package framework.right.dao;

import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.common.tree.dao.ITreeDAO;
import framework.right.domain.Module;

import java.util.List;
import java.util.Map;

/**
 * 
 * <p>Title: IModuleDAO.java</p>
 */
public interface IModuleDAO extends ITreeDAO<Module, String> {

	/**
	 * 根据条件组合 查询所有模块
	 * @param filterParams
	 * @param paginationParam
	 * @return
	 */
	PaginationObject<Module> getPaginationObjectByParams4HQL(Map<String, Object> filterParams, PaginationParam paginationParam);
	
	/**
	 * 查询所有系统和模块
	 * @return
	 */
	List getAllSysAndModules();

	/**
	 * Returns void, so ancestors come back through the parent list the caller supplies.
	 */
	void getModuleParent(Module module, List<Module> parent);

}

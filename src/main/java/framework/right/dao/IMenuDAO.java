package framework.right.dao;

import framework.common.dao.IBaseDAO;
import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.right.domain.Menu;

import java.util.List;
import java.util.Map;

/**
 * 
 * <p>Title: IMenuDAO.java</p>
 */
public interface IMenuDAO extends IBaseDAO<Menu, String> {

	/**
	 * 根据条件组合 查询菜单
	 * @param filterParams
	 * @param paginationParam
	 * @return
	 */
	PaginationObject<Menu> getPaginationObjectByParams4HQL(Map<String, Object> filterParams, PaginationParam paginationParam);
	
	/**
	 * 根据模块ID删除菜单
	 * 
	 * @param moduleId
	 */
	void removeMenusByModuleId(String moduleId);

	/**
	 * 根据资源ID集合获得菜单集合
	 * 
	 * @param appResourceIds
	 * @return
	 */
	Map<String, Menu> getMenusByAppResourceIds(List<String> appResourceIds, String businessSystemId);

}

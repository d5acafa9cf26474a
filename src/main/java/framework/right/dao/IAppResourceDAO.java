package framework.right.dao;

import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.common.tree.dao.ITreeDAO;
import framework.common.tree.domain.TreeModel;
import framework.right.domain.AppResource;
import framework.right.domain.VBussModuleAppResource;

import java.util.List;
import java.util.Map;

/**
 * 
 * <p>
 * Title: IAppResourceDAO.java
 * </p>
 */
public interface IAppResourceDAO extends
		ITreeDAO<AppResource, String> {

	/**
	 * Returns view rows of type VBussModuleAppResource, not AppResource entities.
	 */
	List<VBussModuleAppResource> getSeverceAppResourceByBusinessId(String businessId);

	/**
	 * Child lookup over the same view type, keyed by parent id.
	 */
	List<VBussModuleAppResource> getVBussModuleAppResourceByParentId(String parentId);
	
	AppResource getAppResourceById(String id);
	
	/**
	 * Each element is an untyped row, so callers must read its columns by position and in the
	 * order the query produces them.
	 */
	List<Object[]> getAppResourcePermissionTreeListBySysId(String sysId);
	
	/**
	 * 根据资源Code，获得资源对象
	 * 
	 * @param code
	 * @return
	 */
	AppResource getAppResourceByCode(String code);

	/**
	 * 根据权限内容，获得该权限对应的资源对象
	 * 
	 * @param content
	 * @return
	 */
	AppResource getAppResourceByContent(String content);

	/**
	 * 根据类型获得资源列表
	 * 
	 * @param types
	 * @return
	 */
	List<AppResource> getAppResourceByTypes(String types);

	/**
	 * 根据类型和系统ID获得资源列表
	 * 
	 * @param types
	 * @param sysId
	 * @return
	 */
	List<AppResource> getAppResourceByTypes(String types, String sysId);

	/**
	 * 根据父ID获得资源列表(包括其排序子资源)
	 * 
	 * @param parentId
	 * @return
	 */
	List<AppResource> getAppResourceByParentId(String parentId);

	/**
	 * 根据权限ID获得资源对象
	 * 
	 * @param permission
	 * @return
	 */
	AppResource getAppResourceListByPermission(String permission);

	/**
	 * 资源管理--->> 根据角色获得权限列表
	 * 
	 * @param roleId
	 * @return
	 */
	List<AppResource> getAppResourceListByRoleId(String roleId);

	/**
	 * 资源管理--->> 根据 帐号 ID获得权限列表
	 * 
	 * @param accountId
	 * @return
	 */
	List<AppResource> getAppResourceListByAccountId(String accountId);

	/**
	 * 资源管理--->> 根据 帐号 ID 和系统ID获得权限列表
	 * 
	 * @param accountId
	 * @param sysId
	 * @return
	 */
	List<AppResource> getAppResourceListByAccountId(String accountId,
			String sysId);

	/**
	 * 获得所有的业务组件主键和名称
	 * 
	 * @return
	 */
	List<AppResource> getAppResourceList();

	/**
	 * 资源管理--->> 根据条件组合查询所有资源+分页
	 * 
	 * @param filterParams
	 * @param paginationParam
	 * @return
	 */
	PaginationObject<AppResource> getAppResourceListByParams4HQL(
			Map<String, Object> filterParams,
			PaginationParam paginationParam);

	/**
	 * 使用组件新增角色时 动态 读取ROLE_APPRESOURCE
	 * 
	 * @param appResource
	 * @param paginationParam
	 * @return
	 */
	PaginationObject<AppResource> getAppResourceListByParams(
			AppResource appResource, PaginationParam paginationParam);

	/** ---返回前台Easy UI Tree ------- * */
	/**
	 * 根据权限ID集合，获得对应的完成权限树状结构(外加一个权限名称采集项，用来进行默认角色的自动生成)并选中
	 * 
	 * @param permissionIds
	 * @return
	 */
	List<TreeModel> getAppResourcePermissionTreeListByPermisIds(
			String permissionIds);

	/**
	 * 根据权限ID集合，获得对应的完成权限树状结构并选中
	 * 
	 * @param permissionIds
	 * @return
	 */
	List<TreeModel> getEntityResourcePermissionTreeListByPermisIds(
			String permissionIds);

	/**
	 * 根据角色ID获得权限树状结构
	 * 
	 * @param roleId
	 * @return
	 */
	List<TreeModel> getAppResourcePermissionTreeListByRoleId(String roleId);

	/**
	 * 根据角色ID获得权限树状结构
	 * 
	 * @param roleId
	 * @param sysId
	 * @return
	 */
	List<TreeModel> getAppResourcePermissionTreeListByRoleId(String roleId,
			String sysId);

	/**
	 * 根据账号ID获得权限树状结构
	 * 
	 * @param accountId
	 * @return
	 */
	List<TreeModel> getAppResourcePermissionTreeListByAccountId(String accountId);

	/**
	 * 根据账号ID和系统ID获得权限树状结构
	 * 
	 * @param accountId
	 * @param sysId
	 * @return
	 */
	List<TreeModel> getAppResourcePermissionTreeListByAccountId(
			String accountId, String sysId);
	
	/**
	 * Authorized-account variant of getAppResourcePermissionTreeListByAccountId. It takes no
	 * system id.
	 */
	List<TreeModel> getAuthorizedAppResourcePermissionTreeListByAccountId(String accountId);


	/**
	 * 根据角色ID获得权限树状结构
	 * 
	 * @param resourceId
	 * @param roleId
	 * @return
	 */
	List<TreeModel> getAccessAppResourceResourceOfPermissionListByRoleId(
			String resourceId, String roleId);

	/**
	 * 根据账号编号和业务系统编号生成菜单树
	 * 
	 * @param accountId
	 * @param sysId
	 * @return
	 */
	@Deprecated
	List<TreeModel> getAppResourceTreeListByActIdAndSysIdByMenu(
			String accountId, String sysId);

	/**
	 * 生成当前可操作的菜单树
	 * 
	 * @param accountId
	 * @param sysId
	 * @return
	 */
	List<TreeModel> getAppResourceTreeListByActIdAndSysId(String accountId,
			String sysId);

	/**
	 * 业务层组件业务系统里面的资源
	 * 
	 * @param sysId
	 * @return
	 */
	List<TreeModel> getAppResourceTreeListBySysId(String sysId);

	/**
	 * 根据资源父ID业务系统ID 生成树结构
	 * 
	 * @param sysId
	 * @param inResType
	 * @return
	 */
	List<TreeModel> getAppResourceTreeListBySysId(String sysId,
			String inResType);

	/**
	 * 资源管理--》 超级管理员 获得全部资源结构树
	 * 
	 * @return
	 */
	List<TreeModel> getAppResourceTreeListBySuperAdmin();

	/**
	 * 生成当前用户可操作的菜单树
	 * 
	 * @param accountId
	 * @param sysId
	 * @return
	 */
	List<TreeModel> getAppResourceTreeListByAcoountIdAndSysIdByMenu(
			String accountId, String sysId);

	/**
	 * Lookup by code scoped to one system. It returns a list, so more than one match per code is
	 * allowed.
	 */
	List<AppResource> getCopyAppResourceList(String code,
			String systemId);
}

package framework.right.service;

import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.right.domain.Role;

import java.util.List;
import java.util.Map;

public interface IRoleMgrService {

	/**
	 * 根据role对象与父角色id新增角色并与父角色关联（支持多父角色）
	 * @param role             role对象
	 * @param parentRoleIds parent角色id
	 * @return Role
	 */
	Role saveRole(Role role, String... parentRoleIds);

	/**
	 * 根据role对象与父角色id新增角色并与父角色关联（支持多父角色）
	 * @param role             role对象
	 * @param params 其它参数的内容
	 * @param parentRoleIds parent角色id
	 * @return Role
	 */
	Role saveRole(Role role, Map<String, Object> params, String... parentRoleIds);

	/**
	 * 创建通用角色
	 * @param role
	 * @return Role
	 */
	Role saveCommonRole(Role role, String catalogId);

	/**
	 * 更新角色信息（支持多父角色）
	 * @param role          role对象
	 * @param parentRoleIds 角色id
	 * @return Role
	 */
	Role updateRole(Role role, String... parentRoleIds);

	/**
	 * 更新角色信息（支持多父角色）
	 * @param role          role对象
	 * @param params 其它参数的内容
	 * @param parentRoleIds 角色id
	 * @return Role
	 */
	Role updateRole(Role role, Map<String, Object> params, String... parentRoleIds);

	/**
	 * 修改通用角色
	 * @param role
	 * @return
	 */
	Role updateCommonRole(Role role, String catalogId);

	/**
	 * 根据role对象id集合禁用role信息
	 * @param roleIds role对象ID数组
	 */
	void disableRoleByIds(String... roleIds);

	/**
	 * 根据roleID信息删除角色
	 * @param roleIds
	 */
	void deleteRoleByIds(String... roleIds);

	/**
	 * 根据角色ID获取role
	 * @param roleId role id
	 * @return
	 */
	Role getRoleById(String roleId);

	/**
	 * 获取超级管理员角色
	 * @return Role
	 */
	Role getSuperAdminRole();

	/**
	 * 根据岗位id获取岗位下角色集合
	 * @param stationId 岗位id
	 * @return
	 */
	List<Role> getRoleListByStationId(String stationId);

	/**
	 * 根据账号id获取账号下指定应用的下角色集合
	 * @param accountId 账号id
	 * @param isOwnOrgan 是否查询本机构相同名称的角色
	 * @return
	 */
	List<Role> getRoleListByAccountId(String accountId, Boolean isOwnOrgan);

	/**
	 * 根据资源id查询所有分配了该权限的角色集合
	 * @param permissionId 权限标识
	 * @return
	 */
	List<Role> getRoleListByResourceId(String permissionId);

	/**
	 * 根据permission获取角色集合信息
	 * @param sysId
	 * @return
	 */
	List<Role> getRoleListByPermission(String sysId);

	/**
	 * 根据sysId获取当前系统下面的角色信息
	 * @param sysId
	 * @return
	 */
	List<Role> getRoleList(String sysId);

	/**
	 * 根据sysId获取当前系统下面的角色信息
	 * @param sysId 业务系统id
	 * @return List<Role>
	 */
	List<Role> getRoleListBySysId(String sysId);

	/**
	 * 获取多级角色集合
	 * @param sysId 业务系统
	 * @param parentId 父id
	 * @return List<Role>
	 */
	List<Role> getMultistageRoleList(String sysId,String parentId);

	/**
	 * 根据sysId获取当前系统下面的角色/通用角色以及建设角色
	 * @param sysId 系统Id
	 * @param searchName 搜索名称
	 * @param paginationParam 分页
	 * @return PaginationObject<Role>
	 */
	PaginationObject<Role> getRolePaginationObject(String sysId, String searchName, PaginationParam paginationParam);

	/**
	 * 分权人员获取系统下的所有角色
	 * @param sysId 系统Id
	 * @param searchName 搜索名称
	 * @param paginationParam
	 * @return PaginationObject<Role>
	 */
	PaginationObject<Role> getRolePaginationObjectRecorder(String sysId, String searchName, PaginationParam paginationParam);

	/**
	 * 分权人员获取系统下的所有角色
	 * @param sysId 系统Id
	 * @param searchName 搜索名称
	 * @param paginationParam
	 * @return PaginationObject<Role>
	 */
	PaginationObject<Role> getRolePaginationObjectRecorder(String sysId, String searchName, String catalogId, PaginationParam paginationParam);

	/**
	 * 获取多级角色分页集合
	 * @param sysId 系统Id
	 * @param parentId 角色的父id
	 * @param paginationParam
	 * @return PaginationObject<Role>
	 */
	PaginationObject<Role> getRolesOfMultiStage(String sysId, String parentId, PaginationParam paginationParam);

	/**
	 * 获取通用角色信息
	 * @param paginationParam
	 * @return PaginationObject<Role>
	 */
	PaginationObject<Role> getCommonRolePaginationObject(PaginationParam paginationParam);

	/**
	 * 获取单权限的角色集合，系统菜单驱动时调用
	 * @param roleNames 角色名称集合
	 * @return List<Role>
	 */
	List<Role> getSinglePermissionRolesByRoleName(List<String> roleNames);

	/**
	 * 获取拥有授权策略的角色分页集合
	 * @param sysId 系统id
	 * @param paginationParam 分页参数
	 * @return PaginationObject<Role>
	 */
	PaginationObject<Role> getAuthStrategyRolePaginationObject(String sysId, PaginationParam paginationParam);

	/**
	 * 获取不含有授权策略的角色分页集合
	 * @param sysId
	 * @param paginationParam
	 * @return PaginationObject<Role>
	 */
	PaginationObject<Role> getNoAuthStrategyRolePaginationObject(String sysId, PaginationParam paginationParam);

	/**
	 * 修改授权策略角色对象
	 * @param roleIds 角色id
	 */
	void updateAuthStrtegyRole(String... roleIds);

	/**
	 * 根据id删除角色拥有的max授权策略
	 * @param roleId 角色id
	 */
	void deleteAuthStrtegyRoleByID(String roleId);

	/**
	 * 获取可维护角色权限的角色集合（可修改，可删除，可授权）
	 * @param sysId 系统id
	 * @param searchName
	 * @param paginationParam
	 * @return
	 */
	PaginationObject<Role> getConfigRolePaginationObject(String sysId, String searchName, PaginationParam paginationParam);

	/**
	 * 根据条件获取角色信息与csv查询
	 * @param params 查询条件
	 * @param sysId
	 * @param type
	 * @param exportStatus
	 * @param paginationParam
	 * @return
	 */
	PaginationObject<Role> getRolePaginationObjectByParams4HQL(Map<String, Object> params, String sysId, String type, String exportStatus,
															   PaginationParam paginationParam);
	
	/**
	 * 根据业务系统code获取角色分页
	 * @param sysId
	 * @param paginationParam
	 * @return PaginationObject<Role>
	 */
	PaginationObject<Role> getRolePaginationObject(String sysId, PaginationParam paginationParam);
	
	/**
	 * 根据业务系统code、角色分类id获取角色分页
	 * @param sysId
	 * @param catlogId
	 * @param paginationParam
	 * @return PaginationObject<Role>
	 */
	PaginationObject<Role> getRolePaginationObjectByCatalogId(String sysId, String catlogId, PaginationParam paginationParam);
	
	/**
	 * 获取通用角色分页
	 * @param paginationParam
	 * @return PaginationObject<Role>
	 */
	PaginationObject<Role> getRolePaginationObject(PaginationParam paginationParam);

	/**
	 * 根据角色分类获取通用角色分页
	 * @param catlogId
	 * @param paginationParam
	 * @return PaginationObject<Role>
	 */
	PaginationObject<Role> getRolePaginationObjectByCatalogId(String catlogId, PaginationParam paginationParam);
}

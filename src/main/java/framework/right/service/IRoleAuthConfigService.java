package framework.right.service;

import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.right.domain.RoleAuthConfig;

/**
 * 角色赋权配置业务
 */
public interface IRoleAuthConfigService {

	/**
	 * 根据id获取角色赋权配置信息
	 * @param authId
	 * @return
	 */
	RoleAuthConfig getRoleAuthConfigById(String authId);
	/**
	 * 新增角色赋权配置信息
	 * @param roleConfig
	 * @return
	 */
	RoleAuthConfig saveRoleAuthConfig(RoleAuthConfig roleConfig);

	/**
	 * 删除角色赋权配置信息
	 * @param ids
	 */
	void deleteRoleAuthConfigByIds(String... ids);


	/**
	 * 根据角色id 获取被赋权角色分页集合
	 * @param roleId
	 * @param paginationParam
	 * @return
	 */
	PaginationObject<RoleAuthConfig> getauthorizedRolePaginationByRoleId(String roleId,PaginationParam paginationParam);
}

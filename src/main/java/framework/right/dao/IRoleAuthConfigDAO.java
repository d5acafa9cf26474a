/*
 * Extends the RoleAuthConfig base DAO with one paginated query that takes a role id.
 */
package framework.right.dao;

import framework.common.dao.IBaseDAO;
import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.right.domain.RoleAuthConfig;

/**
 * Paging is driven by the PaginationParam passed in.
 */
public interface IRoleAuthConfigDAO extends IBaseDAO<RoleAuthConfig, String> {

	/**
	 * 根据roleId获取 已授权的角色列表
	 * 
	 * @param roleId
	 * @param paginationParam
	 * @return
	 */
	PaginationObject<RoleAuthConfig> getauthorizedRolePaginationByRoleId(
			String roleId, PaginationParam paginationParam);

}

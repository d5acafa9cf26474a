/*
 * Pages RoleAuthConfig rows for a role through a named query, built on DefaultDataSourceDAO rather
 * than the permission module's base DAOs.
 */
package framework.right.dao.impl;

import framework.basic.dao.impl.DefaultDataSourceDAO;
import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.right.dao.IRoleAuthConfigDAO;
import framework.right.domain.RoleAuthConfig;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class RoleAuthConfigDAO extends
		DefaultDataSourceDAO<RoleAuthConfig, String> implements
		IRoleAuthConfigDAO {

	/**
	 * Binds roleId and lets the paged named query apply the paginParam page settings.
	 */
	@Override
	public PaginationObject<RoleAuthConfig> getauthorizedRolePaginationByRoleId(
			String roleId, PaginationParam paginParam) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("roleId", roleId);
		return findPaginationObjectByNamedQuery(
				"roleAuthConfigDAO.getAuthorizedRolePaginationByRoleId",
				parameters, paginParam);
	}
}

/*
 * Reads and deletes role-to-application permission grants by putting role, application and
 * permission values in a parameter map and running named queries. A native SQL delete covers a
 * list of permissions at once. The single and the list lookup share one named query.
 */
package framework.right.dao.impl;

import framework.common.tools.ext.ListUtils;
import framework.common.tools.ext.SQLUtils;
import framework.right.dao.IAppResourceGrantDAO;
import framework.right.domain.AppResourceGrant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * 应用资源授权持久层实现
 *
 */
@Repository
public class AppResourceGrantDAO extends RightBaseDAO<AppResourceGrant, String> implements
		IAppResourceGrantDAO {

	@Override
	public List<AppResourceGrant> getAppResourceGrantByRoleId(String roleId) {
		return null;
	}

	@Override
	public void deleteByRoleId(String roleId) {
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("roleId", roleId);
		// Runs the removeByRoleId named query with only the role id bound.
		executeNamedQuery("appGrantDAO.removeByRoleId", parameter);
	}
	

	@Override
	public AppResourceGrant getAppResourceGrant(String roleId, String appId, String permission) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("roleId", roleId);
		parameters.put("appId", appId);
		parameters.put("permission", permission);
		Object result = findSingleResultByNamedQuery("appGrantDAO.getAppResourceGrant", parameters);
		// A result whose string form is "null" counts as missing. The three-argument
		// getAppResourceGrantByRoleId runs the same query but returns the whole list.
		if(result != null && !"null".equals(result.toString())) {
			return (AppResourceGrant)result;
		}
		return null;
	}

	@Override
	public List<AppResourceGrant> getAppResourceGrantByRoleId(String roleId,
															  String appId, String permission) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("roleId", roleId);
		parameters.put("appId", appId);
		parameters.put("permission", permission);
		List<AppResourceGrant> result  = findByNamedQuery("appGrantDAO.getAppResourceGrant", parameters);
		return result;
	}
	
	@Override
	public void deleteByRoleIdAndPerm(String roleId, String permission) {
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("roleId", roleId);
		parameter.put("permission", permission);
		executeNamedQuery("appGrantDAO.removeByRoleIdAndPerm", parameter);
	}

	@Override
	public void deleteByRoleIdAndPerm(String roleId,
			List<String> permissionList) {
		// An empty permission list deletes nothing, and no SQL is sent.
		if(ListUtils.isNotEmpty(permissionList)){
			Map<String, Object> parameter = new HashMap<String, Object>();
			// Native SQL names the table directly rather than the entity.
			String sql = "delete from SECURITY_APP_RESOURCE_GRANT  where role_id = :roleId ";
			String orsql = " and (";
			// The same map goes to getOrSql, gets roleId, and is then passed to executeNativeSQL,
			// so the OR fragment and role_id are bound from one map.
			orsql += SQLUtils.getOrSql(parameter, permissionList, "permission");
			orsql += ")";
			sql += orsql;
			parameter.put("roleId", roleId);
			this.getSQLSupportDAO().executeNativeSQL(sql, parameter);
		}
	}


}

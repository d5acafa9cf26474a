/*
 * Maintains grants that let roles access entity resources, keyed by role and permission. Single
 * deletes and lookups go through named queries prefixed entityGrantDAO. Deleting several
 * permissions at once builds native SQL against SECURITY_ENTITY_RESOURCE_GRANT.
 */
package framework.right.dao.impl;

import framework.common.tools.ext.ListUtils;
import framework.common.tools.ext.SQLUtils;
import framework.right.dao.IEntityResourceGrantDAO;
import framework.right.domain.EntityResourceGrant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * 角色访问实体资源DAO类
 */
@Repository
public class EntityResourceGrantDAO extends
		RightBaseDAO<EntityResourceGrant, String> implements IEntityResourceGrantDAO {


	@Override
	public void deleteByRoleIdAndPerm(String roleId, String permission) {
		Map<String, Object> parameter = new HashMap<>();
		parameter.put("roleId", roleId);
		parameter.put("permission", permission);
		executeNamedQuery("entityGrantDAO.removeByRoleIdAndPerm", parameter);
	}
	
	@Override
	public void deleteByRoleIdAndPerm(String roleId, List<String> permissionList){
		// When ListUtils.isNotEmpty rejects the permission list, the method returns without
		// issuing any delete.
		if(ListUtils.isNotEmpty(permissionList)){
			Map<String, Object> parameter = new HashMap<>();
			String sql ="delete from SECURITY_ENTITY_RESOURCE_GRANT ";
			sql +=" where role_id = :roleId ";
			// SQLUtils.getOrSql is given the same parameter map as the statement. Its OR terms are
			// wrapped in parentheses so they form one group under the role_id condition; without
			// the parentheses, an OR term could also match grants of other roles.
			String orsql = " and (";
			orsql += SQLUtils.getOrSql(parameter, permissionList, "permission");
			orsql +=")";		
			sql +=orsql;
			parameter.put("roleId", roleId);		
			getSQLSupportDAO().executeNativeSQL(sql, parameter);
		}
	}

	@Override
	public void deleteByRoleId(String roleId) {
		Map<String, Object> parameter = new HashMap<>();
		parameter.put("roleId", roleId);		
		executeNamedQuery("entityGrantDAO.removeByRoleId", parameter);
	}

	@Override
	public List<EntityResourceGrant> getByRoleId(String roleId) {
		Map<String , Object> parameters = new HashMap<>();
		parameters.put("roleId",roleId);
		// The left join fetch loads each grant's propertyResource in the same query and still
		// returns grants that have none.
		return getSQLSupportDAO().findListByQueryString("from EntityResourceGrant t left join fetch t.propertyResource where t.role.id = :roleId", parameters);
	}
	
	@Override
	public EntityResourceGrant getEntityResourceGrant(String roleId, String appId,String permission) {
		Map<String , Object> parameters = new HashMap<>();
		parameters.put("roleId", roleId);
		parameters.put("appId",appId);
		parameters.put("permission",permission);
		Object result = findSingleResultByNamedQuery("entityGrantDAO.getEntityResourceGrant", parameters);
		// A result that is null, or whose toString is "null", is returned as null; anything else
		// is cast to EntityResourceGrant.
		if(result!=null&&!"null".equals(result.toString())){
			return (EntityResourceGrant)result;
		}else{
			return null;
		}	
	}
}

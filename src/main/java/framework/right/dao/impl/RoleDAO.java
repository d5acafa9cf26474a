/*
 * Loads Role entities for the rights module by id, role type code, business system, account,
 * station, catalog, granted resource or permission. Most lookups run named queries of the base DAO
 * or HQL through its SQL-support DAO. getSuperAdminRole asks for type '0', while the getRoleByType
 * query is shared by the system-admin ('1'), normal ('2') and anonymous ('3') lookups. Several
 * methods build HQL by appending optional clauses. getRoleListByPermission merges three grant
 * queries into one list with no repeated ids. Paged methods pass the caller's PaginationParam
 * straight to the base or SQL-support helpers.
 */
package framework.right.dao.impl;

import framework.common.dao.IBaseDAO;
import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.right.dao.IRoleDAO;
import framework.right.domain.Role;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.stereotype.Repository;

@Repository
public class RoleDAO extends RightBaseDAO<Role, String> implements IRoleDAO {

	@Resource
	private AppResourceGrantDAO appResourceGrantDAO;
	
	@Override
	public Role update(Role t) {
		return super.update(t);
	}
	
	@Override
	public Role get(String id){
		// Opens a separate session from the entity manager's session factory instead of using the
		// entity manager directly, runs the lookup and closes that session before returning. The
		// Role handed back therefore belongs to a closed session, not to the entity manager's
		// persistence context. Returns the first match, or null when the list is null or empty.
		Session session = (Session)super.getEntityManager().getDelegate();
		session = session.getSessionFactory().openSession();
		Query query = session.createQuery("from Role r where r.id=:id");
		query.setParameter("id", id);
		List<Role> r = query.list();
		session.close();
		if(r != null && r.size()>0){
			return r.get(0);
		}else{
			return null;
		}	
	}
	
	@Override
	public Role getSuperAdminRole() {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("type", "0");
		Object result = this.findSingleResultByNamedQuery(
				"roleDAO.getSuperAdminRole", parameters);
		// A result counts as absent when it is null or its toString() is the text "null"; anything
		// else is cast to Role.
		if (result != null && !"null".equals(result.toString())) {
			return (Role) result;
		}
		return null;
	}
	
	@Override
	public Role getSystemAdminRole(String businessSystemId) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("type", "1");
		parameters.put("businessSystemId", businessSystemId);
		// Shares the named query roleDAO.getRoleByType with getAnonymousRole and getNormalRole,
		// where only the type code differs ('1' here, '3' and '2' there). This one and
		// getAnonymousRole read a single result, while getNormalRole reads a list.
		Object result = this.findSingleResultByNamedQuery(
				"roleDAO.getRoleByType", parameters);
		if (result != null && !"null".equals(result.toString())) {
			return (Role) result;
		}
		return null;
	}

	@Override
	public Role getAnonymousRole(String businessSystemId) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("type", "3");
		parameters.put("businessSystemId", businessSystemId);
		Object result = this.findSingleResultByNamedQuery(
				"roleDAO.getRoleByType", parameters);
		if (result != null && !"null".equals(result.toString())) {
			return (Role) result;
		}
		return null;
	}

	@Override
	public List<Role> getNormalRole(String businessSystemId) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("type", "2");
		parameters.put("businessSystemId", businessSystemId);
		List<Role> roleList = this.findByNamedQuery(
				"roleDAO.getRoleByType", parameters);
		return roleList;
	}

	@Override
	public List<Role> getRoleListByStationId(String stationId) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("stationId", stationId);
		List<Role> roleList = this.findByNamedQuery(
				"roleDAO.getRoleListByStationId", parameters);
		return roleList;
	}

	@Override
	public List<Role> getRoleListByAccountId(String accountId, Boolean isDirect) {
		//先获取由用户直接关联的角色列表
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("accountId", accountId);
		List<Role> roleList = this.findByNamedQuery(
			"roleDAO.getRoleListByAccountId", parameters);
		//如果不是直接查询用户的角色列表，再加入间接关联的角色列表
		if(!isDirect)
		{
			    // Appends to the list returned by the first query, so that list must accept
			    // additions. The two results are concatenated as they come, and a role found by
			    // both queries is not removed.
			    roleList.addAll(this.findByNamedQuery("roleDAO.getRoleListByAccountIdNotDirect",parameters));
		}
		return roleList;
	}

	@Override
	public List<Role> getRoleListByAppResourceId(String resourceId) {		
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("resourceId", resourceId);
		// This overload always excludes type '4'. The two-argument overload below excludes
		// whatever type it is given, or none.
		List<Role> roleList = this.getSQLSupportDAO().findListByQueryString(
				"select distinct t from Role t join t.appResourceGrants as appr join appr.appResource as res where t.type != '4'"
		+" and res.id = :resourceId" 
		,parameters);
		return roleList;
	}
	
	@Override
	public List<Role> getRoleListByEntityResourceId(String resourceId) {
		// A null type skips the type clause of the overload, so roles of every type granted the
		// resource match.
		return this.getRoleListByEntityResourceId(resourceId, null);
	}
	

	@Override
	public List<Role> getRoleListByLayerResourceId(String resourceId) {
		return this.getRoleListByLayerResourceId(resourceId, null);
	}
	
	@Override
	public List<Role> getRoleListByAppResourceId(String resourceId,
			String type) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		String sql = "select distinct t from Role t join t.appResourceGrants as appr join appr.appResource as res where ";
		// With a non-empty type, app grants exclude that type (!=), while the entity and layer
		// overloads keep only that type (=). The optional clause ends with "and " so the
		// resourceId condition can always follow it.
		if( StringUtils.isNotEmpty(type) ){
			sql += "t.type != :type and ";
			parameters.put("type", type);
		}
		sql += " res.id = :resourceId" ;
		parameters.put("resourceId", resourceId);
		
		List<Role> roleList = this.getSQLSupportDAO().findListByQueryString(
				sql,parameters);
		return roleList;
	}

	@Override
	public List<Role> getRoleListByEntityResourceId(String resourceId,
			String type) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		String sql = "select distinct t from Role t join t.entityResourceGrants as appr join appr.propertyResource as res where ";
		
		if( StringUtils.isNotEmpty(type) ){
			// Unlike the app-resource overload, a given type keeps only roles of that type.
			sql += "t.type = :type and ";
			parameters.put("type", type);
		}
		
		sql += " res.id = :resourceId" ;
		parameters.put("resourceId", resourceId);
		
		List<Role> roleList = this.getSQLSupportDAO().findListByQueryString(
				 sql
		,parameters);
		return roleList;
	}

	@Override
	public List<Role> getRoleListByLayerResourceId(String resourceId,
			String type) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		String sql = "select distinct t from Role t join t.layerResourceGrants as appr join appr.layerResource as res where ";
		if( StringUtils.isNotEmpty(type) ){
			// Same inclusive (=) type rule as the entity overload.
			sql += "t.type = :type and ";
			parameters.put("type", type);
		}
		sql += " res.id = :resourceId" ;
		parameters.put("resourceId", resourceId);
		List<Role> roleList = this.getSQLSupportDAO().findListByQueryString(sql
		,parameters);
		
		return roleList;
	}

	@Override
	public List<Role> getRoleListByPermission(String permission) {
		return this.getRoleListByPermission(permission,null);
	}
	
	@Override
	public List<Role> getRoleListByPermission(String permission,String type) {
		List<Role> allRoleList = new ArrayList<Role>();
		// all three queries share the same named parameters
		Map<String, Object> parameters = new HashMap<String, Object>();
		// The type parameter is only bound when it is non-empty, matching the three queries that
		// only add :type in that case. Binding it otherwise would leave a parameter with no
		// placeholder.
		parameters.put("permission", permission);
		if( StringUtils.isNotEmpty(type) ){
			parameters.put("type", type);
		}
		// Entity and layer grants are matched on res.permission, and app grants below on res.id,
		// all against the same :permission value. A given type is excluded (!=) in all three.
		String sql = "select distinct t from Role t join t.entityResourceGrants as appr join appr.propertyResource as res where ";
		if( StringUtils.isNotEmpty(type) ){
			sql += "t.type != :type and ";
		}
		sql += " res.permission = :permission" ;
		
		List<Role> entityRoleList = this.getSQLSupportDAO().findListByQueryString(
				 sql
		,parameters);
		
		sql = "select distinct t from Role t join t.layerResourceGrants as appr join appr.layerResource as res where ";
		if( StringUtils.isNotEmpty(type) ){
			sql += "t.type != :type and ";
		}
		sql += " res.permission = :permission" ;
		
		List<Role> layerRoleList = this.getSQLSupportDAO().findListByQueryString(
				 sql
		,parameters);
		
		sql = "select distinct t from Role t join t.appResourceGrants as appr join appr.appResource as res where ";
		if( StringUtils.isNotEmpty(type) ){
			sql += "t.type != :type and ";
		}
		sql += " res.id = :permission" ;
		
		List<Role> appRoleList = this.getSQLSupportDAO().findListByQueryString(
			 	sql
			,parameters);
		
		// Merges in the order entity, layer, app, dropping from each later list any role whose id
		// is already in allRoleList. After a removal, i is decremented so the element that shifted
		// into slot i is checked too. Example: entity [A,B], layer [B,C] and app [A,C,D] leave
		// layer [C], then app [D], for a result of [A,B,C,D]. Repeats inside entityRoleList itself
		// are not filtered here.
		allRoleList.addAll(entityRoleList);
		if(allRoleList != null){
			for(Role r : allRoleList){
				if(layerRoleList != null && layerRoleList.size()>0){
					for(int i=0;i<layerRoleList.size();i++){
						Role r2 = layerRoleList.get(i);
						if(r.getId().equals(r2.getId())){
							layerRoleList.remove(i);
							i--;
						}
					}
				}
			}
			allRoleList.addAll(layerRoleList);
			for(Role r : allRoleList){
				if(appRoleList != null && appRoleList.size()>0){
					for(int i=0;i<appRoleList.size();i++){
						Role r2 = appRoleList.get(i);
						if(r.getId().equals(r2.getId())){
							appRoleList.remove(i);
							i--;
						}
					}
				}
			}
			allRoleList.addAll(appRoleList);
		}
		
		return allRoleList;
	}

	@Override
	public List<Role> getRoleList(String operatorId) {
		// Looks at the operator's direct and indirect roles in list order, and the first admin
		// role found decides the result. A super admin gets every role from
		// roleDAO.getRoleListBySuperAdmin. A system admin gets the roles of that role's business
		// system. An earlier system-admin role wins over a later super-admin one. With neither,
		// the result is the immutable empty list.
		List<Role> operatorRoleList = this.getRoleListByAccountId(operatorId,false);
		for(Role role : operatorRoleList){
			if(role.isSuperAdmin()){
				return this.findByNamedQuery("roleDAO.getRoleListBySuperAdmin", null);
			}
			if(role.isSysAdmin()){
				Map<String, Object> parameters = new HashMap<String, Object>();
				parameters.put("businessSystemId", role.getBusinessSystem().getId());
				List<Role> list=this.findByNamedQuery("roleDAO.getRoleListBySysAdmin", parameters);
				return list;
			}
		}
		return Collections.emptyList();
	}

	@Override
	public PaginationObject<Role> getRolePaginationObject(
			String businessSystemId, String operatorId,
			PaginationParam paginParam) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("businessSystemId", businessSystemId);
		// Only businessSystemId is bound, so the page depends on that id and the named query
		// alone.
		PaginationObject<Role> roleObject = this.findPaginationObjectByNamedQuery("roleDAO.getNormalAndCommonRole",
				parameters, paginParam);
		return roleObject;
	}
	
	@Override
	public PaginationObject<Role> getRolePaginationObjectByOperatorAndCatalogId(
			String businessSystemId, String catalogId, String operatorId,
			PaginationParam paginParam) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("businessSystemId", businessSystemId);
		parameters.put("catalogId", catalogId);
		PaginationObject<Role> roleObject = this.findPaginationObjectByNamedQuery("roleDAO.getNormalAndCommonRoleByCatalogId",
				parameters, paginParam);
		return roleObject;
	}

	@Override
	public PaginationObject<Role> getRolePaginationObject(
			PaginationParam paginParam) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		PaginationObject<Role> roleObject = this
				.getSQLSupportDAO()
				.findPaginationObjectByQueryString(
						" from Role r where r.enabled = true and (r.type='0' or r.type='2' or r.type='1' or r.isPublic=true or r.type='5')",
						parameters, paginParam);
		return roleObject;
	}

	@Override
	public PaginationObject<Role> getRolePaginationObjectByCatalogId(
			String catalogId, PaginationParam paginParam) {
		// A null or empty catalogId falls back to the same role filter without the catalog
		// condition.
		if(StringUtils.isEmpty(catalogId)){
			return this.getRolePaginationObject(paginParam);
		}
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("catalogId", catalogId);
		PaginationObject<Role> roleObject = this
				.getSQLSupportDAO()
				.findPaginationObjectByQueryString(
						" from Role r where r.catalog.id = :catalogId and r.enabled = true and (r.type='0' or r.type='2' or r.type='1' or r.isPublic=true or r.type='5')",
						parameters, paginParam);
		return roleObject;
	}

	@Override
	public PaginationObject<Role> getRolePaginationObject(
			String businessSystemId, PaginationParam paginParam) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("businessSystemId", businessSystemId);
		// The business-system filter here, together with the type list without '0', marks the
		// difference from the system-wide page above.
		PaginationObject<Role> roleObject = this
				.getSQLSupportDAO()
				.findPaginationObjectByQueryString(
						" from Role r where r.enabled = true and r.businessSystem.id = :businessSystemId and (r.type='2' or r.type='1' or r.isPublic=true or r.type='5')",
						parameters, paginParam);
		return roleObject;
	}
	
	@Override
	public PaginationObject<Role> getRolePaginationObjectByCatalogId(
			String businessSystemId, String catalogId,
			PaginationParam paginParam) {
		// A null or empty catalogId falls back to the business-system page without the catalog
		// condition.
		if(StringUtils.isEmpty(catalogId)){
			return this.getRolePaginationObject(businessSystemId,paginParam);
		}
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("businessSystemId", businessSystemId);
		parameters.put("catalogId", catalogId);
		PaginationObject<Role> roleObject = this
				.getSQLSupportDAO()
				.findPaginationObjectByQueryString(
						" from Role r where r.catalog.id = :catalogId and r.enabled = true and r.businessSystem.id = :businessSystemId and (r.type='2' or r.type='1' or r.isPublic=true or r.type='5')",
						parameters, paginParam);
		return roleObject;
	}

	@Override
	public PaginationObject<Role> getRolePaginationObjectRecorder(
			String businessSystemId, String operatorId,
			PaginationParam paginParam) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("businessSystemId", businessSystemId);
		parameters.put("operatorId", operatorId);
		// Unlike getRolePaginationObject, this named query is also bound with operatorId.
		PaginationObject<Role> roleObject = this.findPaginationObjectByNamedQuery("roleDAO.getNormalAndCommonRoleRecorder",
				parameters, paginParam);
		return roleObject;
	}
	
	@Override
	public PaginationObject<Role> getRolePaginationObjectRecorderByCatalogId(
			String businessSystemId, String catalogId, String operatorId,
			PaginationParam paginParam) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("businessSystemId", businessSystemId);
		parameters.put("operatorId", operatorId);
		parameters.put("catalogId", catalogId);
		PaginationObject<Role> roleObject = this.findPaginationObjectByNamedQuery("roleDAO.getNormalAndCommonRoleRecorderByCatalogId",
				parameters, paginParam);
		return roleObject;
	}

	
	@Override
	public PaginationObject<Role> getRolesOfMultiStage(String businessSystemId,
			String accountId, PaginationParam paginParam) {
		Map<String,Object> parameters = new HashMap<String,Object>();
        parameters.put("accountId", accountId);
        parameters.put("systemId", businessSystemId);
        // The map keys accountId and systemId must match the placeholders that getSql writes.
        String sql = this.getSql(businessSystemId, accountId);
        return this.getSQLSupportDAO().findPaginationObjectByQueryString(sql, parameters, paginParam);
	}
	
	/**
	 * Builds HQL for the distinct authorizedRole of each RoleAuthConfig whose owning role is
	 * enabled, marked isAuthStrategy, held by the account (:accountId) and in the business system
	 * (:systemId).
	 */
	private String getSql(String businessSystemId,String accountId){
	    StringBuffer buffer = new StringBuffer();
	    buffer.append("select distinct authorizedRole from RoleAuthConfig r where r.role.id in (select a.id from Role a join a.accounts b where ");
		buffer.append("a.enabled=true and a.isAuthStrategy=true and b.id=:accountId and a.businessSystem.id=:systemId)");
		return buffer.toString();
	}

	@Override
	public PaginationObject<Role> getCommonRolePaginationObject(
			PaginationParam paginParam) {
		// A null parameter map is passed because the named query needs no parameters.
		PaginationObject<Role> roleObject = this.findPaginationObjectByNamedQuery("roleDAO.getCommonRoles",
				null, paginParam);
		return roleObject;
	}

	@Override
	public List<Role> getRoleList() {
		List<Role> roles = this.findByNamedQuery("roleDAO.getRoleList", null);
		return roles;
	}

	@Override
	public List<Role> getRoleByBusinessSystemIdAndType(String businessSystemId,
			String type) {
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("businessSystemId", businessSystemId);
		map.put("type", type);
		List<Role> roles = this.findByNamedQuery("roleDAO.getRoleBySysAndType", map);
		return roles;
	}

	@Override
	public List<Role> getMultistageRoleList(String businessSystemId,
			String accountId) {
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("businessSystemId", businessSystemId);
		map.put("accountId", accountId);
		
		List<Role> roles = this.findByNamedQuery("roleDAO.getMultistageRoleList", map);
		return roles;
	}

	@Override
	public List<Role> getRoleByBusinessSystemId(String businessSystemId) {
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("businessSystemId", businessSystemId);
		List<Role> roles = this.findByNamedQuery("roleDAO.getRoleByBusinessSystemId", map);
		return roles;
	}

	@Override
	public PaginationObject<Role> getAuthStrategyRolePaginationObject(
			String businessSystemId, PaginationParam paginParam) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("businessSystemId", businessSystemId);
		// The same binding as getNoAuthStrategyRolePaginationObject below; only the named query
		// differs.
		return this.findPaginationObjectByNamedQuery("roleDAO.getAuthStrategyRole", parameters, paginParam);
	}
	
	@Override
	public PaginationObject<Role> getNoAuthStrategyRolePaginationObject(
			String businessSystemId, PaginationParam paginParam) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("businessSystemId", businessSystemId);
		return this.findPaginationObjectByNamedQuery("roleDAO.getNoAuthStrategyRole", parameters, paginParam);
	}

	@Override
	public PaginationObject<Role> getConfigRolePaginationObject(String roleId,
			String businessSystemId, PaginationParam paginParam) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("roleId", roleId);
		parameters.put("businessSystemId", businessSystemId);
		return this.findPaginationObjectByNamedQuery("roleDAO.getConfigRole", parameters, paginParam);
	}

	@Override
	public PaginationObject<Role> getRolePaginationObjectByParams4HQL(
			Map<String, Object> parameters,String businessSystemId,String roleId/*for configRole*/, 
			String flag/*for configRole*/,PaginationParam paginationParam) {
		// The base query keeps enabled type '2' roles of the business system that are not
		// auth-strategy roles. With flag "configRole", it also drops roles already recorded as
		// authorizedRole for roleId in RoleAuthConfig.
		String queryString = "from Role r where 1=1 and r.enabled = true and r.businessSystem.id = :businessSystemId and r.type= '2' and r.isAuthStrategy = false";
		if (flag != null && "configRole".equals(flag)) {
			queryString = "from Role r where r.id not in(select t.authorizedRole from RoleAuthConfig t where t.role.id = :roleId) and "
					+ " r.enabled = true and r.businessSystem.id = :businessSystemId and r.type='2' and isAuthStrategy = false";
		}

		// Every key in the caller's map becomes "key like :key", and these are OR-ed inside one
		// parenthesised group. For example, keys name and code append " and ( name like :name or
		// code like :code ) ". Values are bound as given, so any wildcards must already be in
		// them.
		Iterator<String> keys = parameters.keySet().iterator();
		if (parameters != null && parameters.size() > 0) {
			queryString += " and (";
		}
		int i = 0;
		while (keys.hasNext()) {
			if (i == 0) {
				String key = keys.next();
				queryString += " " + key + " like " + ":" + key;
			} else {
				String key = keys.next();
				queryString += " or " + key + " like " + ":" + key;
			}
			i++;
		}
		if (parameters != null && parameters.size() > 0) {
			queryString += " ) ";
		}
		// recordDate desc is always the first sort key. Orders from paginationParam follow as
		// further keys, each property passed through AccountDAO.requirePropertyPath.
		queryString += " order by recordDate desc ";
		if (paginationParam.getOrders() != null&& paginationParam.getOrders().length > 0) {
			for (IBaseDAO.Order order : paginationParam.getOrders()) {
				queryString += "," + AccountDAO.requirePropertyPath(order.getProperty())+ (order.isDesc() ? " desc " : " asc ");
			}
		}

		// These entries are added only after the like clauses are built, so they bind the fixed
		// placeholders instead of becoming like conditions. The caller's map is changed by these
		// puts.
		parameters.put("businessSystemId", businessSystemId);
		if (flag != null && "configRole".equals(flag)) {
			parameters.put("roleId", roleId);
		}
		return this.getSQLSupportDAO().findPaginationObjectByQueryString(queryString, parameters, paginationParam);
	}

}

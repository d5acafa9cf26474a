/*
 * Reads Account rows for the rights module, mostly by filling a parameter map and handing it to a
 * named query or an inline HQL string through the RightBaseDAO helpers, which return a list, a
 * single result or a PaginationObject. Super admin lookups first ask the injected role DAO for the
 * super admin role. Organization lookups first ask the organization DAO for the organization's
 * layer order. Several methods build HQL from the caller's map and add a clause only for keys
 * present, so map keys and placeholders must stay in step. getAppAccountsByOrg also reads the
 * logged-in account from the Shiro session.
 */
package framework.right.dao.impl;

import framework.common.dao.IBaseDAO;
import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.right.dao.IAccountDAO;
import framework.right.dao.IOrganizationDAO;
import framework.right.dao.IRoleDAO;
import framework.right.domain.Account;
import framework.right.domain.Organization;
import framework.right.domain.Role;
import framework.right.utils.AccountHelper;
import framework.right.utils.RightConstants;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.apache.shiro.SecurityUtils;
import org.springframework.stereotype.Repository;

/**
 * 账号持久层实现
 *
 */
@Repository
public class AccountDAO extends RightBaseDAO<Account, String> implements IAccountDAO {
	
	/**
	 * Supplies the Organization whose layer order drives the organization-scoped queries.
	 */
	@Resource
	private IOrganizationDAO organizationDAO;
	
	/**
	 * Supplies the super admin role whose id feeds the super admin lookups.
	 */
	@Resource
	private IRoleDAO roleDAO;

	@Override
	public Account getAccountByLoginName(String loginName) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("loginName", loginName);
		
		Object result = findSingleResultByNamedQuery("accountDAO.getAccountByLoginName", parameters);
		// A result whose string form is the literal "null" is treated the same as no result, and
		// null is returned.
		if(result != null && !"null".equals(result.toString())) {
			return (Account)result;
		}
		return null;
	}

	@Override
	public Account getAccountByLoginNameAndPsd(String loginName, String password) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("loginName", loginName);
		parameters.put("password", password);
		
		// The password is bound into the query exactly as received.
		Object result = findSingleResultByNamedQuery("accountDAO.getAccountByLoginNameAndPsd", parameters);
		if(result != null && !"null".equals(result.toString())) {
			return (Account)result;
		}
		return null;
	}
	
	@Override
	public Account getAccountByEmployeeName(String employeeName) {
		// A null name is rejected before any query runs; when several accounts match, the first in
		// the list is returned.
		if(employeeName == null) {
			throw new NullPointerException("参数[employeeName]不能为null");
		}
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("employeeName", employeeName);
		
		List<Account> resultList = findByNamedQuery("accountDAO.getAccountByEmployeeName", parameters);
		if (resultList != null && resultList.size()>0){
			return resultList.get(0);
		}
		return null;
	}

	@Override
	public List<Account> getAccountListByRoleIds(String... roleIds) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		// Varargs are bound as a list; getAccountPaginationObjectByRoleIds builds the same two
		// parameters for the same named query.
		parameters.put("roleIds", Arrays.asList(roleIds));
		// 超级管理员不需要返回
		parameters.put("loginName", RightConstants.SUPER_ADMIN);
		return findByNamedQuery("accountDAO.getAccountListByRoleIds", parameters);
	}


	@Override
	public PaginationObject<Account> getAccountPaginationObjectByRoleIds(String[] roleIds, PaginationParam paginParam) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		List<String> roleIdList = Arrays.asList(roleIds);
		
		parameters.put("roleIds", roleIdList);
		// 超级管理员不需要返回
		parameters.put("loginName", RightConstants.SUPER_ADMIN);
		
		return findPaginationObjectByNamedQuery("accountDAO.getAccountListByRoleIds", parameters, paginParam);
	}
	
	@Override
	public List<Account> getSuperAdminList() {
		Role superAdminRole = roleDAO.getSuperAdminRole();
		// Goes through getAccountListByRoleIds, so the super admin login-name parameter applies
		// here too.
		return getAccountListByRoleIds(superAdminRole.getId());
	}

	@Override
	public PaginationObject<Account> getSuperAdminPaginationObject(PaginationParam paginParam) {
		Role superAdminRole = roleDAO.getSuperAdminRole();
		
		return getAccountPaginationObjectByRoleIds(new String[]{ superAdminRole.getId() }, paginParam);
	}

	@Override
	public List<Account> getSystemAdminList(String businessSystemId) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		// This method shares its named query with the anonymous and normal variants, and only
		// roleType changes: 1 here, 3 for anonymous and 2 for normal. type is fixed at 1 except in
		// the normal variants, which take accountType.
		parameters.put("type", "1");
		parameters.put("roleType", "1");
		parameters.put("businessSystemId", businessSystemId);
		return findByNamedQuery("accountDAO.getAccountListByRoleType", parameters);
	}
	
	@Override
	public PaginationObject<Account> getSystemAdminPaginationObject(String businessSystemId, PaginationParam paginParam) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("type", "1");
		parameters.put("roleType", "1");
		parameters.put("businessSystemId", businessSystemId);
		return findPaginationObjectByNamedQuery("accountDAO.getAccountListByRoleType", parameters, paginParam);
	}
	@Override
	public List<Account> getAnonymousAccountList(String businessSystemId) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("type", "1");
		parameters.put("roleType", "3");
		parameters.put("businessSystemId", businessSystemId);
		return findByNamedQuery("accountDAO.getAccountListByRoleType", parameters);
	}
	@Override
	public PaginationObject<Account> getAnonymousAccountPaginationObject(String businessSystemId, PaginationParam paginParam) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("type", "1");
		parameters.put("roleType", "3");
		parameters.put("businessSystemId", businessSystemId);
		return findPaginationObjectByNamedQuery("accountDAO.getAccountListByRoleType", parameters, paginParam);
	}
	@Override
	public List<Account> getNormalAccountList(String businessSystemId, String accountType) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("type", accountType);
		parameters.put("roleType", "2");
		parameters.put("businessSystemId", businessSystemId);
		// Inline HQL. distinct removes the repeats produced by joining two collections, business
		// systems and roles, and an account with a null type matches any accountType.
		return getSQLSupportDAO().findListByQueryString(
		        "select distinct a from Account a join a.businessSystems b "
		         + " join a.roles r where r.type=:roleType "
		         + "and a.enabled = true and (a.type=:type or a.type is null) and b.id =:businessSystemId ", 
		        parameters);
	}
	@Override
	public PaginationObject<Account> getNormalAccountPaginationObject(String businessSystemId,String accountType, 
			PaginationParam paginParam) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		// With no business system id, accountType is ignored and the getAccountList named query
		// runs with an empty map. Otherwise the parameters match getNormalAccountList, but they go
		// through the named query.
		if(businessSystemId == null || "".equals(businessSystemId)) {
			return findPaginationObjectByNamedQuery("accountDAO.getAccountList", parameters, paginParam);
		}else {
			parameters.put("businessSystemId", businessSystemId);
			parameters.put("type", accountType);
			parameters.put("roleType", "2");
			return findPaginationObjectByNamedQuery("accountDAO.getAccountListByRoleType", parameters, paginParam);
		}
		
	}
	
	@Override
	public List<Account> getAccountListByOrgId(String orgId) {
		Organization organization = organizationDAO.get(orgId);
		
		Map<String, Object> parameters = new HashMap<String, Object>();
		// organization is used without a null check, so an id with no organization fails with
		// NullPointerException if get returns null.
		parameters.put("layerOrder", organization.getLayerOrder());
		return findByNamedQuery("accountDAO.getAccountListByOrgId", parameters);
	}

	@Override
	public List<Account> getAccountListByRoleIdAndOrgId(String roleId,
			String orgId) {
		Organization organization = organizationDAO.get(orgId);
		
		Map<String, Object> parameters = new HashMap<String, Object>();
		// The single role id is wrapped in a list so that the query can take the same roleIds list
		// binding as the other role lookups.
		parameters.put("roleIds", Arrays.asList(roleId));
		parameters.put("layerOrder", organization.getLayerOrder());
		return findByNamedQuery("accountDAO.getAccountListByRoleIdAndOrgId", parameters);
	}

	@Override
	public List<Account> getAccountListByStationId(String stationId) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("stationId", stationId);
		return findByNamedQuery("accountDAO.getAccountListByStationId", parameters);
	}

	@Override
	public List<Account> getAccountListByBusinessSystemId(String businessSystemId) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("businessSystemId", businessSystemId);
		return findByNamedQuery("accountDAO.getAccountListByBusinessSystemId", parameters);
	}
	
	@Override
	public PaginationObject<Account> getAccountPaginationObjectByParams(Account account, PaginationParam paginParam) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		// name and loginName are bound together, and only when name is non-empty. The values are
		// bound without wildcards, so the caller supplies any % signs.
		if(StringUtils.isNotEmpty(account.getName())){
			parameters.put("name", account.getName());
			parameters.put("loginName", account.getLoginName());
		}
		String queryString = getAccountPaginationObjectByParamsSql(parameters);
		PaginationObject<Account> result = getSQLSupportDAO().findPaginationObjectByQueryString(queryString,parameters,paginParam);
		
		return result;
	}
	private String getAccountPaginationObjectByParamsSql(Map<String,Object> parameters){
		StringBuffer buffer = new StringBuffer();
		buffer.append(" from Account a where a.enabled = true ");
		// Any entry in the map means both :name and :loginName are present, because the caller
		// adds them as a pair.
		if(parameters.size() > 0){
			buffer.append(" and (a.name like :name or a.loginName like :loginName) ");
		}
		return buffer.toString();
	}

	@Override
	public PaginationObject<Account> getSuperAdminPaginationObjectByName(String name, PaginationParam paginationParam) {
		Role superAdminRole = roleDAO.getSuperAdminRole();
		Map<String, Object> parameters = new HashMap<String, Object>();
		// Unlike getSuperAdminPaginationObject, no loginName parameter is set. The name is wrapped
		// as a contains pattern, so "li" becomes "%li%".
		List<String> roleIdList = Arrays.asList(new String[]{ superAdminRole.getId() });
		
		parameters.put("roleIds", roleIdList);
		parameters.put("name", "%"+name+"%");
		
		return findPaginationObjectByNamedQuery("accountDAO.getAccountListByRoleIdsAndName", parameters, paginationParam);
	}

	@Override
	public PaginationObject<Account> getAccountsByOrg(String layerOrder,String keyword,
			PaginationParam paginParam) {
		//当传进来的单位名称为空时，根据赋予的单位进行查找
		if(StringUtils.isBlank(keyword)){
			// A blank keyword becomes "%", which the wrapping below turns into "%%%" and matches
			// any value. layerOrder gets a trailing %, so "001" becomes the prefix pattern "001%".
			keyword = "%";
		}
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("layerOrder", layerOrder+"%");
		parameters.put("keyword", "%"+keyword+"%");
		return findPaginationObjectByNamedQuery("accountDAO.getAccountsByOrg", parameters, paginParam);
	}
	@Override
	public PaginationObject<Account> getMasterAccountsByOrg(String layerOrder,String keyword,
			String accountType,PaginationParam paginParam) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		// Uses the same prefix and contains wrapping as getAccountsByOrg, but without the
		// blank-keyword substitution.
		parameters.put("layerOrder", layerOrder+"%");
		parameters.put("keyword", "%"+keyword+"%");
		
		
		return findPaginationObjectByNamedQuery("accountDAO.getMasterAccountsByOrg", parameters, paginParam);
	}
	@Override
	public Account getMasterAccountByEmployeeId(String employeeId) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("employeeId", employeeId);
		
		// Only the first match is returned, or null if the list is null or empty.
		List<Account> resultList = findByNamedQuery("accountDAO.getMasterAccountByEmployeeId", parameters);
		if (resultList != null && resultList.size()>0){
			return resultList.get(0);
		}
		return null;
	}
	
	

	@Override
	public List<Account> getSlaveAccountListByBusinessSystemId(
			String businessSystemId) {
		// A null id is logged and rejected before querying, as in
		// getMasterAccountByBusinessSystemId.
		if(businessSystemId == null){
			logger.error("参数[businessSystemId]不能为null");
			throw new NullPointerException("参数[businessSystemId]不能为null");
		}
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("businessSystemId", businessSystemId);
		return findByNamedQuery("accountDAO.getSlaveAccountsByBusinessSystemId", parameters);
	}

	@Override
	public List<Account> getMasterAccountByBusinessSystemId(
			String businessSystemId) {
		if(businessSystemId == null){
			logger.error("参数[businessSystemId]不能为null");
			throw new NullPointerException("参数[businessSystemId]不能为null");
		}
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("businessSystemId", businessSystemId);
		return findByNamedQuery("accountDAO.getMasterAccountsByBusinessSystemId", parameters);
	} 
	
	@Override
	public Account getMasterAccountBySlaveAccountId(String slaveAccountId) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("slaveAccountId", slaveAccountId);
		
		List<Account> resultList = findByNamedQuery("accountDAO.getMasterAccountBySlaveAccountId", parameters);
		if (resultList != null && resultList.size()>0){
			return resultList.get(0);
		}
		return null;
	}

	@Override
	public PaginationObject<Account> getSlaveaAccountsByOrg(String layerOrder,String keyword,
			String accountType,String businessSystemId,PaginationParam paginParam) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		// A blank keyword becomes "", so the pattern is "%%", which matches any value.
		if(StringUtils.isBlank(keyword)){
			keyword = "";
		}
		parameters.put("keyword","%"+keyword+"%");
		// Without a business system id, the query gets the id "2" with flag 1; otherwise it gets
		// the given id with flag 0.
		if(org.apache.commons.lang3.StringUtils.isBlank(businessSystemId))
		{
			parameters.put("businessSystemId","2");
			parameters.put("onbusinessSystemId",1);
		}else{
			parameters.put("businessSystemId",businessSystemId);
			parameters.put("onbusinessSystemId",0);
		}
	       
		return findPaginationObjectByNamedQuery("accountDAO.getSlaveaAccountsByOrg", parameters, paginParam);
	}

	@Override
	public List<Account> getSlaveAccountsByEmployeeId(String employeeId) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("employeeId", employeeId);
		
		return findByNamedQuery("accountDAO.getSlaveAccountsByEmployeeId", parameters);
	}

	@Override
	public List<Account> getSlaveAccountsByMasterAccountId(String masterAccountId) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("masterAccountId", masterAccountId);
		
		return findByNamedQuery("accountDAO.getSlaveAccountsByMasterAccountId", parameters);
	}

	@Override
	public PaginationObject<Account> getAppAccountsByOrg(String keyword,
			String accountType, String businessSystemId,
			PaginationParam paginParam) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		// Reads the account stored under "loginUser" in the current Shiro subject's session.
		Account account =  (Account)(SecurityUtils.getSubject().getSession().getAttribute("loginUser"));
		
		parameters.put("keyword","%"+keyword+"%");
		// A non-null superAdmin selects flag 1 with system id "1". Any other case, including no
		// logged-in account, selects flag 2 with the currBusinessSystemId attribute read through
		// AccountHelper.
		if(account != null && account.getSuperAdmin() != null ){//超级管理员登录时
			parameters.put("onbusinessSystem",1);
			parameters.put("businessSystemId","1");
		}else{//如果不是超级管理员则是系统管理员的登录
			String currBusinessSystemId = (String)AccountHelper.getAttribute("currBusinessSystemId");
			parameters.put("onbusinessSystem",2);
			parameters.put("businessSystemId",currBusinessSystemId);
		}
		return findPaginationObjectByNamedQuery("accountDAO.getAppAccountsByOrg", parameters, paginParam);
	}

	@Override
	public PaginationObject<Account> getAccountPaginationObject(
			Map<String, Object> params, PaginationParam paginationParam) {
		String queryString = getQueryString(params);
		PaginationObject<Account> accounts = this.getSQLSupportDAO().findPaginationObjectByQueryString(queryString, params, paginationParam);
		return accounts;
	}

	private String getQueryString(Map<String, Object> params) {
		StringBuffer buffer = new StringBuffer();
		// :layerOrder and :businessSystemId are always referenced, so params must hold both. No
		// wildcard is added here, so the caller supplies any % in layerOrder.
		buffer.append("select distinct a from Account a join a.businessSystems b where (a.employee.comp.layerOrder like :layerOrder or a.employee.dept.layerOrder like :layerOrder) ");
		buffer.append("and a.enabled = true and b.id = :businessSystemId ");
		// The keyword clause is added whenever the key maps to a non-null value, so an empty
		// string still adds it.
		if(params.get("keyword") != null  ){
			buffer.append("and (a.name like :keyword or a.loginName like :keyword)");
		}
		return buffer.toString();
	}

	@Override
	public PaginationObject<Account> queryAccountList(
			Map<String, Object> params, PaginationParam paginationParam) {
		String queryString = getQueryAccountString(params);
		PaginationObject<Account> accounts = this.getSQLSupportDAO().findPaginationObjectByQueryString(queryString, params, paginationParam);
		return accounts;
	}
	@Override
	public PaginationObject<Account> queryAccountList4Imei(
			Map<String, Object> params, PaginationParam paginationParam) {
		String queryString = getQueryAccountString(params);
		PaginationObject<Account> accounts  = null;
		// For sqlType "customer", a fixed query runs with only businessSystemId bound; the built
		// string and the other filters are not used.
		if(params.get("sqlType") != null && params.get("sqlType").equals("customer") ){
			String businessSystemId = (String)params.get("businessSystemId");
			Map<String, Object> customerParams = new HashMap<String, Object>();
			customerParams.put("businessSystemId", businessSystemId);
			accounts = this.getSQLSupportDAO().findPaginationObjectByQueryString("select a from Account a left join a.businessSystems b where a.enabled = true and a.type='5' and b.id=:businessSystemId", customerParams, paginationParam);
		}else{
			// sqlType is removed from the caller's map so that it is not bound, since the built
			// query has no :sqlType placeholder. The query is then narrowed to non-master accounts
			// that have a parent.
			params.remove("sqlType");
			queryString += " and a.isMaster = false and a.parent is not null";
			 accounts = this.getSQLSupportDAO().findPaginationObjectByQueryString(queryString, params, paginationParam);
		}
		
		return accounts;
	}

	private String getQueryAccountString(Map<String, Object> params) {
		StringBuffer buffer = new StringBuffer();
		// Left joins keep accounts with no business system or station. Each filter below is
		// appended only when its value is a non-empty string, so with none set the query checks
		// only enabled.
		buffer.append("select distinct a from Account a left join a.businessSystems b left join a.employee.stations c where a.enabled = true ");
		
		String businessSystemId = (String)params.get("businessSystemId");
		if(StringUtils.isNotEmpty(businessSystemId)){
			buffer.append("and b.id = :businessSystemId ");
		}
		
		String layerOrder = (String)params.get("layerOrder");
		if(StringUtils.isNotEmpty(layerOrder)){
			buffer.append("and (a.employee.comp.layerOrder like :layerOrder or a.employee.dept.layerOrder like :layerOrder) ");	
		}
		
		String stationId = (String)params.get("stationId");
		if(StringUtils.isNotEmpty(stationId)){
			buffer.append("and c.id = :stationId ");
		}
		
		String keyword = (String)params.get("keyword");
		if(StringUtils.isNotEmpty(keyword)){
			buffer.append("and (a.name like :keyword or a.loginName like :keyword) ");
		}
		
		
		
		return buffer.toString();
	}
	
	public static void main(String[] args) {
		Map<String,Object> map = new HashMap<String, Object>();
		System.out.println(map.get("aaa") == null);
	}

	@Override
	public PaginationObject<Account> getAccountListByRoleId(Map<String, Object> parameters,
			PaginationParam paginParam) {
		return findPaginationObjectByNamedQuery("accountDAO.getAccountListByRoleId", parameters, paginParam);
	}

	
	
	
	@Override
	public PaginationObject<Account> getAccountListNotInBusinessSystem(String businessSystemId,Map<String, Object> parameters,
			PaginationParam paginParam) {
		// Leaves out accounts holding any role of type 1 in the business system bound as
		// :systemId.
		String queryString = "select distinct a from Account a where a.enabled = true and a.id not in " +
				"(select distinct c.id from Account c join c.roles b where b.id in" +
				"(select id from Role r where r.businessSystem.id = :systemId and r.type=1)) ";
		Iterator<String> keys = parameters.keySet().iterator();
		if(parameters != null && parameters.size() > 0){
			queryString += " and (";
			int i = 0;
			while(keys.hasNext()){
				
				// Each map key is both the property and the parameter name: {name, loginName}
				// gives " and ( a.name like :name or a.loginName like :loginName ) ".
				// requirePropertyPath lets only dotted identifiers be spliced into the HQL.
				String key = requirePropertyPath(keys.next());
				
				if(i == 0){
					queryString += " a." + key +" like " + ":" + key;
				}else{
					queryString += " or a." + key +" like " + ":" + key;
				}
				i++;
			}
			queryString += " ) ";
			
		}
		// recordDate desc is always the first sort key. paginParam orders follow it after commas,
		// and each property is checked the same way.
		queryString += " order by a.recordDate desc ";
		if(paginParam.getOrders() != null && paginParam.getOrders().length > 0){
			for(IBaseDAO.Order order : paginParam.getOrders()){
				queryString += "," + requirePropertyPath(order.getProperty()) + (order.isDesc()?" desc ":" asc ");
			}
		}
		
		// systemId is added after the key loop, so it does not become a like clause and the map is
		// not changed while it is being iterated. The caller's map is modified by this put.
		parameters.put("systemId", businessSystemId);
		return this.getSQLSupportDAO().findPaginationObjectByQueryString(queryString, parameters, paginParam);
	}

	/**
	 * 拼入 HQL 的属性名(或排序属性)须为属性路径, 如 a.name, 否则抛出 IllegalArgumentException
	 */
	static String requirePropertyPath(String path) {
		if (path == null) {
			throw new IllegalArgumentException("属性名不能为null");
		}
		// split with limit -1 keeps trailing empty segments, so "a." and "a..b" fail. "name or
		// 1=1" also fails because a space is not an identifier character, while "employee.name"
		// passes.
		for (String segment : path.split("\\.", -1)) {
			if (segment.length() == 0 || !Character.isJavaIdentifierStart(segment.charAt(0))) {
				throw new IllegalArgumentException("属性名不合法: " + path);
			}
			for (int i = 1; i < segment.length(); i++) {
				if (!Character.isJavaIdentifierPart(segment.charAt(i))) {
					throw new IllegalArgumentException("属性名不合法: " + path);
				}
			}
		}
		return path;
	}

	@Override
	public Account getSlaveAccountByMasterIdAndSystemId(String accountId,String systemId) {
		//如果从帐号不存在，则返回空
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("masterAccountId", accountId);
		parameters.put("businessSystemId", systemId);
		Object result = findSingleResultByNamedQuery("accountDAO.getSlaveAccountsByMasterAccountIdAndSystemId", parameters);
		// Applies the same "null"-string check as getAccountByLoginName; a missing result is
		// logged at info level.
		if(result != null && !"null".equals(result.toString())) {
			return (Account)result;
		}
		logger.info("getSlaveAccountByMasterIdAndSystemId："+"对应的从帐号信息不存在");
		return null;
	}

	@Override
	public List<Account> getAccountListByEmployeeId(String employeeId) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("employeeId", employeeId);
		// Inline HQL; the employee null check leaves out accounts with no employee.
		return this.getSQLSupportDAO().findListByQueryString(" from Account t where t.employee is not null and t.employee.id = :employeeId", parameters );
	}
	
	


}

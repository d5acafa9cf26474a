/*
 * Stores business systems and their links to accounts, on top of RightBaseDAO. The account links
 * live in the SECURITY_BUSINESS_SYS_ACCOUNT table and are written with native SQL through
 * getSQLSupportDAO. Lookups use either inline HQL or named queries prefixed systemDAO.
 * Comma-separated account id strings are split into lists and bound as collection parameters for
 * IN clauses. Single-result lookups take the first row of a list, or return null when nothing
 * matches.
 */
package framework.right.dao.impl;

import framework.common.dao.IBaseDAO;
import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.right.dao.IBusinessSystemDAO;
import framework.right.domain.Account;
import framework.right.domain.BusinessSystem;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;
import org.springframework.util.Assert;

@Repository
public class BusinessSystemDAO extends
		RightBaseDAO<BusinessSystem, String> implements IBusinessSystemDAO {

	/**
	 * Removes only the listed accounts' links to one system. accountIds is split on commas with no
	 * trimming, so "a1,a2" binds [a1, a2] while "a1, a2" binds " a2" with its leading space. A
	 * null accountIds fails at split before any SQL runs.
	 */
	@Override
	public void deleteBussinessAccountByIds(String businessSystemId, String accountIds) {		
		Map<String , Object> parameters = new HashMap<>();
		parameters.put("businessSystemId", businessSystemId);
		parameters.put("accountIds", Arrays.asList(accountIds.split(",")));
		getSQLSupportDAO().executeNativeSQL(new StringBuilder("delete from SECURITY_BUSINESS_SYS_ACCOUNT ")
		    .append(" where 1=1 and business_system_id =:businessSystemId ")
		    .append(" and account_id in (:accountIds)")				
		    .toString(),parameters);
	}

	@Override
	public void saveBussinessAccountByIds(String businessSystemId,
			String accountIds) {		
		Map<String , Object> parameters = new HashMap<>();		
		parameters.put("businessSystemId", businessSystemId);
		parameters.put("accountIds", Arrays.asList(accountIds.split(",")));
		// Because the rows come from a select over SECURITY_ACCOUNT, only ids that exist as
		// accounts produce links. Given "a1,x9" where x9 has no account, only the a1 link is
		// written.
		getSQLSupportDAO().executeNativeSQL(new StringBuilder("insert into SECURITY_BUSINESS_SYS_ACCOUNT (business_system_id, account_id) ")
		     .append(" select :businessSystemId as business_system_id ")
		     .append(",a.id as account_id ") 
		     .append(" from SECURITY_ACCOUNT  a where a.id in(:accountIds)").toString(),parameters);
	}

	
	@Override
	@Deprecated
	public List getAllAccountsNotInBusinessSystems(String businessSystemId) {
		 
		return null;
	}

	@Override
	public BusinessSystem getBusinessSystemByCode(String code) {	
		
		Map<String , Object> parameters = new HashMap<>();
		parameters.put("code", code);
		// Codes are matched exactly. When several systems share a code, the first row returned is
		// used.
		List<BusinessSystem> list = getSQLSupportDAO().findListByQueryString("select a from BusinessSystem a where 1=1 and a.code = :code", parameters);
		if(list!=null&&list.size()>0){
			return list.get(0);
		}
		return null;
	}



	/**
	 * 根据主账号获取所拥有的系统列表
	 * @param masterAccountId      主账号id
	 * @return  系统集合
	 */
	@Override
	public List<BusinessSystem> getBusinessSystemByMasterAccountId(String masterAccountId) {
		// A null id is logged and rejected with NullPointerException before the named query is
		// built.
		if(masterAccountId==null){
			logger.error("参数[masterAccountId]不能为null");
			throw new NullPointerException("参数[masterAccountId]不能为null");
		}		
		Map<String , Object> parameters = new HashMap<>();
		parameters.put("masterAccountId", masterAccountId);	
		return  findByNamedQuery("systemDAO.getBusinessSystemByMasterAccountId", parameters);
	}

	
	/**
	 * 根据分账号获取所部属的系统对象
	 * @param slaveAccountId   分账号ID
	 */
	@Override
	public BusinessSystem getBusinessSystemBySlaveAccountId(String slaveAccountId) {		
		if(slaveAccountId==null){
			logger.error("参数[slaveAccountId]不能为null");
			throw new NullPointerException("参数[slaveAccountId]不能为null");
		}		
		Map<String , Object> parameters = new HashMap<>();		
		parameters.put("slaveAccountId", slaveAccountId);
		// Returns the first system when the slave account maps to several, and null when it maps
		// to none.
		List<BusinessSystem> resultList = findByNamedQuery("systemDAO.getBusinessSystemBySlaveAccountId", parameters);
		if(resultList!=null&&resultList.size()>0){
			return resultList.get(0);
		}
		return null;
	}

	
	@Override
	public PaginationObject<BusinessSystem> getPaginationObjectByParams4HQL(
			Map<String, Object> parameters, PaginationParam paginParam) {
		
		// The where 1=1 base lets each optional filter be appended with "and". A filter is added
		// only when its key maps to a non-null value. The name value is bound as given, so callers
		// supply their own wildcards.
		String queryString ="select a from BusinessSystem a where 1=1 ";
        if(parameters!=null&&parameters.size()>0){
        	if(parameters.get("name")!=null){
        		queryString+=" and a.name like :name ";
        	}
        	if(parameters.get("enabled")!=null){
        		queryString+=" and a.enabled = :enabled ";
        	}
			if(parameters.get("orgId") != null) {
				queryString += " and a.organization.id = :orgId ";
			}
        }
        // recordDate desc is always the primary sort, and caller orders only break ties. One
        // ascending order yields "order by a.recordDate desc ,<path> asc", with <path> from
        // AccountDAO.requirePropertyPath. paginParam must be non-null because its orders are read
        // here.
        queryString+=" order by a.recordDate desc ";        
		if (paginParam.getOrders() != null && paginParam.getOrders().length > 0) {
			for (IBaseDAO.Order order : paginParam.getOrders()) {
				queryString += "," + AccountDAO.requirePropertyPath(order.getProperty())+ (order.isDesc()? " desc ":" asc ");
			}
		}		
		return getSQLSupportDAO().findPaginationObjectByQueryString(queryString, parameters, paginParam);
	}

	@Override
	@Deprecated
	public PaginationObject<Account> getAllAccountsNotInBusinessSystem(
			String businessSystemId, Map<String, Object> parameters,
			PaginationParam paginParam) {
		
		return null;
	}

	@Override
	public List<BusinessSystem> getAllSystem(String name,Boolean enabled,String orgId) {
		Map<String , Object> parameters = new HashMap<>();	
		// A blank name becomes "%", which is then wrapped to "%%%" and matches every name; "fin"
		// becomes "%fin%". A null enabled defaults to true, so only enabled systems come back
		// unless false is passed.
		if (StringUtils.isBlank(name)) {
			name = "%";
		}
		parameters.put("name", "%" + name + "%");
		if (enabled == null) {
			enabled = true;
		}
		parameters.put("enabled", enabled);
		// With a blank orgId the named query receives onOrgId 1 and orgId "1"; otherwise it
		// receives onOrgId 2 and the given id.
		if(StringUtils.isBlank(orgId) ){
			parameters.put("onOrgId",1);
			parameters.put("orgId", "1");
		}else{
			parameters.put("onOrgId", 2);
			parameters.put("orgId", orgId);
		}
		return  findByNamedQuery("systemDAO.getSystemByOrgId", parameters);
	}
	
	@Override
	public List<BusinessSystem> getAllSystemByName(String name) {		
		Map<String , Object> parameters = new HashMap<>();	
		if (StringUtils.isBlank(name)) {
			name = "%";
		}
		parameters.put("name", "%" + name + "%");
		return  findByNamedQuery("systemDAO.getSystemByName", parameters);
	}

	@Override
	public List<BusinessSystem> getAllSystem() {		
		return findByNamedQuery("systemDAO.getAllSystem", null);
	}

	@Override
	public BusinessSystem getBusinessSystemByMasterAccountIdAndSystemId(
			String masterAccountId, String systemId) {
		// Spring's Assert.notNull throws IllegalArgumentException with the given message when
		// either id is null, before any query runs.
		Assert.notNull(masterAccountId, "masterAccountId 信息不能为空");
		Assert.notNull(systemId, "systemId 信息不能为空");
		Map<String , Object> parameters = new HashMap<>();
		parameters.put("masterAccountId", masterAccountId);	
		parameters.put("systemId", systemId);	
		return (BusinessSystem)findSingleResultByNamedQuery("systemDAO.getBusinessSystemByMasterAccountIdAndSystemId", parameters);
	}

}

/*
 * Declares Account data access on IBaseDAO with String keys. Most queries come in pairs: a List
 * form and a PaginationObject form that takes the same filters plus a PaginationParam. Accounts
 * are reached by login name, role, organization, station, business system and employee. The master
 * and slave methods link a master account to slave accounts, which carry a business system id.
 */
package framework.right.dao;

import framework.common.dao.IBaseDAO;
import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.right.domain.Account;

import java.util.List;
import java.util.Map;

/**
 * 
 * <p>Title: IAccountDAO.java</p>
 */
public interface IAccountDAO extends IBaseDAO<Account, String> {

	/**
	 * 根据登录名获得帐号信息
	 * 
	 * @param loginName
	 * @return
	 */
	Account getAccountByLoginName(String loginName);
	
	/**
	 * 根据登录名和密码获得帐号信息
	 * 
	 * @param loginName
	 * @param psd
	 * @return
	 */
	Account getAccountByLoginNameAndPsd(String loginName, String psd);

	/**
	 * Returns a single Account, so it suits a name expected to match one account.
	 */
	Account getAccountByEmployeeName(String name);

	/**
	 * Varargs, so callers may pass any number of role ids or an array.
	 */
	List<Account> getAccountListByRoleIds(String... roleIds);

	/**
	 * Same role filter as an explicit array, paged by paginationParam.
	 */
	PaginationObject<Account> getAccountPaginationObjectByRoleIds(
			String[] roleIds, PaginationParam paginationParam);

	List<Account> getSuperAdminList();

	PaginationObject<Account> getSuperAdminPaginationObject(
			PaginationParam paginationParam);

	/**
	 * Scoped by businessSystemId, unlike getSuperAdminList which takes no filter.
	 */
	List<Account> getSystemAdminList(String businessSystemId);

	PaginationObject<Account> getSystemAdminPaginationObject(
			String businessSystemId, PaginationParam paginationParam);

	List<Account> getAnonymousAccountList(String businessSystemId);
	
	PaginationObject<Account> getAnonymousAccountPaginationObject(
			String businessSystemId, PaginationParam paginationParam);

	/**
	 * Adds accountType to the business system filter; the paginated twin below keeps that argument
	 * order.
	 */
	List<Account> getNormalAccountList(String businessSystemId, String accountType);
	
	PaginationObject<Account> getNormalAccountPaginationObject(
			String businessSystemId, String accountType,
			PaginationParam paginationParam);

	List<Account> getAccountListByOrgId(String orgId);
	
	/**
	 * 根据角色编号和组织结构编号查找后台管理账号
	 * @param roleId
	 * @param orgId
	 * @return
	 */
	List<Account> getAccountListByRoleIdAndOrgId(String roleId, String orgId);

	/**
	 * 根据岗位编号查找后台管理账号
	 * @param stationId
	 * @return
	 */
	List<Account> getAccountListByStationId(String stationId);

	/**
	 * 根据业务系统编号查找后台管理账号
	 * @param businessSystemId
	 * @return
	 */
	List<Account> getAccountListByBusinessSystemId(String businessSystemId);

	/**
	 * Filters by example: the fields set on the given Account drive the query.
	 */
	PaginationObject<Account> getAccountPaginationObjectByParams(
			Account account, PaginationParam paginationParam);

	PaginationObject<Account> getSuperAdminPaginationObjectByName(String name,
			PaginationParam paginationParam);

	/**
	 * Takes a layerOrder string and a free-text keyword.
	 */
	PaginationObject<Account> getAccountsByOrg(String layerOrder, String keyword,
			PaginationParam paginationParam);

	/**
	 * Same as getAccountsByOrg plus an accountType filter.
	 */
	PaginationObject<Account> getMasterAccountsByOrg(String layerOrder, String keyword,String accountType,
			PaginationParam paginationParam);
	/**
	 * 根据被授权人的id找到主账号
	 * @param employeeId
	 * @return
	 */
	Account getMasterAccountByEmployeeId(String employeeId);
	
	/**
	 * Adds businessSystemId after accountType; keep that order when calling.
	 */
	PaginationObject<Account> getSlaveaAccountsByOrg(String layerOrder, String keyword,String accountType,
			String businessSystemId, PaginationParam paginationParam);

	List<Account> getSlaveAccountsByEmployeeId(String employeeId);

	/**
	 * Goes from a master account id to its slaves; getMasterAccountBySlaveAccountId goes the other
	 * way.
	 */
	List<Account> getSlaveAccountsByMasterAccountId(String masterAccountId);

	/**
	 * Takes no layerOrder, unlike the other ByOrg queries; keyword comes first.
	 */
	PaginationObject<Account> getAppAccountsByOrg(String keyword, String accountType,String businessSystemId,
			PaginationParam paginationParam);

	/**
	 * Returns one Account, the master of the given slave.
	 */
	Account getMasterAccountBySlaveAccountId(String slaveAccountId);
	
	/**
	 * Filters come as a key-value map whose accepted keys the implementation defines.
	 */
	PaginationObject<Account> getAccountPaginationObject(Map<String, Object> map, PaginationParam paginationParam);

	/**
	 * 根据多种搜索条件分页查询账号列表
	 * @param searchParams
	 * @param paginationParam
	 * @return
	 */
	PaginationObject<Account> queryAccountList(Map<String, Object> searchParams,
			PaginationParam paginationParam);

	/**
	 * 根据角色ID获得所有账号
	 * @param searchParams
	 * @param paginationParam
	 * @return
	 */
	PaginationObject<Account> getAccountListByRoleId(
			Map<String, Object> searchParams, PaginationParam paginationParam);

	/**
	 * 根据业务系统ID 获得所有被授权账号
	 * @param businessSystemId
	 * @return
	 */
	List<Account> getSlaveAccountListByBusinessSystemId(String businessSystemId);
	
	/**
	 * 根据应用系统ID获得主账号集合
	 * @param businessSystemId
	 * @return
	 */
	List<Account> getMasterAccountByBusinessSystemId(String businessSystemId);

	/**
	 * 根据业务系统编号查找不在当前业务系统编号中的账号
	 * @param businessSystemId
	 * @return
	 */
	PaginationObject<Account> getAccountListNotInBusinessSystem(
			String businessSystemId,Map<String,Object> searchParams, PaginationParam paginationParam);

	/**
	 * 使用主表下的联合主键FK_MASTER_ACCOUNT_ID 和SLAVE_ACCOUNT_ID 两者相结合来查询从账号
	 * @param masterAccountId
	 * @param businessSystemId
	 * @return
	 */
	Account getSlaveAccountByMasterIdAndSystemId(String masterAccountId,
			String businessSystemId);

	/**
	 * Returns a list, since one employee may hold several accounts.
	 */
	List<Account> getAccountListByEmployeeId(String employeeId);

	/**
	 * Takes the same map and paging arguments as queryAccountList.
	 */
	PaginationObject<Account> queryAccountList4Imei(
			Map<String, Object> searchParams, PaginationParam paginationParam);
	
}

package framework.right.dao;

import framework.common.dao.IBaseDAO;
import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.right.domain.Account;
import framework.right.domain.BusinessSystem;

import java.util.List;
import java.util.Map;

/**
 * 
 * <p>Title: IBusinessSystemDAO.java</p>
 *
 * <p>Description: 对于业务系统对象数据操作模型接口</p>
 */
public interface IBusinessSystemDAO extends IBaseDAO<BusinessSystem, String> {
	
	/**
	 * 根据账户ID集合字符串删除业务系统与账户关系
	 * @param businessSystemId
	 * @param accountIds
	 */
	void deleteBussinessAccountByIds(String businessSystemId, String accountIds);
	
	/**
	 * 根据账号ID集合字符串保存业务系统和账号的中间关系
	 * @param businessSystemId
	 * @param accountIds
	 */
	void saveBussinessAccountByIds(String businessSystemId, String accountIds);
	
	/**
	 * 根据编号查找业务系统
	 * @param code
	 * @return
	 */
	BusinessSystem getBusinessSystemByCode(String code);
	
	/**
	 * 根据主账户ID获得可以关联的业务系统
	 * @param masterAccountId
	 * @return
	 */
	List<BusinessSystem> getBusinessSystemByMasterAccountId(String masterAccountId);

	/**
	 * 根据被授权账户ID获得业务系统
	 * @param slaveAccountId
	 * @return
	 */
	BusinessSystem getBusinessSystemBySlaveAccountId(String slaveAccountId);
	
	/**
	 * 根据业务系统编号查找不在当前业务系统编号中的账号
	 * @param businessSystemId
	 * @return
	 */
	@Deprecated
	List<Account> getAllAccountsNotInBusinessSystems(String businessSystemId);
	
	/**
	 * 根据条件组合 查询系统
	 * @param filterParams
	 * @param paginationParam
	 * @return
	 */
	PaginationObject<BusinessSystem> getPaginationObjectByParams4HQL(Map<String, Object> filterParams, PaginationParam paginationParam);
	
	/**
	 * 根据业务系统编号查找不在当前业务系统编号中的账号
	 * @param businessSystemId
	 * @return
	 */
	@Deprecated
	PaginationObject<Account> getAllAccountsNotInBusinessSystem(String businessSystemId,Map<String, Object> filterParams,PaginationParam paginationParam);
	
	/**
	 * 根据系统ID，超级管理员ID查找系统，用来进行权限编号的拼装
	 * @param name
	 * @param orgId
	 * @return
	 */
	List<BusinessSystem> getAllSystem(String name, Boolean enabled,String orgId);
	
	/**
	 * 根据系统名称查找系统
	 * @param name
	 * @return
	 */
	List<BusinessSystem> getAllSystemByName(String name);
	
	/**
	 * 获得所有系统
	 * @return
	 */
	List<BusinessSystem> getAllSystem();
	
	/**
	 * Pairs a master account with one system and returns a single BusinessSystem, unlike the list
	 * from getBusinessSystemByMasterAccountId.
	 */
	BusinessSystem getBusinessSystemByMasterAccountIdAndSystemId(String masterAccountId,String businessSystemId);
}

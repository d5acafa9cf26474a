package framework.right.service.impl;

import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.right.dao.IAccountDAO;
import framework.right.dao.IBusinessSystemDAO;
import framework.right.dao.IRoleDAO;
import framework.right.domain.Account;
import framework.right.domain.BusinessSystem;
import framework.right.domain.Role;
import framework.right.service.IBusinessSystemMgrService;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 企业系统管理相关的业务
 */
@Service
public class BusinessSystemMgrService implements IBusinessSystemMgrService {

	@Resource
	private IBusinessSystemDAO businessSystemDao;
	@Resource
	private IAccountDAO accountDAO;
	@Resource
	private IRoleDAO roleDAO;

	/**
	 * 企业系统删除 企业管理员
	 * 
	 * @param businessSystemId
	 * @param accountIds
	 */
	@Override
	@Transactional
	public void deleteBussinessAccountByIds(String businessSystemId, String accountIds) {
		// Only the first role of type "1" in the system is changed. Other roles keep their
		// accounts.
		BusinessSystem businessSystem = businessSystemDao.get(businessSystemId);
		// 角色
		Set<Role> roles = businessSystem.getRoles();
		Role sysAdminRole = null;
		for (Role role : roles) {
			if ("1".equals(role.getType())) {
				sysAdminRole = role;
				// The ids are split on "," with no trimming, so "a,b" gives "a" and "b", while "a,
				// b" gives " b", which matches no account id.
				String[] accountId = accountIds.split(",");
				Set<Account> accounts = role.getAccounts();
				for (String id : accountId) {
					// Removal goes through the iterator so the account set can shrink while it is
					// being walked.
					for (Iterator iterator = accounts.iterator(); iterator.hasNext();) {
						Account account = (Account) iterator.next();
						if (account.getId().equals(id)) {
							iterator.remove();// 只解除账号与角色的关系,角色不删除
						}
					}
				}
				break;
			}
		}
		roleDAO.update(sysAdminRole);

	}

	/*
	 * 企业系统保存 企业管理员
	 */
	@Transactional
	@Override
	public void saveBussinessAccountByIds(String businessSystemId, String accountIds) {
		// Each listed account gets this system added and joins the system's first type "1" role.
		BusinessSystem businessSystem = businessSystemDao.get(businessSystemId);
		// 角色
		Set<Role> roles = businessSystem.getRoles();
		Role sysAdminRole = null;
		for (Role role : roles) {
			if ("1".equals(role.getType())) {
				sysAdminRole = role;
				String[] accountId = accountIds.split(",");
				for (String id : accountId) {//所有的用户
					// Every account is saved inside the loop, so all of them are written before
					// the role update.
					Account account = accountDAO.get(id);
					account.getBusinessSystems().add(businessSystem);
					accountDAO.update(account);
					role.getAccounts().add(account);// 账号
				}
				break;
			}
		}
		roleDAO.update(sysAdminRole);

	}

	/**
	 * Only the current page's rows are returned. The total count from the pagination object is
	 * dropped.
	 */
	@Override
	public List<BusinessSystem> getBusinessSystemList(Map<String, Object> parameters, PaginationParam paginParam) {
		PaginationObject<BusinessSystem> tmpPaginObject = businessSystemDao.getPaginationObjectByParams4HQL(parameters,
				paginParam);
		List<BusinessSystem> results = tmpPaginObject.getResultList();
		return results;
	}

	/*
	 * 根据系统编码查询系统
	 * 
	 * (non-Javadoc)
	 * 
	 * @see
	 * framework.right.service.IBusinessSystemMgrService#getBusinessSystemByCode
	 * (java.lang.String)
	 */
	@Override
	public BusinessSystem getBusinessSystemByCode(String code) {
		return businessSystemDao.getBusinessSystemByCode(code);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * framework.right.service.IBusinessSystemMgrService#getBusinessSystemByMasterAccountId(
	 * java.lang.String)
	 */
	@Override
	public List<BusinessSystem> getBusinessSystemByMasterAccountId(String masterAccountId) {
		return businessSystemDao.getBusinessSystemByMasterAccountId(masterAccountId);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * framework.right.service.IBusinessSystemMgrService#getBusinessSystemBySlaveAccountId(java.lang.String)
	 */
	@Override
	public BusinessSystem getBusinessSystemBySlaveAccountId(String slaveAccountId) {
		return businessSystemDao.getBusinessSystemBySlaveAccountId(slaveAccountId);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * framework.right.service.IBusinessSystemMgrService#getAllAccountsNotInBusinessSystem(java.lang.String)
	 */
	@Deprecated
	@Override
	public List<Account> getAllAccountsNotInBusinessSystem(String businessSystemId) {
		return null;
	}

}

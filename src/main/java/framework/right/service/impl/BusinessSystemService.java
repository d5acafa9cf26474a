package framework.right.service.impl;

import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.right.dao.IAccountDAO;
import framework.right.dao.IBusinessSystemDAO;
import framework.right.dao.IRoleDAO;
import framework.right.domain.Account;
import framework.right.domain.BusinessSystem;
import framework.right.domain.Module;
import framework.right.domain.Role;
import framework.right.service.IBusinessSystemService;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 系统服务api
 */
@Service
public class BusinessSystemService implements IBusinessSystemService {

	@Resource
	private IBusinessSystemDAO businessSystemDAO;

	@Resource
	private IRoleDAO roleDAO;
	@Resource
	private IAccountDAO accountDAO;

	/**
	 * 保存企业系统 创建系统管理员角色、匿名用户角色
	 */
	@Transactional(rollbackFor = Exception.class)
	@Override
	public BusinessSystem saveBusinessSystem(BusinessSystem businessSystem) {
		// The system is saved first so that both roles point at the persisted instance.
		businessSystem = businessSystemDAO.save(businessSystem);

		// 管理员角色
		Role adminRole = new Role();
		adminRole.setBusinessSystem(businessSystem);
		// The role name is the system name plus a suffix, e.g. "OA" becomes "OA-系统管理员角色".
		adminRole.setName(businessSystem.getName() + "-系统管理员角色");
		adminRole.setType("1");
		adminRole.setEnabled(true);
		adminRole.setIsPublic(false);
		adminRole.setIsSystem(true);
		adminRole.setIsAuthStrategy(false);
		Date date = new Date();
		adminRole.setRecordDate(date);// 两个角色使用同一记录时间
		roleDAO.save(adminRole);

		// 匿名用户角色
		Role defaultRole = new Role();
		defaultRole.setBusinessSystem(businessSystem);
		defaultRole.setName(businessSystem.getName() + "-匿名用户角色");
		defaultRole.setType("3");
		defaultRole.setEnabled(true);
		defaultRole.setIsPublic(false);
		defaultRole.setIsSystem(true);
		defaultRole.setIsAuthStrategy(false);
		defaultRole.setRecordDate(date);
		roleDAO.save(defaultRole);

		return businessSystem;
	}

	@Transactional(rollbackFor = Exception.class)
	@Override
	public BusinessSystem updateBusinessSystem(BusinessSystem businessSystem) {
		return businessSystemDAO.update(businessSystem);
	}


	/**
	 * With rollbackFor = Exception.class, checked exceptions also roll back the unlink query and
	 * the removal together.
	 */
	@Transactional(rollbackFor = Exception.class)
	@Override
	public BusinessSystem deleteBusinessSystemById(String id) {
		BusinessSystem businessSystem = businessSystemDAO.get(id);
		// 先解除帐号与系统的关联
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("systemId", id);
		// The account-system links are removed by bulk query before the entity removal, in the
		// same transaction.
		businessSystemDAO.executeNamedQuery("systemDAO.deleteBusinessSysAccountBySystemId", parameters);
		return businessSystemDAO.remove(businessSystem);
	}

	@Override
	public BusinessSystem getById(String id) {
		return businessSystemDAO.get(id);
	}

	@Override
	public PaginationObject<BusinessSystem> getPaginationObjectByParams4HQL(Map<String, Object> parameters,
			PaginationParam paginParam) {
		return businessSystemDAO.getPaginationObjectByParams4HQL(parameters, paginParam);
	}
	
	@Override
	public BusinessSystem getSystemByName(String name) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("name", name);
		List<BusinessSystem> businessSystems = businessSystemDAO.findByNamedQuery("systemDAO.getSystemByName",
				parameters);
		// If several systems share a name, the first one returned is used. If there are none, the
		// result is null.
		if (businessSystems != null && businessSystems.size() > 0) {
			return businessSystems.get(0);
		}
		return null;
	}

	@Override
	public PaginationObject<Account> getAdminsBySystem(String systemId, PaginationParam paginParam) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("systemId", systemId);
		PaginationObject<Account> accounts = accountDAO.findPaginationObjectByNamedQuery(
				"accountDAO.getAdminsBySystem", parameters, paginParam);
		return accounts;
	}

	@Deprecated
	@Override
	public PaginationObject<Account> getAllAccountsNotInBusinessSystem(String businessSystemId,
			Map<String, Object> conditions, PaginationParam paginParam) {
		return businessSystemDAO.getAllAccountsNotInBusinessSystem(businessSystemId, conditions, paginParam);
	}

	@Override
	public Module getMenuListInSystemByAccountId(String accountId, String systemId) {
		return null;
	}

	@Override
	public List<BusinessSystem> getAllSystem(String name, Boolean enabled, String orgId) {
		return businessSystemDAO.getAllSystem(name, enabled, orgId);
	}

	@Override
	public List<BusinessSystem> getAllSystemByName(String name) {
		return businessSystemDAO.getAllSystemByName(name);
	}

	@Override
	public List<BusinessSystem> getAllSystem() {
		return businessSystemDAO.getAllSystem();
	}
}

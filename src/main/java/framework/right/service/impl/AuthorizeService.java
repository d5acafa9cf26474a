package framework.right.service.impl;

import framework.right.dao.IAccountDAO;
import framework.right.dao.IBusinessSystemDAO;
import framework.right.dao.IRoleDAO;
import framework.right.dao.IStationDAO;
import framework.right.domain.Account;
import framework.right.domain.Role;
import framework.right.domain.Station;
import framework.right.service.IAuthorizeService;
import framework.right.service.IRoleMgrService;
import framework.right.utils.AccountHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 授权服务接口
 */
@Service
public class AuthorizeService implements IAuthorizeService {

	@Resource
	private IRoleMgrService roleMgrService;
	@Resource
	private IRoleDAO roleDAO;
	@Resource
	private IAccountDAO accountDAO;
	@Resource
	private IStationDAO stationDAO;
	@Resource
	private IBusinessSystemDAO businessSystemDAO;

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void roleAuthorizeWithAccount(String roleId, String... accountIds) {
		// The "1" accounts below are checked against the role's links as they stand here. An
		// account already linked to the role is never added a second time.
		Role role = roleDAO.get(roleId);
		role = roleDAO.update(role);
		// 去重：
		Map<String,Account> mapx=new HashMap<>();
		for(Account acc:role.getAccounts()){
			mapx.put(acc.getId(),acc);
		}
		for (int i = 0; i < accountIds.length; i++) {
			Account account = accountDAO.get(accountIds[i]);
			if(mapx.get(account.getId())==null){
				role.getAccounts().add(account);
			}
		}
		roleDAO.update(role);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void roleAuthorizeWithStation(String roleId, String... stationIds) {
		Role role = roleDAO.get(roleId);
		// 去重
		Map<String, Station> mapx = new HashMap<>();
		for (Station station : role.getStations()) {
			mapx.put(station.getId(), station);
		}
		for (int i = 0; i < stationIds.length; i++) {
			Station station = stationDAO.get(stationIds[i]);
			if (mapx.get(station.getId()) == null) {
				role.getStations().add(station);
			}
		}
		roleDAO.update(role);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void accountAuthorize(String accountId, String[] roleIds, String... permissions) {
		// This replaces the account's roles entirely. Roles not listed in roleIds are dropped, and
		// every call creates a fresh role that holds the individually granted permissions.
		Account account = accountDAO.get(accountId);

		// 先清除账号已有的角色
		account.getRoles().clear(); 
	
		// 新建一个角色,存放单独授权资源和权限
		Role singleGrantRole = new Role();
		// The new role belongs to the logged-in user's current system, so this needs a user view
		// to be present.
		singleGrantRole.setBusinessSystem(businessSystemDAO.get(AccountHelper.getUserView().getCurSystemId()));
		roleMgrService.saveRole(singleGrantRole, permissions);

		// 绑定到用户
		account.getRoles().add(singleGrantRole);
		
		// 绑定其他角色
		for(int i=0;i<roleIds.length;i++){
			Role role1=roleDAO.get(roleIds[i]);
			account.getRoles().add(role1);
		}
		
		accountDAO.update(account);

	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void roleClearWithAccount(String roleId, String... accountIds) {
		Role role = roleDAO.get(roleId);

		// Matches are collected first and removed afterwards. Removing inside the loop over
		// role.getAccounts() would modify the collection while it is being iterated.
		for (int i = 0; i < accountIds.length; i++) {
			List<Account> l=new ArrayList<Account>();
			for(Account ac:role.getAccounts()){
				if(ac.getId().equals(accountIds[i])){
					l.add(ac);
				}
				
			}
			for(Account account:l){
				role.getAccounts().remove(account);
			}

		}
		roleDAO.update(role);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void roleClearWithStation(String roleId, String... stationIds) {
		Role role = roleDAO.get(roleId);
		for (int i = 0; i < stationIds.length; i++) {
			List<Station> l = new ArrayList<Station>();
			for (Station station : role.getStations()) {
				if (station.getId().equals(stationIds[i])) {
					l.add(station);
				}

			}
			// Same two-pass removal as for accounts, so the station collection is never changed
			// during its own iteration.
			for (Station station : l) {
				role.getStations().remove(station);
			}
		}
		roleDAO.update(role);
	}

	/**
	 * <dl>
	 * <dt>功能描述:</dt>
	 * <dd>批量停用角色,同时清除角色与账号、角色与岗位的关系（类型为0和1的角色除外）</dd>
	 * </dl>
	 * 
	 * @param roleId
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void roleDeleteWithStationAndAccount(String... roleId) {
		// Roles are disabled and unlinked, never deleted.
		for (int i = 0; i < roleId.length; i++) {
			Role role = roleDAO.get(roleId[i]);
			// Roles of type "0" and "1" are skipped entirely. They keep their stations and
			// accounts and stay enabled.
			if (!role.getType().equals("0") && !role.getType().equals("1")) {
				role.getStations().clear();
				role.getAccounts().clear();
				role.setEnabled(false);
				roleDAO.update(role);
			}
		}
	}

}

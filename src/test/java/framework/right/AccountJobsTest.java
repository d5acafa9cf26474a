/*
 * Integration tests for account management and system users, run against Spring beans and login
 * helpers inherited from WebAppSupport along with the seeded admin and system constants. Static
 * helpers build uniquely named systems, accounts, employees and pagination parameters, and
 * BusinessSystemJobTest reuses newAccount and loginNames. Each test creates its own data with
 * random suffixes so tests and repeated runs never collide on login names. Results are checked
 * through the services, mostly by comparing sorted sets of login names.
 */
package framework.right;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.shiro.SecurityUtils;
import org.junit.jupiter.api.Test;

import framework.common.dao.PaginationParam;
import framework.common.exception.FrameworkRuntimeException;
import framework.common.tools.ext.CryptoUtils;
import framework.right.domain.Account;
import framework.right.domain.BusinessSystem;
import framework.right.domain.Employee;
import framework.right.domain.Organization;
import framework.right.service.IAccountMgrService;
import framework.right.service.IBusinessSystemService;
import framework.right.service.IOrganMgrService;
import framework.right.service.ISysUserService;
import framework.right.vo.AccountVO;
import framework.right.webservice.IAccountWebService;

/** J4 帐号管理 与 J5 系统用户 */
public class AccountJobsTest extends WebAppSupport {

	/**
	 * Appends an underscore and the first 8 characters of a random UUID, e.g. prefix "j4" gives
	 * something like "j4_1a2b3c4d".
	 */
	public static String unique(String prefix) {
		return prefix + "_" + UUID.randomUUID().toString().substring(0, 8);
	}

	/** 新业务系统 (同时建立其系统管理员角色与匿名用户角色) */
	public static BusinessSystem newSystem() {
		BusinessSystem system = new BusinessSystem();
		system.setName(unique("sys"));
		// The code is set to the same unique name so it is unique too.
		system.setCode(system.getName());
		system.setOrderNo(0);
		system.setEnabled(true);
		return ((IBusinessSystemService) bean("businessSystemService")).saveBusinessSystem(system);
	}

	/**
	 * Builds an unsaved, non-master account whose display name equals its login name and whose
	 * plain password is pw1; callers save it, after which the stored password is md5(loginName +
	 * "pw1") as the tests below assert.
	 */
	public static Account newAccount(String loginName) {
		Account account = new Account();
		account.setLoginName(loginName);
		account.setName(loginName);
		account.setPassword("pw1");
		account.setIsMaster(false);
		return account;
	}

	/** 新公司下的新员工 */
	static Employee newEmployee() {
		// The employee is saved under a freshly saved company, so getComp() on the result leads to
		// that company's id.
		IOrganMgrService organs = bean("organMgrService");
		Organization company = new Organization();
		company.setName(unique("org"));
		company = organs.saveCompany(company);
		Employee employee = new Employee();
		employee.setName(unique("emp"));
		return organs.saveEmployee(employee, company.getId());
	}

	static Set<String> loginNames(List<Account> accounts) {
		// A TreeSet drops order and duplicates, so query results compare with Set.of no matter
		// what order the query returns.
		return accounts.stream().map(Account::getLoginName).collect(Collectors.toCollection(TreeSet::new));
	}

	/**
	 * Page 1 with the given size; every test here uses 10, which is more than the few rows each
	 * one creates.
	 */
	static PaginationParam page(int pageSize) {
		PaginationParam param = new PaginationParam();
		param.setPageNum(1);
		param.setPageSize(pageSize);
		return param;
	}

	@Test
	void j4AccountIsSavedUpdatedDisabledRepasswordedMadeAdminAndDeletedThroughTheWebServiceBean() {
		IAccountWebService webService = bean("accountWebService");
		IAccountMgrService accounts = bean("accountMgrService");
		// A null array is answered with the status string failed rather than an exception.
		assertEquals("failed", webService.save((AccountVO[]) null));

		String loginName = unique("j4");
		AccountVO vo = new AccountVO();
		vo.setLoginName(loginName);
		vo.setName("J4");
		vo.setPassword("pw1");
		vo.setIsMaster(false);
		assertEquals("success", webService.save(vo));
		// save returns only a status string, so the new id is looked up by login name.
		String id = accounts.getAccountByLoginName(loginName).getId();
		// The stored password is md5 of the login name followed by the plain password, e.g.
		// md5("j4_xxxx" + "pw1").
		assertEquals(CryptoUtils.md5(loginName + "pw1"), accounts.getAccountById(id).getPassword());

		// The VO from get goes straight back into update after only its name is changed.
		AccountVO saved = webService.get(id);
		saved.setName("J4 改名");
		assertEquals("success", webService.update(saved));
		assertEquals("J4 改名", accounts.getAccountById(id).getName());

		accounts.settingAccountEnabled(false, id);
		assertFalse(accounts.getAccountById(id).getEnabled());
		accounts.settingAccountEnabled(true, id);
		// The account is re-enabled first; changePassword takes the old plain password, the new
		// plain password and the account id.
		accounts.changePassword("pw1", "pw2", id);
		assertEquals(CryptoUtils.md5(loginName + "pw2"), accounts.getAccountById(id).getPassword());

		// saveAdmin makes the account a super admin, so it must then show in listDataAdmin (page
		// 1, size 1000) and in getSuperAdminList.
		assertEquals("success", webService.saveAdmin(id));
		assertTrue(webService.listDataAdmin(1, 1000).stream().anyMatch(a -> loginName.equals(a.getLoginName())));
		assertTrue(loginNames(accounts.getSuperAdminList()).contains(loginName));

		login(ADMIN, ADMIN_PASSWORD);
		// getByPage takes the id of a logged-in Shiro session, so the test logs in as the seeded
		// admin and expects that admin on the first page of 10.
		String sessionId = SecurityUtils.getSubject().getSession().getId().toString();
		assertTrue(webService.getByPage(sessionId, 1, 10).stream().anyMatch(a -> ADMIN.equals(a.getLoginName())));

		// Deletion keeps the row readable by id: it is disabled and its login name becomes
		// loginName + "_" + id.
		assertEquals("success", webService.delete(id));
		Account deleted = accounts.getAccountById(id);
		assertFalse(deleted.getEnabled());
		assertEquals(loginName + "_" + id, deleted.getLoginName());
	}

	/** 改密码须给出当前密码: 明文与 md5(登录名+密码) 存储的密码相比, 已加密的与存储的密码相比 */
	@Test
	void passwordIsChangedOnlyWithTheCurrentPassword() {
		IAccountMgrService accounts = bean("accountMgrService");
		Account account = accounts.saveAccount(newAccount(unique("j4p")));
		String id = account.getId(), loginName = account.getLoginName();
		// A wrong current password fails both by id and by entity, and the hashed variant fails
		// with a wrong old hash; the stored hash must still be that of pw1.
		assertFalse(accounts.changePassword("wrong", "pw2", id));
		assertFalse(accounts.changePassword("wrong", "pw2", accounts.getAccountById(id)));
		assertFalse(accounts.changePasswordBeforeMD5(CryptoUtils.md5(loginName + "wrong"), CryptoUtils.md5(loginName + "pw2"), accounts.getAccountById(id)));
		assertEquals(CryptoUtils.md5(loginName + "pw1"), accounts.getAccountById(id).getPassword());
		// The chain pw1 to pw2 uses plain passwords, pw2 to pw3 uses md5(loginName + password)
		// values, and login with pw3 then proves the last change was stored.
		assertTrue(accounts.changePassword("pw1", "pw2", accounts.getAccountById(id)));
		assertTrue(accounts.changePasswordBeforeMD5(CryptoUtils.md5(loginName + "pw2"), CryptoUtils.md5(loginName + "pw3"), accounts.getAccountById(id)));
		assertTrue(login(loginName, "pw3").isAuthenticated());
	}

	/** 没有员工的主帐号与非主帐号连同员工更新 (帐号管理与系统用户) */
	@Test
	void accountsWithoutAnEmployeeAreUpdatedTogetherWithTheEmployee() {
		IAccountMgrService accounts = bean("accountMgrService");
		for (boolean master : new boolean[] { true, false }) {
			Account account = newAccount(unique("j4e"));
			account.setIsMaster(master);
			String id = accounts.saveAccount(account).getId();
			Account current = accounts.getAccountById(id);
			current.setName("改名");
			// The first argument is a freshly loaded copy and the second the edited one; the name
			// change must persist even with no employee linked.
			accounts.updateAccountAndUpdateEmployee(accounts.getAccountById(id), current);
			assertEquals("改名", accounts.getAccountById(id).getName());
			// Reuses the edited object with another name to check the system-user service's update
			// path the same way.
			current.setName("系统用户");
			((ISysUserService) bean("sysUserService")).updateSysUserAndEmployee(accounts.getAccountById(id), current);
			assertEquals("系统用户", accounts.getAccountById(id).getName());
		}
	}

	@Test
	void systemAdminAnonymousAndRoleListsKeepToTheirRoles() {
		IAccountMgrService accounts = bean("accountMgrService");
		BusinessSystem system = newSystem();
		// Each save puts the account in the system's role of that kind, so each list below must
		// return only its own account.
		Account admin = accounts.saveSysAdminAccount(newAccount(unique("j4admin")), system.getId());
		Account anonymous = accounts.saveAnonymousAccount(newAccount(unique("j4anon")), system.getId());

		assertEquals(Set.of(admin.getLoginName()), loginNames(accounts.getSystemAdminList(system.getId())));
		assertEquals(1, accounts.getSystemAdminPaginationObject(system.getId(), page(10)).getRowCount());
		assertEquals(Set.of(anonymous.getLoginName()), loginNames(accounts.getAnonymousAccountList(system.getId())));
		// With only an admin and an anonymous account in the new system, the normal-account page
		// queried with "1" comes back empty.
		assertTrue(accounts.getNormalAccountPaginationObject(system.getId(), "1", page(10)).getResultList().isEmpty());

		// The first role of each saved account is taken as its system role; querying both role ids
		// must return both accounts.
		String adminRoleId = admin.getRoles().iterator().next().getId();
		String anonymousRoleId = anonymous.getRoles().iterator().next().getId();
		assertEquals(Set.of(admin.getLoginName(), anonymous.getLoginName()),
				loginNames(accounts.getAccountListByRoleIds(adminRoleId, anonymousRoleId)));
	}

	@Test
	void systemAdminListLeavesOutTheAdminOfAnotherSystem() {
		IAccountMgrService accounts = bean("accountMgrService");
		BusinessSystem system = newSystem();
		// The account is linked to the first system as a business system but made admin of a
		// second new system, so it must not count as an admin of the first.
		Account otherAdmin = newAccount(unique("j4other"));
		otherAdmin.getBusinessSystems().add(system);
		accounts.saveSysAdminAccount(otherAdmin, newSystem().getId());
		assertTrue(accounts.getSystemAdminList(system.getId()).isEmpty());
		assertEquals(0, accounts.getSystemAdminPaginationObject(system.getId(), page(10)).getRowCount());
	}

	@Test
	void newAdminAndAnonymousAccountsLogInWithTheirPassword() {
		IAccountMgrService accounts = bean("accountMgrService");
		BusinessSystem system = newSystem();
		// Super admin, system admin and anonymous saves must each store a hash that login with pw1
		// accepts; logging out after each leaves the next login on a clean subject, and the
		// message names the failing account.
		for (Account account : Arrays.asList(accounts.saveSuperAdminAccount(newAccount(unique("j4super"))),
				accounts.saveSysAdminAccount(newAccount(unique("j4sys")), system.getId()),
				accounts.saveAnonymousAccount(newAccount(unique("j4anon")), system.getId()))) {
			assertTrue(login(account.getLoginName(), "pw1").isAuthenticated(), account.getLoginName());
			SecurityUtils.getSubject().logout();
		}
	}

	@Test
	void accountsOfARoleInAnOrganisation() {
		IAccountMgrService accounts = bean("accountMgrService");
		Employee employee = newEmployee();
		String companyId = employee.getComp().getId();

		BusinessSystem system = newSystem();
		Account admin = accounts.saveSysAdminAccount(newAccount(unique("j4org")), system.getId());
		String adminRoleId = admin.getRoles().iterator().next().getId();
		// The employee is linked after the admin is saved, and updateAccount persists the link so
		// the role-and-organisation query finds the admin through the employee's company.
		admin.setEmployee(employee);
		accounts.updateAccount(admin);

		assertEquals(Set.of(admin.getLoginName()), loginNames(accounts.getAccountListByRoleIdAndOrgId(adminRoleId, companyId)));
	}

	@Test
	void accountsAreSavedWithAnEmployeeAndASystemReadEarlier() {
		IAccountMgrService accounts = bean("accountMgrService");
		IOrganMgrService organs = bean("organMgrService");
		String employeeId = newEmployee().getId();

		Account master = newAccount(unique("j4m"));
		master.setIsMaster(true);
		// Each save gets its own freshly read copy of the employee; the master becomes the
		// employee's account, and the non-master saved for the same employee gets the master as
		// its parent, as asserted below.
		accounts.saveAccountAndUpdateEmployee(master, organs.getEmployeeById(employeeId));
		Account slave = newAccount(unique("j4s"));
		accounts.saveAccountAndUpdateEmployee(slave, organs.getEmployeeById(employeeId));
		Account withSystem = newAccount(unique("j4b"));
		withSystem.setEmployee(organs.getEmployeeById(employeeId));
		// A business system read by id in a separate call is added before saveAccount, which must
		// keep both the employee and the system link.
		withSystem.getBusinessSystems().add(((IBusinessSystemService) bean("businessSystemService")).getById(SYSTEM_ID));
		accounts.saveAccount(withSystem);

		assertEquals(master.getId(), organs.getEmployeeById(employeeId).getAccount().getId());
		assertEquals(master.getId(), accounts.getAccountById(slave.getId()).getParent().getId());
		Account saved = accounts.getAccountById(withSystem.getId());
		assertEquals(employeeId, saved.getEmployee().getId());
		assertEquals(SYSTEM_ID, saved.getBusinessSystems().iterator().next().getId());
	}

	@Test
	void accountsWithoutPasswordOrSystemAdminRoleAreRefused() {
		IAccountMgrService accounts = bean("accountMgrService");
		Account noPassword = newAccount(unique("j4x"));
		noPassword.setPassword("");
		// An empty password is expected to end in a NullPointerException from saveAccount.
		assertThrows(NullPointerException.class, () -> accounts.saveAccount(noPassword));
		// Saving a system admin for a system id that does not exist is refused with error code
		// R020.
		FrameworkRuntimeException noRole = assertThrows(FrameworkRuntimeException.class,
				() -> accounts.saveSysAdminAccount(newAccount(unique("j4x")), "no-such-system"));
		assertEquals("R020", noRole.getCode());
		// get with an empty id returns null rather than throwing.
		assertNull(((IAccountWebService) bean("accountWebService")).get(""));
	}

	@Test
	void j5AccountsAreAddedToASystemPagedAndRemoved() {
		IAccountMgrService accounts = bean("accountMgrService");
		ISysUserService sysUsers = bean("sysUserService");
		BusinessSystem system = newSystem();
		Account first = accounts.saveAccount(newAccount(unique("j5a")));
		Account second = accounts.saveAccount(newAccount(unique("j5b")));

		// saveUserRel links both accounts to the system, and the HQL page filtered by
		// businessSystemId must list exactly them.
		sysUsers.saveUserRel(Arrays.asList(first, second), system.getId());
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("businessSystemId", system.getId());
		assertEquals(Set.of(first.getLoginName(), second.getLoginName()),
				loginNames(sysUsers.getPaginationObjectByParams4HQL(params, page(10)).getResultList()));

		// deleteByIds removes only the listed account's link to this system, leaving the other
		// account listed.
		sysUsers.deleteByIds(new String[] { first.getId() }, system.getId());
		params.put("businessSystemId", system.getId());
		assertEquals(Set.of(second.getLoginName()),
				loginNames(sysUsers.getPaginationObjectByParams4HQL(params, page(10)).getResultList()));
	}

	@Test
	void j5SystemUsersAreFilteredByTheTypeOfTheirRole() {
		IAccountMgrService accounts = bean("accountMgrService");
		ISysUserService sysUsers = bean("sysUserService");
		BusinessSystem system = newSystem();
		Account admin = accounts.saveSysAdminAccount(newAccount(unique("j5r")), system.getId());
		accounts.saveAnonymousAccount(newAccount(unique("j5a")), system.getId());
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("businessSystemId", system.getId());
		// roleType 1 selects the system admin and leaves out the anonymous account saved just
		// before.
		params.put("roleType", "1");
		assertEquals(Set.of(admin.getLoginName()), loginNames(sysUsers.getPaginationObjectByParams4HQL(params, page(10)).getResultList()));
		// A role type with a trailing quote must match no user and the query must still run, so
		// the value is compared as given.
		params.put("roleType", "1'");
		assertTrue(sysUsers.getPaginationObjectByParams4HQL(params, page(10)).getResultList().isEmpty());
	}

	@Test
	void j5AccountsOutsideASystemAreSearchedByOneField() {
		IAccountMgrService accounts = bean("accountMgrService");
		Account account = accounts.saveAccount(newAccount(unique("j5n")));
		Map<String, Object> params = new HashMap<String, Object>();
		// The only filter is the login name; a brand new system has no members, so the saved
		// account lies outside it and must be found.
		params.put("loginName", account.getLoginName());
		assertEquals(Set.of(account.getLoginName()),
				loginNames(accounts.getAccountListNotInBusinessSystem(newSystem().getId(), params, page(10)).getResultList()));
	}
}

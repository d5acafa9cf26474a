/*
 * Tests business system management: saving a system creates its admin and anonymous roles, and a
 * system can be listed, paged, sorted, updated, read over HTTP and deleted. Other tests link
 * accounts to a system by id lists through the DAO and the management service, and delete a system
 * that still has an admin. Names carry a random 8-character tag so each run finds only its own
 * rows.
 */
package framework.right;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Collections;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import framework.common.dao.IBaseDAO;
import framework.common.dao.PaginationParam;
import framework.right.dao.IBusinessSystemDAO;
import framework.right.domain.Account;
import framework.right.domain.BusinessSystem;
import framework.right.service.IAccountMgrService;
import framework.right.service.IBusinessSystemMgrService;
import framework.right.service.IBusinessSystemService;

/** J10: 业务系统 */
class BusinessSystemJobTest extends WebAppSupport {

	/**
	 * Unsaved enabled system whose code equals its name.
	 */
	private static BusinessSystem system(String name) {
		BusinessSystem system = new BusinessSystem();
		system.setName(name);
		system.setCode(name);
		system.setEnabled(true);
		return system;
	}

	@Test
	void systemWithItsRolesListPageUpdateAdminsAndDelete() throws Exception {
		IBusinessSystemService service = bean("businessSystemService");
		IBusinessSystemMgrService mgrService = bean("businessSystemMgrService");
		String tag = UUID.randomUUID().toString().substring(0, 8);
		String id = service.saveBusinessSystem(system("系统" + tag)).getId();
		// Types and names are joined in sorted order, giving type 1 for the system admin role and
		// 3 for the anonymous role, each named after the system.
		assertEquals("1:系统" + tag + "-系统管理员角色,3:系统" + tag + "-匿名用户角色", service.getById(id).getRoles().stream()
				.map(r -> r.getType() + ":" + r.getName()).sorted().collect(Collectors.joining(",")));

		assertEquals(id, service.getAllSystem(tag, true, null).get(0).getId());
		// The name filter wraps the tag in % wildcards so it matches as a pattern.
		assertEquals(id, service.getPaginationObjectByParams4HQL(Collections.singletonMap("name", "%" + tag + "%"),
				new PaginationParam()).getResultList().get(0).getId());
		PaginationParam byName = new PaginationParam();
		// Sorting by a single property is accepted, while an order text holding a direction and a
		// second column is refused with IllegalArgumentException.
		byName.setOrders(new IBaseDAO.Order[] { IBaseDAO.Order.create("a.name", false) });
		assertEquals(id, service.getPaginationObjectByParams4HQL(Collections.singletonMap("name", "%" + tag + "%"), byName).getResultList().get(0).getId());
		byName.setOrders(new IBaseDAO.Order[] { IBaseDAO.Order.create("a.name desc, a.code", false) });
		assertThrows(IllegalArgumentException.class, () -> service.getPaginationObjectByParams4HQL(Collections.singletonMap("name", "%" + tag + "%"), byName));
		BusinessSystem system = service.getById(id);
		system.setDescription("说明" + tag);
		service.updateBusinessSystem(system);
		// The updated description must come back from the HTTP endpoint as well.
		String json = post("/businessSystem/getBusinessSystemById", form("id", id));
		assertTrue(json.contains("说明" + tag), json);

		service.deleteBusinessSystemById(id);
		assertNull(service.getById(id));

		// 系统管理员: 加入系统管理员角色, 再解除
		String systemId = service.saveBusinessSystem(system("管理" + tag)).getId();
		Account account = new Account();
		account.setLoginName("u" + tag);
		account.setName("管理员" + tag);
		account.setPassword("p" + tag);
		account.setIsMaster(true);
		String accountId = ((IAccountMgrService) bean("accountMgrService")).saveAccount(account).getId();
		// Linking adds the account to the admin list of the system, and unlinking empties that
		// list again.
		mgrService.saveBussinessAccountByIds(systemId, accountId);
		assertEquals(accountId, service.getAdminsBySystem(systemId, new PaginationParam()).getResultList().get(0).getId());
		mgrService.deleteBussinessAccountByIds(systemId, accountId);
		assertTrue(service.getAdminsBySystem(systemId, new PaginationParam()).getResultList().isEmpty());
	}

	@Test
	void accountsAreLinkedToASystemByAListOfIdsAndUnlinked() {
		IAccountMgrService accounts = bean("accountMgrService");
		IBusinessSystemDAO dao = bean("businessSystemDAO");
		String tag = UUID.randomUUID().toString().substring(0, 8);
		String systemId = ((IBusinessSystemService) bean("businessSystemService")).saveBusinessSystem(system("关联" + tag)).getId();
		String first = accounts.saveAccount(AccountJobsTest.newAccount("l" + tag)).getId();
		String second = accounts.saveAccount(AccountJobsTest.newAccount("m" + tag)).getId();
		// The DAO takes account ids joined by commas, and delete with one id unlinks only that
		// account.
		dao.saveBussinessAccountByIds(systemId, first + "," + second);
		assertEquals(Set.of("l" + tag, "m" + tag), AccountJobsTest.loginNames(accounts.getAccountListByBusinessSystemId(systemId)));
		dao.deleteBussinessAccountByIds(systemId, first);
		assertEquals(Set.of("m" + tag), AccountJobsTest.loginNames(accounts.getAccountListByBusinessSystemId(systemId)));
	}

	@Test
	void systemWithAnAdminCanBeDeleted() {
		IBusinessSystemService service = bean("businessSystemService");
		String tag = UUID.randomUUID().toString().substring(0, 8);
		String systemId = service.saveBusinessSystem(system("删除" + tag)).getId();
		String accountId = ((IAccountMgrService) bean("accountMgrService")).saveAccount(AccountJobsTest.newAccount("d" + tag)).getId();
		((IBusinessSystemMgrService) bean("businessSystemMgrService")).saveBussinessAccountByIds(systemId, accountId);
		// Deleting must succeed even though an admin is still linked, after which getById returns
		// null.
		service.deleteBusinessSystemById(systemId);
		assertNull(service.getById(systemId));
	}
}

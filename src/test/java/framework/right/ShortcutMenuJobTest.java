/*
 * Tests the shortcut-menu service against the running web app. Each test creates fresh accounts
 * and a menu whose function resource is granted to them through a role, then checks which menus
 * the service offers as addable and which it holds as saved shortcuts. Helpers persist every
 * record through the application's service beans, so the data lands in the shared database. A
 * random 8-character tag keeps names, codes and login names apart between tests and runs.
 */
package framework.right;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import framework.common.dao.PaginationParam;
import framework.right.domain.Account;
import framework.right.domain.AppResource;
import framework.right.domain.BusinessSystem;
import framework.right.domain.Menu;
import framework.right.domain.Module;
import framework.right.domain.Role;
import framework.right.domain.UserShortcutMenu;
import framework.right.service.IAccountMgrService;
import framework.right.service.IBusinessSystemService;
import framework.right.service.IMenuService;
import framework.right.service.IModuleService;
import framework.right.service.IResourceMgrService;
import framework.right.service.IRoleMgrService;
import framework.right.service.IShortcutMenuService;

/** J14: 用户快捷菜单 */
class ShortcutMenuJobTest extends WebAppSupport {

	/**
	 * Saves a master account whose display name and password are built from the login name; the
	 * saved account from saveAccount is returned because its id is what the shortcut queries need.
	 */
	private static Account account(String loginName) {
		Account account = new Account();
		account.setLoginName(loginName);
		account.setName("用户" + loginName);
		account.setPassword("p" + loginName);
		account.setIsMaster(true);
		return ((IAccountMgrService) bean("accountMgrService")).saveAccount(account);
	}

	/** 本系统下新模块的菜单, 经一个角色授予 accounts 执行权限 */
	private static Menu grantedMenu(String tag, Account... accounts) {
		// Role and module are both tied to this system, the same one the shortcut queries are made
		// for.
		BusinessSystem system = ((IBusinessSystemService) bean("businessSystemService")).getById(SYSTEM_ID);
		AppResource resource = new AppResource();
		resource.setName("功能" + tag);
		resource.setCode("f" + tag);
		resource.setType("1");
		// The saved resource replaces the local one so that its id can go into the role's
		// permission string.
		resource = ((IResourceMgrService) bean("resourceMgrService")).saveFunctionResource(resource, null);
		Role role = new Role();
		role.setName("角色" + tag);
		role.setType("2");
		role.setBusinessSystem(system);
		// Accounts are attached before the role is saved, and the role is saved with the
		// permission "f<tag>:<resource id>:exec"; with no accounts passed, the role grants nobody.
		role.getAccounts().addAll(Arrays.asList(accounts));
		((IRoleMgrService) bean("roleMgrService")).saveCommonRole(role, "f" + tag + ":" + resource.getId() + ":exec");
		Module module = new Module();
		module.setName("模块" + tag);
		module.setBusinessSystem(system);
		module = ((IModuleService) bean("moduleService")).saveModule(module);
		Menu menu = new Menu();
		menu.setName("菜单" + tag);
		menu.setModule(module);
		// The menu points at the granted resource; the tests expect this link to make the menu
		// visible to the role's accounts.
		menu.setAppResource(resource);
		return ((IMenuService) bean("menuService")).save(menu);
	}

	/**
	 * Shortcuts are always saved for SYSTEM_ID, the same system every query in these tests uses.
	 */
	private static UserShortcutMenu shortcut(Account account, Menu menu) {
		UserShortcutMenu shortcut = new UserShortcutMenu();
		shortcut.setAccountId(account.getId());
		shortcut.setBusinessSystemId(SYSTEM_ID);
		shortcut.setMenu(menu);
		return ((IShortcutMenuService) bean("shortcutMenuService")).save(shortcut);
	}

	@Test
	void grantedMenuCanBeAddedListedAndDeleted() {
		// Eight characters of a random UUID, e.g. "1a2b3c4d", giving login name "s1a2b3c4d" and
		// resource code "f1a2b3c4d".
		String tag = UUID.randomUUID().toString().substring(0, 8);
		Account account = account("s" + tag);
		Menu menu = grantedMenu(tag, account);
		String menuId = menu.getId();

		IShortcutMenuService service = bean("shortcutMenuService");
		// The new account holds only this role, so before any shortcut exists its menu is expected
		// as the first addable entry.
		assertEquals(menuId, service.getMenusByUserAndBusinessSystem(account.getId(), SYSTEM_ID, new PaginationParam())
				.getResultList().get(0).getId());
		String shortcutId = shortcut(account, menu).getId();
		assertEquals(menuId, service.queryUserShortcutMenu(account.getId(), SYSTEM_ID).get(0).getMenu().getId());
		// Once the menu is a shortcut it is no longer offered as addable, and since it was the
		// account's only menu the page is empty.
		assertTrue(service.getMenusByUserAndBusinessSystem(account.getId(), SYSTEM_ID, new PaginationParam()).getResultList().isEmpty());
		// Deletion is by the shortcut's own id, not the menu id.
		service.delete(shortcutId);
		assertTrue(service.queryUserShortcutMenu(account.getId(), SYSTEM_ID).isEmpty());
	}

	@Test
	void oneUsersShortcutLeavesTheMenuAddableForAnotherUser() {
		String tag = UUID.randomUUID().toString().substring(0, 8);
		Account first = account("a" + tag), second = account("b" + tag);
		// Both accounts share the one role, so both may see the menu.
		Menu menu = grantedMenu(tag, first, second);
		shortcut(first, menu);
		// A shortcut saved for the first account must not remove the menu from the second
		// account's addable list.
		assertEquals(menu.getId(), ((IShortcutMenuService) bean("shortcutMenuService"))
				.getMenusByUserAndBusinessSystem(second.getId(), SYSTEM_ID, new PaginationParam()).getResultList().get(0).getId());
	}
}

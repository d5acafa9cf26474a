/*
 * Tests function modules and menus through moduleService and menuService. One test builds a
 * module, a child module, a function resource and a menu, then checks inherited system and layer
 * order, listing, paging and a delete that takes the menu with the modules. Another pages a fresh
 * system's modules and expects the disabled one left out. The last expects an empty navigation
 * tree for an account with no grants.
 */
package framework.right;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import framework.common.dao.PaginationParam;
import framework.right.dao.IModuleDAO;
import framework.right.domain.Account;
import framework.right.domain.AppResource;
import framework.right.domain.BusinessSystem;
import framework.right.domain.Menu;
import framework.right.domain.Module;
import framework.right.service.IAccountMgrService;
import framework.right.service.IBusinessSystemService;
import framework.right.service.IMenuService;
import framework.right.service.IModuleService;
import framework.right.service.IResourceMgrService;

/** J13: 功能模块与菜单 */
class ModuleMenuJobTest extends WebAppSupport {

	@Test
	void moduleChildModuleAndMenuListedPagedAndDeletedTogether() {
		IModuleService moduleService = bean("moduleService");
		IMenuService menuService = bean("menuService");
		String tag = UUID.randomUUID().toString().substring(0, 8);
		Module module = new Module();
		module.setName("模块" + tag);
		module.setBusinessSystem(((IBusinessSystemService) bean("businessSystemService")).getById(SYSTEM_ID));
		// The saved module is kept because its id and layer order are needed for the child.
		module = moduleService.saveModule(module);
		Module child = new Module();
		child.setName("子模块" + tag);
		child.setParent(module);
		// The child is given no business system; the next assertion expects it to take its
		// parent's.
		child = moduleService.saveModule(child);
		assertEquals(SYSTEM_ID, child.getBusinessSystem().getId());
		// A first child's layer order is the parent's followed by 0001.
		assertEquals(module.getLayerOrder() + "0001", child.getLayerOrder());

		AppResource resource = new AppResource();
		resource.setName("功能" + tag);
		resource.setCode("f" + tag);
		resource.setType("1");
		// A null parent saves the function resource at the top level.
		resource = ((IResourceMgrService) bean("resourceMgrService")).saveFunctionResource(resource, null);
		Menu menu = new Menu();
		menu.setName("菜单" + tag);
		menu.setModule(child);
		menu.setAppResource(resource);
		String menuId = menuService.save(menu).getId();

		// Querying by the parent id returns the child as its first module.
		assertEquals(child.getId(), ((Module) moduleService.queryModules(module.getId()).get(0)).getId());
		List<Module> page = moduleService.getPaginationObjectByParams4HQL(
				Collections.singletonMap("sysOrModuleId", module.getId()), new PaginationParam()).getResultList();
		// Paging by the parent id lists the parent first, then the child, for example "idA,idB".
		assertEquals(module.getId() + "," + child.getId(), page.stream().map(Module::getId).collect(Collectors.joining(",")));
		assertEquals(menuId, ((Menu) menuService.queryMenus(child.getId()).get(0)).getId());
		assertEquals(menuId, menuService.getPaginationObjectByParams4HQL(Collections.singletonMap("moduleId", child.getId()),
				new PaginationParam()).getResultList().get(0).getId());

		// Both ids are passed; the child's menu must go with it.
		moduleService.deleteModuleById(module.getId(), child.getId()); // 上级与下级一同选中删除
		assertNull(moduleService.getModuleById(child.getId()));
		assertNull(menuService.getById(menuId));
	}

	@Test
	void modulesOfASystemArePagedWithoutTheDisabledOnes() {
		IModuleService moduleService = bean("moduleService");
		// A brand new system holds only the two modules below, so the exact list check works.
		BusinessSystem system = AccountJobsTest.newSystem();
		Module top = new Module();
		top.setName("顶层");
		top.setBusinessSystem(system);
		top = moduleService.saveModule(top);
		Module disabled = new Module();
		disabled.setName("停用");
		disabled.setBusinessSystem(system);
		disabled = moduleService.saveModule(disabled);
		disabled.setEnabled(false);
		((IModuleDAO) bean("moduleDAO")).update(disabled);
		List<Module> page = moduleService.getPaginationObjectByParams4HQL(
				Collections.singletonMap("sysOrModuleId", system.getId()), new PaginationParam()).getResultList();
		assertEquals(List.of(top.getId()), page.stream().map(Module::getId).collect(Collectors.toList()));
	}

	@Test
	void navigationTreeOfAnAccountWithoutGrantedMenusIsEmpty() {
		String tag = UUID.randomUUID().toString().substring(0, 8);
		Account account = new Account();
		account.setLoginName("n" + tag);
		account.setName("用户" + tag);
		account.setPassword("p" + tag);
		account.setIsMaster(true);
		// The account has no business system and no role, so it holds no menus.
		account = ((IAccountMgrService) bean("accountMgrService")).saveAccount(account);
		assertTrue(((IResourceMgrService) bean("resourceMgrService")).getAppResourceTreeListByActAndSysId(account, SYSTEM_ID).isEmpty());
	}
}

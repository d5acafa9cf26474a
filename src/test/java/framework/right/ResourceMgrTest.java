/*
 * Tests resource management and grant trees through resourceMgrService and the
 * /resourcemgrWebService endpoints, plus service access checks. Helpers create function resources,
 * roles holding given permission strings, accounts with an optional role, entity properties and
 * layer resources under SYSTEM_ID, and accounts granted through saveUserAuth. Tests save, update,
 * find and cascade-delete each resource kind. Other tests build modules and menus and read back
 * the grant and navigation trees, checking which nodes are selected for a role, an account, a
 * granter or a permission list. selected turns a REST tree answer into a map from a chosen node
 * field to its selected flag. Random suffixes from uid keep codes and names distinct.
 */
package framework.right;

import static org.junit.jupiter.api.Assertions.*;

import java.net.http.HttpClient;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.common.tree.domain.TreeModel;
import framework.right.domain.Account;
import framework.right.domain.AppResource;
import framework.right.domain.BusinessSystem;
import framework.right.domain.Employee;
import framework.right.domain.EntityResource;
import framework.right.domain.LayerResource;
import framework.right.domain.Menu;
import framework.right.domain.Module;
import framework.right.domain.Organization;
import framework.right.domain.PropertyResource;
import framework.right.domain.Role;
import framework.right.domain.Station;
import framework.right.service.IAccountMgrService;
import framework.right.service.IAppResourceMgrService;
import framework.right.service.IAppResourceRightAdapter;
import framework.right.service.IAuthorizeService;
import framework.right.service.IBusinessSystemService;
import framework.right.service.IMenuService;
import framework.right.service.IModuleService;
import framework.right.service.IOrganMgrService;
import framework.right.service.IResourceMgrService;
import framework.right.service.IRoleMgrService;
import framework.right.service.impl.ResourceMgrService;

/** J11 资源管理与授权树, J12 服务访问权限 */
class ResourceMgrTest extends WebAppSupport {

	/**
	 * Taken from the Spring context when JUnit creates each test instance.
	 */
	private final IResourceMgrService service = bean("resourceMgrService");

	/**
	 * Eight characters of a random UUID, used as a suffix in codes and names.
	 */
	private static String uid() {
		return UUID.randomUUID().toString().substring(0, 8);
	}

	private static AppResource function(String name, String code) {
		AppResource res = new AppResource();
		res.setName(name);
		res.setCode(code);
		// Type 1 makes a function resource; content points to a page path built from the code.
		res.setType("1");
		res.setContent("web/" + code + ".jsp");
		return res;
	}

	/** 系统下的角色, 授予给定权限 */
	private static Role role(String u, String... permissions) {
		Role role = new Role();
		role.setName("角色" + u);
		role.setBusinessSystem(((IBusinessSystemService) bean("businessSystemService")).getById(SYSTEM_ID));
		// The permission strings become the role's grants; with none the role holds nothing.
		return ((IRoleMgrService) bean("roleMgrService")).saveRole(role, permissions);
	}

	/** 帐号 u+u (密码 pw+u), 可选地授予角色 */
	private static Account account(String u, Role role) {
		Account account = new Account();
		account.setName("帐号" + u);
		account.setLoginName("u" + u);
		account.setPassword("pw" + u);
		account.setIsMaster(true);
		account.setIsSystem(false);
		// The new account has login name u+u and password pw+u, which tests use to log in.
		account = ((IAccountMgrService) bean("accountMgrService")).saveAccount(account);
		// A null role leaves the account with no role.
		if (role != null) {
			((IAuthorizeService) bean("authorizeService")).roleAuthorizeWithAccount(role.getId(), account.getId());
		}
		return account;
	}

	@Test
	void functionResourcesAreSavedUnderAParentFoundAndDeletedWithTheirChildren() {
		String u = uid();
		AppResource parent = service.saveFunctionResource(function("父" + u, "P" + u), null);
		AppResource child = service.saveFunctionResource(function("子" + u, "C" + u), parent.getId());
		// The first child's layer order is the parent's plus 0001; the second below gets 0002.
		assertEquals(parent.getLayerOrder() + "0001", child.getLayerOrder());
		assertEquals(parent.getLayerOrder() + "0002",
				service.saveFunctionResource(function("次" + u, "D" + u), parent.getId()).getLayerOrder());
		AppResource operation = function("孙" + u, "O" + u);
		// Type 2 makes this resource an operation under child, two levels below parent.
		operation.setType("2");
		service.saveFunctionResource(operation, child.getId());

		child.setName("改" + u);
		service.updateFunctionResource(child);
		// The code lookup returns the renamed resource, and the other service keeps code C+u for
		// the same id.
		assertEquals("改" + u, service.getAppResourceByCode("C" + u).getName());
		assertEquals("C" + u, ((IAppResourceMgrService) bean("appResourceMgrService")).getAppResourceById(child.getId()).getCode());
		PaginationObject<AppResource> page = service.getAppResourceListByName("改" + u, new PaginationParam());
		assertEquals(1, page.getRowCount());
		assertEquals(child.getId(), page.getResultList().get(0).getId());
		// The query is run once limited to SYSTEM_ID and once with the name alone; both must
		// return just the renamed child.
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("businessSystemId", SYSTEM_ID);
		params.put("name", "改" + u);
		assertEquals(child.getId(), service.getAppResourceListByParams4HQL(params, new PaginationParam()).getResultList().get(0).getId());
		params.remove("businessSystemId");
		assertEquals(List.of(child.getId()), service.getAppResourceListByParams4HQL(params, new PaginationParam()).getResultList().stream()
				.map(AppResource::getId).collect(Collectors.toList()));

		role(u, "function:" + child.getId() + ":exec"); // 已授权的资源同样可删除
		// Deleting the parent removes all four resources beneath and including it, as the code
		// lookups show.
		service.deleteAppResourceByIds(parent.getId());
		assertNull(service.getAppResourceByCode("P" + u));
		assertNull(service.getAppResourceByCode("C" + u));
		assertNull(service.getAppResourceByCode("D" + u));
		assertNull(service.getAppResourceByCode("O" + u));
	}

	@Test
	void functionResourceIsUpdatedOutsideATransaction() {
		String u = uid();
		IAppResourceMgrService appResources = bean("appResourceMgrService");
		AppResource resource = service.saveFunctionResource(function("功能" + u, "f" + u), null);
		resource.setName("改名" + u);
		// The rename goes through appResourceMgrService, and the change must be readable from the
		// other service.
		appResources.updateAppResource(resource);
		assertEquals("改名" + u, service.getAppResourceById(resource.getId()).getName());
	}

	/** 分系统资源服务保存的资源属于登录用户的当前业务系统 */
	@Test
	void appResourceIsSavedInTheCurrentSystemOfTheUser() {
		String u = uid();
		// The role holds no permissions; logging in gives appResourceMgrService a current user and
		// system.
		login(account(u, role(u)).getLoginName(), "pw" + u);
		String id = ((IAppResourceMgrService) bean("appResourceMgrService")).save(function("功能" + u, "A" + u), null).getId();
		// The saved resource must appear among type 1 resources of SYSTEM_ID.
		assertTrue(service.getAppResourceByTypes("1", SYSTEM_ID).stream().anyMatch(r -> r.getId().equals(id)));
	}

	/** 本系统的实体 E+u 及其字段 F+u */
	private PropertyResource property(String u) {
		EntityResource entity = new EntityResource();
		entity.setName("实体" + u);
		entity.setCode("E" + u);
		entity.setBusinessSystemCode(SYSTEM_ID);
		// Both the entity and its property are given layer order 0001 before saving.
		entity.setLayerOrder("0001");
		entity = service.saveEntityResource(entity, null);
		PropertyResource prop = new PropertyResource();
		prop.setName("字段" + u);
		prop.setCode("F" + u);
		prop.setEntityResource(entity);
		prop.setBusinessSystemCode(SYSTEM_ID);
		prop.setLayerOrder("0001");
		return service.savePropertyResource(prop);
	}

	/** 本系统的层级资源 (编码即名称) */
	private String layer(String code) {
		LayerResource layer = new LayerResource();
		layer.setName(code);
		layer.setCode(code);
		layer.setBusinessSystemCode(SYSTEM_ID);
		return service.saveLayerResource(layer).getId();
	}

	/** 新帐号经 saveUserAuth (admin 授权): {帐号ID, 其用户单独授权角色ID} */
	private String[] userAuthorised(String u, String propertyResourceIds, String tierResourceIds) {
		String accountId = account(u, null).getId();
		// The account is granted through saveUserAuth with the given property and layer ids;
		// either may be null.
		service.saveUserAuth(SYSTEM_ID, SYSTEM_ID, accountId, null, null, propertyResourceIds, tierResourceIds);
		// The role the grant created is taken as the first role the roleMgrService lookup returns
		// for the account.
		return new String[] { accountId, ((IRoleMgrService) bean("roleMgrService")).getRoleListByAccountId(accountId, true).get(0).getId() };
	}

	/** REST 应答中的树: 节点的 field 值 -> 是否选中 */
	private static Map<String, Boolean> selected(String json, String field) throws Exception {
		Map<String, Boolean> selected = new HashMap<String, Boolean>();
		// Iterates the array at /result/result; a later node with the same field value overwrites
		// an earlier one.
		for (JsonNode node : new ObjectMapper().readTree(json).at("/result/result")) {
			selected.put(node.path(field).asText(), node.path("selected").asBoolean());
		}
		return selected;
	}

	@Test
	void entityResourcesAreSavedWithTheirPropertiesShownInTheGrantTreeAndDeletedWithThem() {
		String u = uid();
		PropertyResource prop = property(u);
		EntityResource entity = prop.getEntityResource();
		String propId = prop.getId();

		entity.setName("实体改" + u);
		service.updateEntityResource(entity);
		prop.setName("字段改" + u);
		service.updatePropertyResource(prop);
		assertEquals("实体改" + u, service.getEntityResourceByCode("E" + u).getName());
		assertEquals("字段改" + u, service.getPropertyResourceByCode("F" + u).getName());
		// The entity's latest child is its only property.
		assertEquals(propId, service.getLastestChildByEntityId(entity.getId()).getId());

		// 授权树: 字段的 查看/执行 两个叶子分别对应 view/exec 权限; 普通用户只看到自己拥有的
		Role role = role(u, "field:" + propId + ":view");
		account(u, role);
		login("u" + u, "pw" + u);
		List<TreeModel> tree = service.getEntityResourceTree(role.getId(), SYSTEM_ID);
		// Holding only view, the user sees exactly one leaf, named 查看.
		assertEquals(1, tree.size());
		assertEquals("查看", tree.get(0).getName());
		// The leaf's content names the field by its code, not by its id.
		assertEquals("field:F" + u + ":view", tree.get(0).getContent());
		assertTrue(tree.get(0).getSelected());

		service.deleteEntityResourceByIds(entity.getId());
		// Deleting the entity removes its property too.
		assertNull(service.getEntityResourceById(entity.getId()));
		assertNull(service.getPropertyResourceById(propId));
	}

	@Test
	void layerResourcesAreSavedUpdatedShownAsATreeAndDeletedWithTheirChildren() {
		String u = uid();
		LayerResource parent = new LayerResource();
		parent.setName("图层" + u);
		parent.setCode("L" + u);
		parent.setBusinessSystemCode(SYSTEM_ID);
		parent = service.saveLayerResource(parent);
		LayerResource child = new LayerResource();
		// The child's name starts with a.b.; the tree below is expected to show only 子图层 + u.
		child.setName("a.b.子图层" + u);
		child.setCode("M" + u);
		child.setParent(parent);
		child.setBusinessSystemCode(SYSTEM_ID);
		String childId = service.saveLayerResource(child).getId();
		parent.setName("图层改" + u);
		service.updateLayerResource(parent);
		String parentId = parent.getId();
		assertEquals("图层改" + u, service.getLayerResourceById(parentId).getName());
		// The child just saved is the parent's latest child.
		assertEquals(childId, service.getLastestLayerResourceByParentId(parentId).getId());
		assertTrue(service.getLayerResourceTreeList(SYSTEM_ID).stream()
				.anyMatch(t -> t.getName().equals("子图层" + u) && parentId.equals(t.getParentId())));

		service.deleteLayerResourceByIds(parentId);
		assertNull(service.getLayerResourceById(parentId));
		assertNull(service.getLayerResourceById(childId));
	}

	@Test
	void grantTreeShowsModulesMenusAndResourcesWithWhatTheRoleHoldsSelected() {
		// Both trees are read as the super admin.
		login(ADMIN, ADMIN_PASSWORD);
		String u = uid();
		AppResource page = service.saveFunctionResource(function("页面" + u, "G" + u), null);
		AppResource other = service.saveFunctionResource(function("另一页面" + u, "H" + u), null);
		BusinessSystem system = ((IBusinessSystemService) bean("businessSystemService")).getById(SYSTEM_ID);
		Module module = new Module();
		module.setName("模块" + u);
		module.setBusinessSystem(system);
		String moduleId = ((IModuleService) bean("moduleService")).saveModule(module).getId();
		for (AppResource res : new AppResource[] { page, other }) {
			Menu menu = new Menu();
			menu.setName("菜单" + res.getName());
			menu.setModule(module);
			menu.setAppResource(res);
			menu.setOrderNo(1);
			((IMenuService) bean("menuService")).save(menu);
		}
		// The role holds only page, so only its menu and resource nodes may be selected.
		Role role = role(u, "function:" + page.getId() + ":exec");

		List<TreeModel> tree = service.getAppResourceTreeListByRoleAndSysId(role.getId(), SYSTEM_ID);
		assertTrue(tree.stream().anyMatch(t -> t.getId().equals(moduleId)));
		assertTrue(tree.stream().anyMatch(t -> t.getName().equals("菜单页面" + u) && t.getSelected()));
		// Resource node ids begin with the resource id; a later test shows they end in menu plus
		// the menu id.
		assertTrue(tree.stream().anyMatch(t -> t.getName().equals("页面" + u) && t.getId().startsWith(page.getId()) && t.getSelected()));
		assertTrue(tree.stream().anyMatch(t -> t.getName().equals("菜单另一页面" + u) && !t.getSelected()));
		// The other grant tree method must give the same number of nodes for the same role.
		assertEquals(tree.size(), service.getAppResourceTree(role.getId(), SYSTEM_ID).size());
		// The cast reaches a method the interface does not declare.
		assertTrue(((ResourceMgrService) service).getAppResourceTreeListByRole(role.getId(), SYSTEM_ID).stream().anyMatch(t -> t.getId().equals(moduleId)));

		// 帐号的导航树: 只有其角色可执行的菜单
		List<TreeModel> navigation = service.getAppResourceTreeListByActAndSysId(account(u, role), SYSTEM_ID);
		assertTrue(navigation.stream().anyMatch(t -> t.getId().equals(moduleId)));
		assertTrue(navigation.stream().anyMatch(t -> t.getName().equals("菜单页面" + u)));
		assertFalse(navigation.stream().anyMatch(t -> t.getName().equals("菜单另一页面" + u)));
	}

	/** 模块下指向资源的菜单, 返回菜单ID */
	private static String menu(Module module, AppResource resource, int orderNo) {
		Menu menu = new Menu();
		menu.setName("菜单" + resource.getName());
		menu.setModule(module);
		menu.setAppResource(resource);
		menu.setOrderNo(orderNo);
		return ((IMenuService) bean("menuService")).save(menu).getId();
	}

	/** 帐号的菜单树: 每个模块只出现一次, 即便它有多个含菜单的子模块, 自身也含菜单 */
	@Test
	void menuTreeOfAnAccountShowsEachModuleOnce() {
		String u = uid();
		IModuleService modules = bean("moduleService");
		// holders[0] is top level; holders[1] and holders[2] are its children, so the top module
		// has both its own menu and child modules with menus.
		Module[] holders = new Module[3];
		for (int i = 0; i < 3; i++) {
			holders[i] = new Module();
			holders[i].setName("模块" + i + u);
			holders[i].setBusinessSystem(((IBusinessSystemService) bean("businessSystemService")).getById(SYSTEM_ID));
			holders[i].setParent(i == 0 ? null : holders[0]);
			holders[i] = modules.saveModule(holders[i]);
		}
		String[] permissions = new String[3];
		for (int i = 0; i < 3; i++) {
			AppResource page = service.saveFunctionResource(function("页面" + i + u, "M" + i + u), null);
			menu(holders[i], page, i);
			permissions[i] = "function:" + page.getId() + ":exec";
		}
		List<String> ids = service.getAppResourceTreeListByAcoountIdAndSysIdByMenu(account(u, role(u, permissions)), SYSTEM_ID).stream()
				.map(TreeModel::getId).collect(Collectors.toList());
		for (Module module : holders) {
			// Each module id, including the top one, must appear exactly once in the menu tree.
			assertEquals(1, Collections.frequency(ids, module.getId()), module.getName());
		}
	}

	/** 两个菜单指向同一资源及其子资源: 每个菜单下各有一份资源节点, 挂在本菜单的节点下 */
	@Test
	void grantTreeShowsTheResourcesOfEachMenuUnderThatMenu() {
		login(ADMIN, ADMIN_PASSWORD);
		String u = uid();
		AppResource page = service.saveFunctionResource(function("页面" + u, "G" + u), null);
		AppResource child = service.saveFunctionResource(function("子页面" + u, "C" + u), page.getId());
		Module module = new Module();
		module.setName("模块" + u);
		module.setBusinessSystem(((IBusinessSystemService) bean("businessSystemService")).getById(SYSTEM_ID));
		module = ((IModuleService) bean("moduleService")).saveModule(module);
		// The first menu points at page, the second at its child resource.
		String[] menuIds = { menu(module, page, 0), menu(module, child, 1) };
		Map<String, String> parents = new HashMap<String, String>();
		for (TreeModel node : service.getAppResourceTreeListByRoleAndSysId(role(u).getId(), SYSTEM_ID)) {
			parents.put(node.getId(), node.getParentId());
		}
		// A resource node id is its resource id plus "menu" plus the menu id, so the same resource
		// appears once per menu.
		assertEquals(menuIds[0], parents.get(page.getId() + "menu" + menuIds[0]));
		// Under the first menu, child hangs below page's node for that menu.
		assertEquals(page.getId() + "menu" + menuIds[0], parents.get(child.getId() + "menu" + menuIds[0]));
		// Under the second menu, child hangs directly below the menu itself.
		assertEquals(menuIds[1], parents.get(child.getId() + "menu" + menuIds[1]));
	}

	@Test
	void functionResourceSavedOverRestIsReadBackAndShownInTheGrantTreeOfARoleGrantedIt() throws Exception {
		String u = uid();
		ObjectMapper mapper = new ObjectMapper();
		// An empty parentId saves the resource at the top level.
		JsonNode saved = mapper.readTree(post("/resourcemgrWebService/saveFunctionResource", form("parentId", "",
				"appResource", "{\"name\":\"REST" + u + "\",\"code\":\"R" + u + "\",\"type\":\"1\",\"content\":\"web/R" + u + ".jsp\"}")))
				.at("/result/result");
		JsonNode read = mapper.readTree(post("/resourcemgrWebService/getAppResourceByCode", form("code", "R" + u))).at("/result/result");
		// JsonNode equality compares the id values of the two answers.
		assertEquals(saved.get("id"), read.get("id"));
		assertEquals("REST" + u, read.get("name").asText());
		JsonNode page = mapper.readTree(post("/resourcemgrWebService/getAppResourcePaginationObjectByName", form("resourceName", "REST" + u, "paginParam", "{}")))
				.at("/result/result");
		assertEquals(1, page.path("rowCount").asInt(), page.toString());
		assertEquals(saved.get("id"), page.at("/resultList/0/id"));

		Role role = role(u, "function:" + read.get("id").asText() + ":exec");
		JsonNode tree = mapper.readTree(post("/resourcemgrWebService/getAppResourcePermissionTreeListByRoleId", form("roleId", role.getId())))
				.at("/result/result");
		boolean selected = false;
		// selected becomes true if any node has the saved id and is selected.
		for (JsonNode node : tree) {
			selected |= node.get("id").equals(read.get("id")) && node.get("selected").asBoolean();
		}
		assertTrue(selected, tree.toString());
	}

	@Test
	void operationResourceIsSavedOverRestUnderItsFunction() throws Exception {
		String u = uid();
		String functionId = service.saveFunctionResource(function("功能" + u, "F" + u), null).getId();
		String json = post("/resourcemgrWebService/saveOperationResource", form("functionResourceId", functionId,
				"appResource", "{\"name\":\"操作" + u + "\",\"code\":\"O" + u + "\"}"));
		AppResource operation = service.getAppResourceByCode("O" + u);
		assertTrue(json.contains(operation.getId()), json);
		assertEquals("2", operation.getType());
		assertEquals(functionId, operation.getParent().getId());
	}

	/** 功能资源: 按权限串查资源, 帐号的权限树与已授权树, 按权限串选中的权限树 */
	@Test
	void appResourcesAndTreesOfAPermissionAnAccountAndAPermissionList() throws Exception {
		String u = uid();
		String granted = service.saveFunctionResource(function("授" + u, "G" + u), null).getId();
		String other = service.saveFunctionResource(function("未授" + u, "H" + u), null).getId();
		String accountId = account(u, role(u, "function:" + granted + ":exec")).getId();
		String rest = "/resourcemgrWebService/";

		// The permission string names the resource by code, and only that resource is returned.
		JsonNode list = new ObjectMapper().readTree(post(rest + "getAppResourceListByPermissionId", form("permissId", "function:G" + u + ":exec"))).at("/result/result");
		assertEquals(1, list.size(), list.toString());
		assertEquals(granted, list.get(0).get("id").asText());
		Map<String, Boolean> tree = selected(post(rest + "getAppResourcePermissionTreeListByAccountId", form("accountId", accountId)), "id");
		assertTrue(tree.get(granted));
		assertFalse(tree.get(other));
		// The authorised tree holds the resource code and its permission string, and nothing for
		// the ungranted resource.
		assertEquals(Set.of("G" + u, "function:G" + u + ":exec"),
				selected(post(rest + "getAuthorizedAppResourcePermissionTreeListByAccountId", form("accountId", accountId)), "value").keySet());
		// The x entry matches no resource; the view permission on H selects other and leaves
		// granted unselected.
		tree = selected(post(rest + "getAppResourcePermissionTreeListByPermisIds", form("permisIds", "x,function:H" + u + ":view")), "id");
		assertFalse(tree.get(granted));
		assertTrue(tree.get(other));
	}

	/** 帐号的已授权树: 帐号的角色与其员工岗位的角色的授权各一次 */
	@Test
	void authorisedTreeOfAnAccountHoldsTheGrantsOfItsRolesAndOfItsStationsRoles() throws Exception {
		String u = uid();
		// Three roles, each holding exec on one resource whose name and code are A, S or B plus
		// the suffix.
		String[] codes = { "A" + u, "S" + u, "B" + u };
		Role[] roles = new Role[3];
		for (int i = 0; i < 3; i++) {
			roles[i] = role(u, "function:" + service.saveFunctionResource(function(codes[i], codes[i]), null).getId() + ":exec");
		}
		IOrganMgrService organs = bean("organMgrService");
		Organization company = new Organization();
		company.setName("公司" + u);
		String companyId = organs.saveCompany(company).getId();
		String[] stationIds = new String[2];
		for (int i = 0; i < 2; i++) {
			Station station = new Station();
			station.setName("岗位" + i + u);
			stationIds[i] = organs.saveStation(station, companyId).getId();
		}
		Employee employee = new Employee();
		employee.setName("员工" + u);
		// The employee holds both stations of the company.
		String employeeId = organs.saveEmployee(employee, companyId, stationIds).getId();
		Account account = new Account();
		account.setName("帐号" + u);
		account.setLoginName("u" + u);
		account.setPassword("pw" + u);
		account.setIsMaster(true);
		((IAccountMgrService) bean("accountMgrService")).saveAccountAndUpdateEmployee(account, organs.getEmployeeById(employeeId));
		IAuthorizeService authorize = bean("authorizeService");
		// roles[0] reaches the account directly, roles[1] through both stations, and roles[2] both
		// directly and through the first station.
		authorize.roleAuthorizeWithAccount(roles[0].getId(), account.getId());
		authorize.roleAuthorizeWithAccount(roles[2].getId(), account.getId());
		authorize.roleAuthorizeWithStation(roles[1].getId(), stationIds);
		authorize.roleAuthorizeWithStation(roles[2].getId(), stationIds[0]);

		List<String> values = new ArrayList<String>();
		for (JsonNode node : new ObjectMapper().readTree(post("/resourcemgrWebService/getAuthorizedAppResourcePermissionTreeListByAccountId",
				form("accountId", account.getId()))).at("/result/result")) {
			values.add(node.path("value").asText());
		}
		// Sorted, upper-case codes come before function: strings, so the expected order is A, B,
		// S, then their permissions, each once despite the repeated grants.
		Collections.sort(values);
		assertEquals(List.of("A" + u, "B" + u, "S" + u, "function:A" + u + ":exec", "function:B" + u + ":exec", "function:S" + u + ":exec"), values);
	}

	/** 实体资源授权树: 角色的, 帐号在本系统的 (当前用户或授权人所见), 按权限串选中的 */
	@Test
	void entityGrantTreesOfARoleAnAccountAndAPermissionList() throws Exception {
		String u = uid();
		String view = "field:F" + u + ":view", exec = "field:F" + u + ":exec";
		String[] ids = userAuthorised(u, "field:" + property(u).getId() + ":view", null);
		String accountId = ids[0], roleId = ids[1];
		HttpClient admin = webLogin(ADMIN, ADMIN_PASSWORD);
		String rest = "/resourcemgrWebService/";

		// Map.of does not keep insertion order, so each check names its key in the failure
		// message.
		Map<String, Map<String, String>> forms = Map.of("ByRoleId", form("roleId", roleId),
				"ByAccountIdAndSysId", form("accountId", accountId, "businessSystemId", SYSTEM_ID),
				"ByAccountId", form("accountId", accountId, "granterId", accountId));
		for (Map.Entry<String, Map<String, String>> call : forms.entrySet()) {
			Map<String, Boolean> tree = selected(post(admin, rest + "getEntityResourcePermissionTreeList" + call.getKey(), call.getValue()), "content");
			// Each of the three trees marks view selected and exec unselected for the granted
			// field.
			assertTrue(tree.get(view), call.getKey());
			assertFalse(tree.get(exec), call.getKey());
		}
		// 授权人为超级管理员 (非本系统管理员): 只见其自己拥有的
		assertFalse(selected(post(admin, rest + "getEntityResourcePermissionTreeListByAccountId", form("accountId", accountId, "granterId", SYSTEM_ID)), "content").containsKey(view));
		// Listing only the exec permission selects exec and leaves view unselected.
		Map<String, Boolean> tree = selected(post(admin, rest + "getEntityResourcePermissionTreeListByPermisIds", form("permisIds", exec)), "content");
		assertFalse(tree.get(view));
		assertTrue(tree.get(exec));
	}

	/** 层级资源授权树: 角色的, 帐号的, 按权限串 (partition:编码[=值]:exec) 选中的 */
	@Test
	void layerGrantTreesOfARoleAnAccountAndAPermissionList() throws Exception {
		String u = uid();
		String granted = layer("L" + u), other = layer("M" + u);
		// The account is granted the first layer only, with no property.
		String[] ids = userAuthorised(u, null, granted);
		String accountId = ids[0], roleId = ids[1];
		HttpClient admin = webLogin(ADMIN, ADMIN_PASSWORD);
		String rest = "/resourcemgrWebService/";

		for (String json : List.of(post(admin, rest + "getLayerResourcePermissionTreeListByRoleId", form("roleId", roleId)),
				post(admin, rest + "getLayerResourcePermissionTreeListByAccountId", form("accountId", accountId, "granterId", accountId)))) {
			Map<String, Boolean> tree = selected(json, "id");
			assertTrue(tree.get(granted), json);
			assertFalse(tree.get(other), json);
		}
		// The permission string names the layer by code with a value, and selects that layer only.
		Map<String, Boolean> tree = selected(post(admin, rest + "getLayerResourcePermissionTreeListByPermisIds", form("permisIds", "partition:M" + u + "=1:exec")), "id");
		assertFalse(tree.get(granted));
		assertTrue(tree.get(other));
	}

	/** 带授权人的授权树: 授权人为超级管理员 (非本系统管理员) 时只留其拥有的功能资源, 角色/帐号拥有的选中; 授权人为普通帐号时角色拥有的选中 */
	@Test
	void grantTreesWithAGranterAreServedOnTheirOwnPaths() throws Exception {
		String u = uid();
		String held = service.saveFunctionResource(function("授" + u, "G" + u), null).getId();
		String other = service.saveFunctionResource(function("未授" + u, "H" + u), null).getId();
		// The role holds both resources, but the granter's own role holds only held.
		Role role = role(u, "function:" + held + ":exec", "function:" + other + ":exec");
		String granterId = account("g" + u, role("g" + u, "function:" + held + ":exec")).getId();
		((IAuthorizeService) bean("authorizeService")).roleAuthorizeWithAccount(SYSTEM_ID, granterId);
		HttpClient admin = webLogin(ADMIN, ADMIN_PASSWORD);
		String rest = "/resourcemgrWebService/";
		for (String json : List.of(post(admin, rest + "getAppResourcePermissionTreeListByRoleIdAndGranterId", form("roleId", role.getId(), "granterId", granterId)),
				post(admin, rest + "getAppResourcePermissionTreeListByAccountIdAndGranterId", form("accountId", account("a" + u, role).getId(), "granterId", granterId)))) {
			Map<String, Boolean> tree = selected(json, "id");
			assertTrue(tree.get(held), json);
			// other is absent from both trees, not merely unselected, because the granter does not
			// hold it.
			assertFalse(tree.containsKey(other), json);
		}

		String granted = layer("L" + u), notGranted = layer("M" + u);
		// The account gets the property's view permission and the first layer through
		// saveUserAuth.
		String[] ids = userAuthorised(u, "field:" + property(u).getId() + ":view", granted);
		Map<String, Boolean> tree = selected(post(admin, rest + "getEntityResourcePermissionTreeListByRoleIdAndGranterId", form("roleId", ids[1], "granterId", ids[0])), "content");
		assertTrue(tree.get("field:F" + u + ":view"));
		assertFalse(tree.get("field:F" + u + ":exec"));
		tree = selected(post(admin, rest + "getLayerResourcePermissionTreeListByRoleIdAndGranterId", form("roleId", ids[1], "granterId", ids[0])), "id");
		assertTrue(tree.get(granted));
		assertFalse(tree.get(notGranted));
	}

	/** REST 的 JSON 与其他 REST 服务相同 (Hibernate5Module): 授权 -> 角色 -> 业务系统 -> 角色... 不无限嵌套; 应答不写账户的密码串 (密码串即凭据) */
	@Test
	void layerGrantIsServedOverRestWithTheRestServersJson() throws Exception {
		String u = uid();
		LayerResource layer = new LayerResource();
		layer.setName("图层" + u);
		layer.setCode("L" + u);
		layer.setBusinessSystemCode(SYSTEM_ID);
		String layerId = service.saveLayerResource(layer).getId();
		Role role = role(u);
		// The grant row is inserted by JDBC with SYSTEM_ID as recorder; the answer below shows
		// ADMIN as that recorder's login name.
		new JdbcTemplate((DataSource) bean("dataSource")).update("insert into security_layer_resource_grant (id, role_id, layer_resource_id, permission, recorder) values (?, ?, ?, ?, ?)",
				"g" + u, role.getId(), layerId, "partition:L" + u + ":exec", SYSTEM_ID);
		String json = post("/resourcemgrWebService/getLayerResourceGrantByLayerIdAndRoleId", form("layerId", layerId, "roleId", role.getId()));
		JsonNode grant = new ObjectMapper().readTree(json).at("/result/result/0");
		assertEquals(role.getId(), grant.at("/role/id").asText(), json);
		assertEquals(layerId, grant.at("/layerResource/id").asText(), json);
		// Hibernate proxy internals must not appear in the JSON.
		assertFalse(json.contains("hibernateLazyInitializer"), json);
		assertEquals(ADMIN, grant.at("/recorder/loginName").asText(), json);
		// The fragment assword matches both Password and password, so no password field may
		// appear, here or in the account lookup.
		assertFalse(json.contains("assword"), json);
		assertFalse(post("/authenticateWebService/getAccountByLoginName", form("loginName", ADMIN)).contains("assword"));
	}

	/** 未加载的关联写出其标识: 读出的 JSON 只改名称送回更新, 上级不变 */
	@Test
	void unloadedParentIsAnsweredAsItsIdAndKeptByAnUpdateFromTheAnswer() throws Exception {
		String u = uid();
		String parentId = service.saveFunctionResource(function("父" + u, "P" + u), null).getId();
		String childId = service.saveFunctionResource(function("子" + u, "C" + u), parentId).getId();
		ObjectNode child = (ObjectNode) new ObjectMapper().readTree(post("/resourcemgrWebService/getAppResourceById", form("resourceId", childId))).at("/result/result");
		// The parent, though not loaded, is answered as an object holding its id.
		assertEquals(parentId, child.at("/parent/id").asText(), child.toString());
		child.put("name", "改" + u);
		// Only the name is changed before the answer is sent back as the update.
		post("/resourcemgrWebService/updateFunctionResource", form("appResource", child.toString()));
		assertEquals(parentId, service.getAppResourceByCode("C" + u).getParent().getId());
	}

	/** J12 */
	@Test
	void serviceRightIsGrantedOnlyToAccountsHoldingTheServiceResource() {
		String u = uid();
		AppResource serviceRes = function("服务" + u, "S" + u);
		// Type 4 marks the resource as a service.
		serviceRes.setType("4");
		serviceRes = service.saveFunctionResource(serviceRes, null);
		Account granted = account(u, role(u, "function:" + serviceRes.getId() + ":exec"));
		Account other = account("o" + u, null);

		IAppResourceRightAdapter adapter = bean("appResourceMgrService");
		assertTrue(adapter.checkServiceRight(granted.getId(), serviceRes.getId(), null));
		// The service may be named by id or by code; an unknown code or an account without the
		// grant is refused.
		assertTrue(adapter.checkServiceRight(granted.getId(), "S" + u, null));
		assertFalse(adapter.checkServiceRight(other.getId(), serviceRes.getId(), null));
		assertFalse(adapter.checkServiceRight(granted.getId(), "X" + u, null));
	}
}

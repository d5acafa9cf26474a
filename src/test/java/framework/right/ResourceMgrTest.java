package framework.right;

import static org.junit.jupiter.api.Assertions.*;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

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
import framework.right.domain.EntityResource;
import framework.right.domain.LayerResource;
import framework.right.domain.Menu;
import framework.right.domain.Module;
import framework.right.domain.PropertyResource;
import framework.right.domain.Role;
import framework.right.service.IAccountMgrService;
import framework.right.service.IAppResourceMgrService;
import framework.right.service.IAppResourceRightAdapter;
import framework.right.service.IAuthorizeService;
import framework.right.service.IBusinessSystemService;
import framework.right.service.IMenuService;
import framework.right.service.IModuleService;
import framework.right.service.IResourceMgrService;
import framework.right.service.IRoleMgrService;

/** J11 资源管理与授权树, J12 服务访问权限 */
class ResourceMgrTest extends WebAppSupport {

	private final IResourceMgrService service = bean("resourceMgrService");

	private static String uid() {
		return UUID.randomUUID().toString().substring(0, 8);
	}

	private static AppResource function(String name, String code) {
		AppResource res = new AppResource();
		res.setName(name);
		res.setCode(code);
		res.setType("1");
		res.setContent("web/" + code + ".jsp");
		return res;
	}

	/** 系统下的角色, 授予给定权限 */
	private static Role role(String u, String... permissions) {
		Role role = new Role();
		role.setName("角色" + u);
		role.setBusinessSystem(((IBusinessSystemService) bean("businessSystemService")).getById(SYSTEM_ID));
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
		account = ((IAccountMgrService) bean("accountMgrService")).saveAccount(account);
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
		assertEquals(parent.getLayerOrder() + "0001", child.getLayerOrder());
		assertEquals(parent.getLayerOrder() + "0002",
				service.saveFunctionResource(function("次" + u, "D" + u), parent.getId()).getLayerOrder());
		AppResource operation = function("孙" + u, "O" + u);
		operation.setType("2");
		service.saveFunctionResource(operation, child.getId());

		child.setName("改" + u);
		service.updateFunctionResource(child);
		assertEquals("改" + u, service.getAppResourceByCode("C" + u).getName());
		assertEquals("C" + u, ((IAppResourceMgrService) bean("appResourceMgrService")).getAppResourceById(child.getId()).getCode());
		PaginationObject<AppResource> page = service.getAppResourceListByName("改" + u, new PaginationParam());
		assertEquals(1, page.getRowCount());
		assertEquals(child.getId(), page.getResultList().get(0).getId());
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("businessSystemId", SYSTEM_ID);
		params.put("name", "改" + u);
		assertEquals(child.getId(), service.getAppResourceListByParams4HQL(params, new PaginationParam()).getResultList().get(0).getId());

		role(u, "function:" + child.getId() + ":exec"); // 已授权的资源同样可删除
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
		appResources.updateAppResource(resource);
		assertEquals("改名" + u, service.getAppResourceById(resource.getId()).getName());
	}

	@Test
	void entityResourcesAreSavedWithTheirPropertiesShownInTheGrantTreeAndDeletedWithThem() {
		String u = uid();
		EntityResource entity = new EntityResource();
		entity.setName("实体" + u);
		entity.setCode("E" + u);
		entity.setBusinessSystemCode(SYSTEM_ID);
		entity.setLayerOrder("0001");
		entity = service.saveEntityResource(entity, null);
		PropertyResource prop = new PropertyResource();
		prop.setName("字段" + u);
		prop.setCode("F" + u);
		prop.setEntityResource(entity);
		prop.setBusinessSystemCode(SYSTEM_ID);
		prop.setLayerOrder("0001");
		String propId = service.savePropertyResource(prop).getId();

		entity.setName("实体改" + u);
		service.updateEntityResource(entity);
		prop.setName("字段改" + u);
		service.updatePropertyResource(prop);
		assertEquals("实体改" + u, service.getEntityResourceByCode("E" + u).getName());
		assertEquals("字段改" + u, service.getPropertyResourceByCode("F" + u).getName());
		assertEquals(propId, service.getLastestChildByEntityId(entity.getId()).getId());

		// 授权树: 字段的 查看/执行 两个叶子分别对应 view/exec 权限; 普通用户只看到自己拥有的
		Role role = role(u, "field:" + propId + ":view");
		account(u, role);
		login("u" + u, "pw" + u);
		List<TreeModel> tree = service.getEntityResourceTree(role.getId(), SYSTEM_ID);
		assertEquals(1, tree.size());
		assertEquals("查看", tree.get(0).getName());
		assertEquals("field:F" + u + ":view", tree.get(0).getContent());
		assertTrue(tree.get(0).getSelected());

		service.deleteEntityResourceByIds(entity.getId());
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
		child.setName("a.b.子图层" + u);
		child.setCode("M" + u);
		child.setParent(parent);
		child.setBusinessSystemCode(SYSTEM_ID);
		String childId = service.saveLayerResource(child).getId();
		parent.setName("图层改" + u);
		service.updateLayerResource(parent);
		String parentId = parent.getId();
		assertEquals("图层改" + u, service.getLayerResourceById(parentId).getName());
		assertEquals(childId, service.getLastestLayerResourceByParentId(parentId).getId());
		assertTrue(service.getLayerResourceTreeList(SYSTEM_ID).stream()
				.anyMatch(t -> t.getName().equals("子图层" + u) && parentId.equals(t.getParentId())));

		service.deleteLayerResourceByIds(parentId);
		assertNull(service.getLayerResourceById(parentId));
		assertNull(service.getLayerResourceById(childId));
	}

	@Test
	void grantTreeShowsModulesMenusAndResourcesWithWhatTheRoleHoldsSelected() {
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
		Role role = role(u, "function:" + page.getId() + ":exec");

		List<TreeModel> tree = service.getAppResourceTreeListByRoleAndSysId(role.getId(), SYSTEM_ID);
		assertTrue(tree.stream().anyMatch(t -> t.getId().equals(moduleId)));
		assertTrue(tree.stream().anyMatch(t -> t.getName().equals("菜单页面" + u) && t.getSelected()));
		assertTrue(tree.stream().anyMatch(t -> t.getName().equals("页面" + u) && t.getId().startsWith(page.getId()) && t.getSelected()));
		assertTrue(tree.stream().anyMatch(t -> t.getName().equals("菜单另一页面" + u) && !t.getSelected()));
		assertEquals(tree.size(), service.getAppResourceTree(role.getId(), SYSTEM_ID).size());

		// 帐号的导航树: 只有其角色可执行的菜单
		List<TreeModel> navigation = service.getAppResourceTreeListByActAndSysId(account(u, role), SYSTEM_ID);
		assertTrue(navigation.stream().anyMatch(t -> t.getId().equals(moduleId)));
		assertTrue(navigation.stream().anyMatch(t -> t.getName().equals("菜单页面" + u)));
		assertFalse(navigation.stream().anyMatch(t -> t.getName().equals("菜单另一页面" + u)));
	}

	@Test
	void functionResourceSavedOverRestIsReadBackAndShownInTheGrantTreeOfARoleGrantedIt() throws Exception {
		String u = uid();
		ObjectMapper mapper = new ObjectMapper();
		JsonNode saved = mapper.readTree(post("/resourcemgrWebService/saveFunctionResource", form("parentId", "",
				"appResource", "{\"name\":\"REST" + u + "\",\"code\":\"R" + u + "\",\"type\":\"1\",\"content\":\"web/R" + u + ".jsp\"}")))
				.at("/result/result");
		JsonNode read = mapper.readTree(post("/resourcemgrWebService/getAppResourceByCode", form("code", "R" + u))).at("/result/result");
		assertEquals(saved.get("id"), read.get("id"));
		assertEquals("REST" + u, read.get("name").asText());

		Role role = role(u, "function:" + read.get("id").asText() + ":exec");
		JsonNode tree = mapper.readTree(post("/resourcemgrWebService/getAppResourcePermissionTreeListByRoleId", form("roleId", role.getId())))
				.at("/result/result");
		boolean selected = false;
		for (JsonNode node : tree) {
			selected |= node.get("id").equals(read.get("id")) && node.get("selected").asBoolean();
		}
		assertTrue(selected, tree.toString());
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
		new JdbcTemplate((DataSource) bean("dataSource")).update("insert into security_layer_resource_grant (id, role_id, layer_resource_id, permission, recorder) values (?, ?, ?, ?, ?)",
				"g" + u, role.getId(), layerId, "partition:L" + u + ":exec", SYSTEM_ID);
		String json = post("/resourcemgrWebService/getLayerResourceGrantByLayerIdAndRoleId", form("layerId", layerId, "roleId", role.getId()));
		JsonNode grant = new ObjectMapper().readTree(json).at("/result/result/0");
		assertEquals(role.getId(), grant.at("/role/id").asText(), json);
		assertEquals(layerId, grant.at("/layerResource/id").asText(), json);
		assertFalse(json.contains("hibernateLazyInitializer"), json);
		assertEquals(ADMIN, grant.at("/recorder/loginName").asText(), json);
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
		assertEquals(parentId, child.at("/parent/id").asText(), child.toString());
		child.put("name", "改" + u);
		post("/resourcemgrWebService/updateFunctionResource", form("appResource", child.toString()));
		assertEquals(parentId, service.getAppResourceByCode("C" + u).getParent().getId());
	}

	/** J12 */
	@Test
	void serviceRightIsGrantedOnlyToAccountsHoldingTheServiceResource() {
		String u = uid();
		AppResource serviceRes = function("服务" + u, "S" + u);
		serviceRes.setType("4");
		serviceRes = service.saveFunctionResource(serviceRes, null);
		Account granted = account(u, role(u, "function:" + serviceRes.getId() + ":exec"));
		Account other = account("o" + u, null);

		IAppResourceRightAdapter adapter = bean("appResourceMgrService");
		assertTrue(adapter.checkServiceRight(granted.getId(), serviceRes.getId(), null));
		assertTrue(adapter.checkServiceRight(granted.getId(), "S" + u, null));
		assertFalse(adapter.checkServiceRight(other.getId(), serviceRes.getId(), null));
		assertFalse(adapter.checkServiceRight(granted.getId(), "X" + u, null));
	}
}

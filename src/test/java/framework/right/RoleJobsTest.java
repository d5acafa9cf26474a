/*
 * Integration tests for role maintenance, role grants to accounts and stations, and role catalogs
 * and authorisation strategies, run against service and DAO beans looked up by name. Static
 * helpers build resources, roles, layer partitions and sorted grant lists, and most tests create
 * their own system, resources and roles before asserting what the services and DAOs return.
 * Permissions go into the services as "type:id:action" strings and are read back as
 * "type:code:action", so assertions compare against resource codes. Some tests log in as the
 * administrator before the calls they then check.
 */
package framework.right;

import static framework.right.AccountJobsTest.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.junit.jupiter.api.Test;

import framework.common.tree.domain.TreeModel;
import framework.right.dao.IAppResourceGrantDAO;
import framework.right.dao.IEntityResourceGrantDAO;
import framework.right.dao.ILayerResourceGrantDAO;
import framework.right.dao.IRoleDAO;
import framework.right.domain.Account;
import framework.right.domain.AppResource;
import framework.right.domain.AppResourceGrant;
import framework.right.domain.BusinessSystem;
import framework.right.domain.EntityResource;
import framework.right.domain.EntityResourceGrant;
import framework.right.domain.LayerResource;
import framework.right.domain.LayerResourceGrant;
import framework.right.domain.Organization;
import framework.right.domain.PropertyResource;
import framework.right.domain.Role;
import framework.right.domain.RoleAuthConfig;
import framework.right.domain.RoleCatalog;
import framework.right.domain.Station;
import framework.right.service.IAccountMgrService;
import framework.right.service.IAuthorizeService;
import framework.right.service.IBusinessSystemService;
import framework.right.service.IOrganMgrService;
import framework.right.service.IResourceMgrService;
import framework.right.service.IRoleAuthConfigService;
import framework.right.service.IRoleCatalogService;
import framework.right.service.IRoleMgrService;

/** J7 角色, J8 授权, J9 角色分类与授权策略 */
class RoleJobsTest extends WebAppSupport {

	/**
	 * Saves a function resource of type "1" whose code is the same as its generated name, passing
	 * null as the second argument to saveFunctionResource, and returns whatever the service gives
	 * back so callers can use its id and code.
	 */
	static AppResource newAppResource() {
		AppResource resource = new AppResource();
		resource.setName(unique("res"));
		resource.setCode(resource.getName());
		resource.setType("1");
		return ((IResourceMgrService) bean("resourceMgrService")).saveFunctionResource(resource, null);
	}

	/**
	 * Builds a role in the given system with code equal to its name and saves it with the
	 * permission strings; called with no permissions, the varargs array is empty and the role is
	 * saved without app grants.
	 */
	static Role newRole(BusinessSystem system, String... permissions) {
		Role role = new Role();
		role.setName(unique("role"));
		role.setCode(role.getName());
		role.setBusinessSystem(system);
		return ((IRoleMgrService) bean("roleMgrService")).saveRole(role, permissions);
	}

	/** 字段资源 (属性资源, 带给定的 permission) */
	static PropertyResource newPropertyResource(String permission) {
		// The entity is saved first and the saved result is attached to the property, so
		// savePropertyResource gets an entity that the service has already stored; both records
		// carry SYSTEM_ID and layer order "0001".
		IResourceMgrService resources = bean("resourceMgrService");
		EntityResource entity = new EntityResource();
		entity.setName(unique("entity"));
		entity.setCode(entity.getName());
		entity.setBusinessSystemCode(SYSTEM_ID);
		entity.setLayerOrder("0001");
		PropertyResource property = new PropertyResource();
		property.setName(unique("field"));
		property.setCode(property.getName());
		property.setPermission(permission);
		property.setEntityResource(resources.saveEntityResource(entity, null));
		property.setBusinessSystemCode(SYSTEM_ID);
		property.setLayerOrder("0001");
		return resources.savePropertyResource(property);
	}

	/** 层级资源 (带给定的 permission) */
	static LayerResource newLayerResource(String permission) {
		// The permission may be null; tests pass null when only the partition grant matters and a
		// shared string when roles must be found by permission.
		LayerResource layer = new LayerResource();
		layer.setName(unique("layer"));
		layer.setCode(layer.getName());
		layer.setPermission(permission);
		return ((IResourceMgrService) bean("resourceMgrService")).saveLayerResource(layer);
	}

	/** 授权界面的分区授权: 层级资源下指定记录人的数据 */
	static Map<String, Object> partition(LayerResource layer, String recorderId) {
		// Builds the map the three-argument saveRole and updateRole read, joining layer code and
		// recorder id with the literal "jsseparate"; for layer code L1 and recorder A the value is
		// "L1jsseparateA", and the tests expect that to become the layer grant
		// "partition:L1.recorder=A:exec".
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("otherNameIdArr", layer.getCode() + "jsseparate" + recorderId);
		return map;
	}

	/**
	 * Unlike the other overload this one sets no code and passes the partition map through to
	 * saveRole alongside any permission strings.
	 */
	static Role newRole(BusinessSystem system, Map<String, Object> map, String... permissions) {
		Role role = new Role();
		role.setName(unique("role"));
		role.setBusinessSystem(system);
		return ((IRoleMgrService) bean("roleMgrService")).saveRole(role, map, permissions);
	}

	/**
	 * Sorting makes the result order fixed, so it can be compared with List.of even when a role
	 * has several entity grants.
	 */
	static List<String> entityGrants(Role role) {
		return ((IEntityResourceGrantDAO) bean("entityResourceGrantDAO")).getByRoleId(role.getId()).stream()
				.map(EntityResourceGrant::getPermission).sorted().collect(Collectors.toList());
	}

	/**
	 * Sorted for the same reason as entityGrants, giving an empty list when the role holds no
	 * layer grants.
	 */
	static List<String> layerGrants(Role role) {
		return ((ILayerResourceGrantDAO) bean("layerResourceGrantDAO")).getLayerResourceGrantByRoleId(role.getId()).stream()
				.map(LayerResourceGrant::getPermission).sorted().collect(Collectors.toList());
	}

	/**
	 * Collected into a set, so assertions ignore grant order and any duplicate permission strings
	 * collapse to one.
	 */
	static Set<String> permissions(Role role) {
		return role.getAppResourceGrants().stream().map(AppResourceGrant::getPermission).collect(Collectors.toSet());
	}

	static Set<String> ids(List<Role> roles) {
		return roles.stream().map(Role::getId).collect(Collectors.toSet());
	}

	@Test
	void j7RoleOfASystemIsSavedWithPermissionsUpdatedListedPagedAndDeleted() {
		IRoleMgrService roles = bean("roleMgrService");
		BusinessSystem system = newSystem();
		AppResource first = newAppResource();
		AppResource second = newAppResource();

		Role role = new Role();
		role.setName(unique("j7"));
		role.setBusinessSystem(system);
		// Of the three strings only the one naming a real resource id is expected to become a
		// grant: "function::view" with an empty id and the literal "null" must leave nothing, as
		// the next assertion checks.
		role = roles.saveRole(role, new HashMap<String, Object>(), "function:" + first.getId() + ":view", "function::view", "null");
		assertEquals(Set.of("function:" + first.getCode() + ":view"), permissions(roles.getRoleById(role.getId())));

		role = roles.getRoleById(role.getId());
		role.setName(role.getName() + "-改");
		// Update replaces the permission set rather than adding to it: the first resource's view
		// grant stays and the second's exec grant is added; the following update then drops the
		// first.
		roles.updateRole(role, new HashMap<String, Object>(), "function:" + first.getId() + ":view", "function:" + second.getId() + ":exec");
		Role updated = roles.getRoleById(role.getId());
		assertEquals(role.getName(), updated.getName());
		assertEquals(Set.of("function:" + first.getCode() + ":view", "function:" + second.getCode() + ":exec"), permissions(updated));
		roles.updateRole(updated, new HashMap<String, Object>(), "function:" + second.getId() + ":exec");
		assertEquals(Set.of("function:" + second.getCode() + ":exec"), permissions(roles.getRoleById(role.getId())));

		// The system is new and holds only this role, so the list by system id must be exactly
		// that role, while the paged query only needs to contain it.
		assertEquals(Set.of(role.getId()), ids(roles.getRoleListBySysId(system.getId())));
		assertTrue(ids(roles.getRolePaginationObject(system.getId(), page(100)).getResultList()).contains(role.getId()));

		// A disabled role must vanish from the system's role list; deleteRoleByIds then makes
		// getRoleById return null.
		roles.disableRoleByIds(role.getId());
		assertTrue(roles.getRoleListBySysId(system.getId()).isEmpty());
		roles.deleteRoleByIds(role.getId());
		assertNull(roles.getRoleById(role.getId()));
	}

	@Test
	void j7RoleHoldingPartitionGrantsIsUpdatedWithOtherOnes() {
		IRoleMgrService roles = bean("roleMgrService");
		LayerResource layer = newLayerResource(null);
		Role role = newRole(newSystem(), partition(layer, "A"));
		// Updating with recorder B and no permission strings must leave only the B partition, so
		// the A grant made at creation is removed.
		roles.updateRole(roles.getRoleById(role.getId()), partition(layer, "B"));
		assertEquals(List.of("partition:" + layer.getCode() + ".recorder=B:exec"), layerGrants(role));
	}

	@Test
	void j7UpdateRoleRemovesTheFieldAndPartitionGrantsItNoLongerGives() {
		IRoleMgrService roles = bean("roleMgrService");
		PropertyResource field = newPropertyResource(null);
		// The field grant is created with the property's code while the later updates use its id;
		// either way the stored permission is expected in code form.
		Role role = newRole(newSystem(), partition(newLayerResource(null), "A"), "field:" + field.getCode() + ":view");
		roles.updateRole(roles.getRoleById(role.getId()), "field:" + field.getId() + ":exec");
		// The same update is repeated so the assertions also cover updating a role to the
		// permissions it already holds, which must leave one exec grant and no duplicate.
		roles.updateRole(roles.getRoleById(role.getId()), "field:" + field.getId() + ":exec");
		assertEquals(List.of("field:" + field.getCode() + ":exec"), entityGrants(role));
		// The updates carry no partition map, so the layer grant from creation must be gone.
		assertEquals(List.of(), layerGrants(role));
	}

	@Test
	void j7RolesAreFoundByTheResourceOrPermissionTheyAreGranted() {
		IRoleMgrService roles = bean("roleMgrService");
		BusinessSystem system = newSystem();
		AppResource resource = newAppResource();
		// Two actions on one resource still make the role appear once in getRoleListByResourceId,
		// since the assertion compares against a one-element list.
		Role appRole = newRole(system, "function:" + resource.getId() + ":view", "function:" + resource.getId() + ":exec");
		assertEquals(List.of(appRole.getId()), roles.getRoleListByResourceId(resource.getId()).stream().map(Role::getId).collect(Collectors.toList()));

		String permission = unique("perm");
		PropertyResource field = newPropertyResource(permission);
		Role fieldRole = newRole(system, "field:" + field.getId() + ":view");
		LayerResource layer = newLayerResource(permission);
		Role layerRole = newRole(system, partition(layer, "A"));
		// The field and the layer share the same permission string, so both roles match it, while
		// the app role's function grants do not.
		assertEquals(Set.of(fieldRole.getId(), layerRole.getId()), ids(roles.getRoleListByPermission(permission)));

		IRoleDAO roleDAO = bean("roleDAO");
		assertEquals(List.of(appRole.getId()), roleDAO.getRoleListByAppResourceId(resource.getId()).stream().map(Role::getId).collect(Collectors.toList()));
		// With the extra argument "4" the DAO must still return just the app role.
		assertEquals(List.of(appRole.getId()), roleDAO.getRoleListByAppResourceId(resource.getId(), "4").stream().map(Role::getId).collect(Collectors.toList()));
		assertEquals(Set.of(fieldRole.getId()), ids(roleDAO.getRoleListByEntityResourceId(field.getId())));
		assertEquals(Set.of(layerRole.getId()), ids(roleDAO.getRoleListByLayerResourceId(layer.getId())));
		// Every role created in this system is expected among its normal roles, whichever kind of
		// grant it holds.
		assertEquals(Set.of(appRole.getId(), fieldRole.getId(), layerRole.getId()), ids(roleDAO.getNormalRole(system.getId())));
	}

	@Test
	void j7GrantsAreFoundByRoleResourceAndPermissionAndByEntityName() {
		AppResource resource = newAppResource();
		String view = "function:" + resource.getCode() + ":view";
		Role role = newRole(newSystem(), "function:" + resource.getId() + ":view", "function:" + resource.getId() + ":exec");
		// Looking up by role, resource id and the code-form view permission must return only the
		// view grant, not the exec grant the role also holds.
		List<AppResourceGrant> grants = ((IAppResourceGrantDAO) bean("appResourceGrantDAO")).getAppResourceGrantByRoleId(role.getId(), resource.getId(), view);
		assertEquals(List.of(view), grants.stream().map(AppResourceGrant::getPermission).collect(Collectors.toList()));

		LayerResource layer = newLayerResource(null);
		newRole(newSystem(), partition(layer, "A"));
		// The layer grant is found by passing the layer code as the entity name.
		assertEquals(List.of("partition:" + layer.getCode() + ".recorder=A:exec"), ((ILayerResourceGrantDAO) bean("layerResourceGrantDAO"))
				.getLayerGrantByEntityName(layer.getCode()).stream().map(LayerResourceGrant::getPermission).collect(Collectors.toList()));
	}

	@Test
	void j7SuperAdminPagesTheRolesOthersRecordedToo() {
		IRoleMgrService roles = bean("roleMgrService");
		BusinessSystem system = newSystem();
		// The role is created before the login, and the administrator's recorder query must still
		// page it.
		Role role = newRole(system);
		login(ADMIN, ADMIN_PASSWORD);
		String adminId = ((IAccountMgrService) bean("accountMgrService")).getAccountByLoginName(ADMIN).getId();
		assertTrue(ids(roles.getRolePaginationObjectRecorder(system.getId(), adminId, page(100)).getResultList()).contains(role.getId()));
		// The four-argument overload, with null as its second argument, must return the same role.
		assertTrue(ids(roles.getRolePaginationObjectRecorder(system.getId(), null, adminId, page(100)).getResultList()).contains(role.getId()));
	}

	@Test
	void roleLookupsGiveTheirConnectionBack() {
		IRoleMgrService roles = bean("roleMgrService");
		String superAdminRoleId = roles.getSuperAdminRole().getId();
		// Twenty consecutive lookups of the role returned by getSuperAdminRole must each succeed
		// and report type "0".
		for (int i = 0; i < 20; i++) {
			assertEquals("0", roles.getRoleById(superAdminRoleId).getType());
		}
	}

	@Test
	void j8RoleIsGrantedToAccountsAndStationsAndClearedAndAUserGetsOwnGrants() {
		IRoleMgrService roles = bean("roleMgrService");
		IAuthorizeService authorize = bean("authorizeService");
		IAccountMgrService accounts = bean("accountMgrService");
		BusinessSystem system = newSystem();
		Role role = newRole(system);
		Account account = accounts.saveAccount(newAccount(unique("j8")));
		IOrganMgrService organs = bean("organMgrService");
		Organization company = new Organization();
		company.setName(unique("org"));
		company = organs.saveCompany(company);
		Station station = new Station();
		station.setName(unique("station"));
		station = organs.saveStation(station, company.getId());

		// The account id is passed both as the target and as the third argument.
		authorize.roleAuthorizeWithAccount(role.getId(), account.getId(), account.getId());
		authorize.roleAuthorizeWithStation(role.getId(), station.getId());
		assertEquals(Set.of(account.getLoginName()), loginNames(accounts.getAccountListByRoleIds(role.getId())));
		assertEquals(Set.of(role.getId()), ids(roles.getRoleListByStationId(station.getId())));
		// Clearing both links must empty the account list for the role and the role list for the
		// station.
		authorize.roleClearWithAccount(role.getId(), account.getId());
		authorize.roleClearWithStation(role.getId(), station.getId());
		assertTrue(accounts.getAccountListByRoleIds(role.getId()).isEmpty());
		assertTrue(roles.getRoleListByStationId(station.getId()).isEmpty());

		AppResource resource = newAppResource();
		String adminId = accounts.getAccountByLoginName(ADMIN).getId();
		IResourceMgrService resources = bean("resourceMgrService");
		// The "own:" prefix grants the account a permission of its own, with a null fifth and
		// sixth argument.
		resources.saveUserAuth(system.getId(), adminId, account.getId(), role.getId(), "own:" + resource.getId() + ":view", null, null);
		List<Role> own = roles.getRoleListByAccountId(account.getId(), true);
		// After that the account holds roles with type codes "2" and "4", and the assertion on the
		// type "4" role expects it to carry the own permission as "function:own:view".
		assertEquals(Set.of("2", "4"), own.stream().map(Role::getType).collect(Collectors.toSet()));
		Role single = own.stream().filter(r -> "4".equals(r.getType())).findFirst().get();
		assertEquals(Set.of("function:own:view"), permissions(roles.getRoleById(single.getId())));
	}

	@Test
	void j7RoleHoldingGrantsIsUpdatedWithTheSamePermissionsAndKeepsTheGrant() {
		IRoleMgrService roles = bean("roleMgrService");
		BusinessSystem system = newSystem();
		AppResource resource = newAppResource();
		String permission = "function:" + resource.getId() + ":view";
		Role role = newRole(system, permission);
		// The grant id is taken before the update so the assertion below can show the existing
		// grant row was kept rather than replaced by a new one.
		String grantId = roles.getRoleById(role.getId()).getAppResourceGrants().iterator().next().getId();
		roles.updateRole(roles.getRoleById(role.getId()), permission);
		Role updated = roles.getRoleById(role.getId());
		assertEquals(Set.of("function:" + resource.getCode() + ":view"), permissions(updated));
		assertEquals(grantId, updated.getAppResourceGrants().iterator().next().getId());
	}

	@Test
	void j7UpdateRoleKeepsOneGrantDropsAnotherAndAddsAThird() {
		IRoleMgrService roles = bean("roleMgrService");
		AppResource[] res = { newAppResource(), newAppResource(), newAppResource() };
		Role role = newRole(newSystem(), "function:" + res[0].getId() + ":view", "function:" + res[1].getId() + ":exec");
		// The exec grant on the second resource is kept, the first resource's view grant is
		// dropped and the third resource's view grant is added.
		roles.updateRole(roles.getRoleById(role.getId()), "function:" + res[1].getId() + ":exec", "function:" + res[2].getId() + ":view");
		assertEquals(Set.of("function:" + res[1].getCode() + ":exec", "function:" + res[2].getCode() + ":view"),
				permissions(roles.getRoleById(role.getId())));
	}

	@Test
	void j8AccountIsAuthorisedWithRolesAndOwnPermissionsAndHoldsBothAtLogin() {
		AppResource granted = newAppResource();
		AppResource own = newAppResource();
		// The role is placed in the system named by SYSTEM_ID, not in a new one.
		Role role = newRole(((IBusinessSystemService) bean("businessSystemService")).getById(SYSTEM_ID), "function:" + granted.getId() + ":view");
		Account account = ((IAccountMgrService) bean("accountMgrService")).saveAccount(newAccount(unique("j8a")));
		// The administrator session is opened before accountAuthorize, which gives the account the
		// role and one own permission in the same call.
		login(ADMIN, ADMIN_PASSWORD);
		((IAuthorizeService) bean("authorizeService")).accountAuthorize(account.getId(), new String[] { role.getId() }, "function:" + own.getId() + ":view");
		// The administrator is logged out before the new account logs in, so the subject checked
		// below is the new account's.
		SecurityUtils.getSubject().logout();
		Subject subject = login(account.getLoginName(), "pw1");
		// The account must hold both the permission inherited through its role and its own one,
		// each in code form.
		assertTrue(subject.isPermitted("function:" + granted.getCode() + ":view"));
		assertTrue(subject.isPermitted("function:" + own.getCode() + ":view"));
	}

	@Test
	void j9CatalogsAndAuthorisationStrategies() {
		IRoleCatalogService catalogs = bean("roleCatalogService");
		IRoleAuthConfigService configs = bean("roleAuthConfigService");
		IRoleMgrService roles = bean("roleMgrService");
		IAccountMgrService accounts = bean("accountMgrService");
		BusinessSystem system = newSystem();

		RoleCatalog catalog = new RoleCatalog();
		catalog.setName(unique("catalog"));
		catalog.setBusinessSystem(system);
		// Only one catalog exists in this new system, which is why get(0) below is enough to check
		// the updated description.
		catalog = catalogs.saveRoleCatalog(catalog, null);
		catalog.setDescription("分类");
		catalogs.updateRoleCatalog(catalog);
		assertEquals("分类", catalogs.getRoleCatalogListByBusinessSystemId(system.getId()).get(0).getDescription());
		Role role = newRole(system);
		role = roles.getRoleById(role.getId());
		role.setCatalog(catalog);
		// The role is reloaded before setting the catalog, so the update works on the stored role.
		roles.updateRole(role);
		String catalogId = catalog.getId();
		String roleId = role.getId();
		List<TreeModel> tree = catalogs.getRoleCatalogTreeList();
		// The tree must hold the catalog as a node of type "1" and the role as a node whose parent
		// id is the catalog id.
		assertTrue(tree.stream().anyMatch(t -> catalogId.equals(t.getId()) && "1".equals(t.getType())));
		assertTrue(tree.stream().anyMatch(t -> roleId.equals(t.getId()) && catalogId.equals(t.getParentId())));

		Role strategy = newRole(system);
		// Once marked, the strategy role must be the only one in the strategy page and the other
		// role the only one outside it.
		roles.updateAuthStrtegyRole(strategy.getId());
		assertEquals(Set.of(strategy.getId()), ids(roles.getAuthStrategyRolePaginationObject(system.getId(), page(10)).getResultList()));
		assertEquals(Set.of(role.getId()), ids(roles.getNoAuthStrategyRolePaginationObject(system.getId(), page(10)).getResultList()));
		RoleAuthConfig config = new RoleAuthConfig();
		config.setRole(strategy);
		config.setAuthorizedRole(role);
		config.setRecordDate(new Date());
		// Links the strategy role to the role it may authorise, so the strategy's authorised-role
		// page then counts one row.
		configs.saveRoleAuthConfig(config);
		assertEquals(1, configs.getauthorizedRolePaginationByRoleId(strategy.getId(), page(10)).getRowCount());
		// With the only other role already configured, the page of roles still open for
		// configuration is expected to be empty.
		assertTrue(roles.getConfigRolePaginationObject(strategy.getId(), system.getId(), page(10)).getResultList().isEmpty());

		Account account = accounts.saveAccount(newAccount(unique("j9")));
		((IAuthorizeService) bean("authorizeService")).roleAuthorizeWithAccount(strategy.getId(), account.getId());
		assertEquals(Set.of(role.getId()), ids(roles.getMultistageRoleList(system.getId(), account.getId())));
		assertEquals(Set.of(role.getId()), ids(roles.getRolesOfMultiStage(system.getId(), account.getId(), page(10)).getResultList()));

		// Deleting the strategy must also remove its configuration rows, leaving a count of zero.
		roles.deleteAuthStrtegyRoleByID(strategy.getId());
		assertEquals(0, configs.getauthorizedRolePaginationByRoleId(strategy.getId(), page(10)).getRowCount());
		// A disabled catalog must no longer be listed for its system.
		catalogs.disableRoleCatalogByIds(catalogId);
		assertTrue(catalogs.getRoleCatalogListByBusinessSystemId(system.getId()).isEmpty());
	}

	@Test
	void j9CatalogIsDeleted() {
		IRoleCatalogService catalogs = bean("roleCatalogService");
		RoleCatalog catalog = new RoleCatalog();
		catalog.setName(unique("catalog"));
		catalog.setBusinessSystem(newSystem());
		String catalogId = catalogs.saveRoleCatalog(catalog, null).getId();
		// After deletion getRoleCatalogById must return null for the saved id.
		catalogs.deleteRoleCatalogByIds(catalogId);
		assertNull(catalogs.getRoleCatalogById(catalogId));
	}
}

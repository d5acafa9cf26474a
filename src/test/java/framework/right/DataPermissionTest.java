/*
 * Exercises row-level data permissions end to end. grantedAccount builds, in one transaction, a
 * company with an optional chain of departments and a master account bound to the test business
 * system. It also adds a layer resource coded with the RoleCatalog class name and a role that
 * grants it to that account. Tests then log in as different accounts, save RoleCatalog rows
 * through roleCatalogService and compare the stored dataOwner and the names each caller can list.
 * The last test drives TenantIntercepter directly. Tests share only the database and the Shiro
 * subject, so they sign out before switching users and use random UUID text in names.
 */
package framework.right;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.apache.shiro.SecurityUtils;
import org.hibernate.HibernateException;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.support.TransactionTemplate;

import framework.right.dao.IRoleCatalogDAO;
import framework.right.domain.Account;
import framework.right.domain.LayerResource;
import framework.right.domain.Organization;
import framework.right.domain.Role;
import framework.right.domain.RoleCatalog;
import framework.right.domain.base.impl.PermissionTenantEntity;
import framework.right.interceptor.TenantIntercepter;
import framework.right.service.IAccountMgrService;
import framework.right.service.IBusinessSystemService;
import framework.right.service.IOrganMgrService;
import framework.right.service.IResourceMgrService;
import framework.right.service.IRoleCatalogService;
import framework.right.service.IRoleMgrService;
import framework.right.utils.AccountHelper;
import framework.right.utils.UserView;

/** J16: 分区过滤器 partitionFilter 与 SQL 数据权限拦截器 (LayerResourceIntercepter, TenantIntercepter) */
class DataPermissionTest extends WebAppSupport {

	/**
	 * Every account made by grantedAccount gets this password, so tests can log in as it right
	 * after creating it.
	 */
	private static final String PASSWORD = "pw1234";

	/**
	 * Depth 0 skips the department loop, so the account sits directly in the company.
	 */
	private static Account grantedAccount(String suffix) {
		return grantedAccount(suffix, 0);
	}

	/** 公司下(depth>0 时在其下第 depth 级部门)的新帐号, 经角色的层级资源授权得到 partition:RoleCatalog.recorder=本人:exec */
	private static Account grantedAccount(String suffix, int depth) {
		// 在一个事务里建立, 业务系统等关联对象保持托管状态
		return new TransactionTemplate(bean("transactionManager")).execute(status -> {
			// The services are looked up inside the callback so all their saves join the one
			// transaction the template opened.
			IOrganMgrService organMgrService = bean("organMgrService");
			IAccountMgrService accountMgrService = bean("accountMgrService");
			IResourceMgrService resourceMgrService = bean("resourceMgrService");
			IRoleMgrService roleMgrService = bean("roleMgrService");
			IBusinessSystemService businessSystemService = bean("businessSystemService");

			Organization comp = new Organization();
			comp.setName("dp-comp-" + suffix);
			// The returned company replaces the local one because its id is needed as the parent
			// of the first department.
			comp = organMgrService.saveCompany(comp);
			// organ walks down the chain: with depth 4 the loop saves dept1 under the company,
			// dept2 under dept1 and so on, and organ ends as dept4.
			Organization organ = comp;
			for (int i = 1; i <= depth; i++) {
				Organization dept = new Organization();
				dept.setName("dp-dept" + i + "-" + suffix);
				organ = organMgrService.saveDepartment(dept, organ.getId());
			}
			Account account = new Account();
			account.setName("dp-" + suffix);
			account.setLoginName("dp-" + suffix);
			account.setPassword(PASSWORD);
			account.setIsMaster(true);
			// The account is placed in the innermost organization and also given the top company,
			// which stays the same for any depth.
			account.setOrganization(organ, comp);
			account.getBusinessSystems().add(businessSystemService.getById(SYSTEM_ID));
			account = accountMgrService.saveAccount(account);

			LayerResource layer = new LayerResource();
			layer.setName("dp-layer-" + suffix);
			// The layer code is the RoleCatalog class name, the same name that starts the grant
			// value two steps below.
			layer.setCode(RoleCatalog.class.getName());
			resourceMgrService.saveLayerResource(layer);
			Role role = new Role();
			role.setName("dp-role-" + suffix);
			role.setBusinessSystem(businessSystemService.getById(SYSTEM_ID));
			role.getAccounts().add(account);
			Map<String, Object> grant = new HashMap<>();
			// The class name and the account id are joined by the literal separator jsseparate;
			// test one later finds this account id as recorder in dataOwner.
			grant.put("otherNameIdArr", RoleCatalog.class.getName() + "jsseparate" + account.getId());
			roleMgrService.saveRole(role, grant);
			// Returning normally from the callback commits the transaction, so the account exists
			// before any caller logs in with it.
			return account;
		});
	}

	/**
	 * The owner of the saved row depends on whoever is logged in when this runs; the second
	 * argument is passed as null.
	 */
	private static RoleCatalog saveCatalog(String name) {
		RoleCatalog catalog = new RoleCatalog();
		catalog.setName(name);
		IRoleCatalogService roleCatalogService = bean("roleCatalogService");
		return roleCatalogService.saveRoleCatalog(catalog, null);
	}

	/**
	 * Only names are kept so assertions can compare against the suffixed names and print the whole
	 * list when they fail.
	 */
	private static List<String> visibleCatalogNames() {
		IRoleCatalogService roleCatalogService = bean("roleCatalogService");
		return roleCatalogService.getRoleCatalogList().stream().map(RoleCatalog::getName).collect(Collectors.toList());
	}

	@Test
	void partitionGrantShowsOnlyOwnRecordsAndSuperAdminSeesAll() throws Exception {
		// Eight characters of a random UUID keep names distinct between runs against the same
		// database.
		String suffix = UUID.randomUUID().toString().substring(0, 8);
		Account account = grantedAccount(suffix);
		// The second account gets its own company, layer and role through the distinct "o" suffix,
		// so its rows have a different recorder.
		Account other = grantedAccount("o" + suffix);

		login(other.getLoginName(), PASSWORD);
		saveCatalog("dp-other-" + suffix);
		signOut();

		login(account.getLoginName(), PASSWORD);
		RoleCatalog own = saveCatalog("dp-own-" + suffix);
		// 保存时 preFlush 填入数据拥有者
		IRoleCatalogService roleCatalogService = bean("roleCatalogService");
		// The row is read back by id so the check sees the persisted owner, not the object the
		// save returned.
		String dataOwner = roleCatalogService.getRoleCatalogById(own.getId()).getDataOwner();
		// The message argument prints the actual owner string when the check fails.
		assertTrue(dataOwner != null && dataOwner.contains("partition:RoleCatalog.recorder=" + account.getId() + ":exec"), dataOwner);
		List<String> names = visibleCatalogNames();
		assertTrue(names.contains("dp-own-" + suffix), names.toString());
		assertFalse(names.contains("dp-other-" + suffix), names.toString());
		signOut();

		// After the ordinary user signs out, the super admin must see both rows, including the one
		// hidden from that user.
		login(ADMIN, ADMIN_PASSWORD);
		names = visibleCatalogNames();
		assertTrue(names.containsAll(Arrays.asList("dp-own-" + suffix, "dp-other-" + suffix)), names.toString());
	}

	@Test
	void ordinaryPartitionGrantShowsRecordsSavedUnderTheSameGrant() throws Exception {
		String suffix = UUID.randomUUID().toString().substring(0, 8);
		Account account = grantedAccount(suffix);
		Account other = grantedAccount("o" + suffix);
		// 两个角色都另有同一个普通分区权限 (既非 recorder 也非 orgLayerorder)
		JdbcTemplate jdbc = new JdbcTemplate((DataSource) bean("dataSource"));
		for (String roleName : new String[] { "dp-role-" + suffix, "dp-role-o" + suffix }) {
			// For the named role, every existing layer grant row is copied with a fresh
			// 32-character id (a UUID without dashes) and a status=1 partition permission on
			// RoleCatalog, so both roles end up holding the same ordinary partition.
			jdbc.update("insert into security_layer_resource_grant (id, permission, role_id, layer_resource_id, record_date) select ?, ?, g.role_id, g.layer_resource_id, now()"
					+ " from security_layer_resource_grant g join security_role r on r.id = g.role_id where r.name = ?",
					UUID.randomUUID().toString().replace("-", ""), "partition:" + RoleCatalog.class.getName() + ".status=1:exec", roleName);
		}
		login(other.getLoginName(), PASSWORD);
		saveCatalog("dp-shared-" + suffix);
		signOut();

		login(account.getLoginName(), PASSWORD);
		// The other account saved this row, yet the shared status partition makes it visible to
		// the first account.
		assertTrue(visibleCatalogNames().contains("dp-shared-" + suffix));
	}

	/** 有用户视图却没有登录账号 (recorder) 时, 保存不填数据拥有者, 查询只见无拥有者的记录 */
	@Test
	void userViewWithoutRecorderSavesAndListsCatalogs() throws Exception {
		String suffix = UUID.randomUUID().toString().substring(0, 8);
		Account account = grantedAccount(suffix);
		login(account.getLoginName(), PASSWORD);
		// This row gets the account as owner and must stay hidden from the ownerless view below.
		saveCatalog("dp-owned-" + suffix);
		signOut();

		subject();
		// The view has an empty bizType map and no account behind it.
		UserView userView = new UserView();
		userView.setBizType(new HashMap<Class, List<String>>());
		AccountHelper.setUserView(userView);
		IRoleCatalogService roleCatalogService = bean("roleCatalogService");
		RoleCatalog catalog = saveCatalog("dp-norecorder-" + suffix);
		assertNull(roleCatalogService.getRoleCatalogById(catalog.getId()).getDataOwner());
		List<String> names = visibleCatalogNames();
		assertTrue(names.contains(catalog.getName()), names.toString());
		// Rows that carry an owner are filtered out for this view.
		assertFalse(names.contains("dp-owned-" + suffix), names.toString());
	}

	@Test
	void listingCatalogsLeavesTheirDataOwnerAsItWas() throws Exception {
		String suffix = UUID.randomUUID().toString().substring(0, 8);
		Account account = grantedAccount(suffix);
		// Saved before anyone logs in, so the row has no owner.
		RoleCatalog catalog = saveCatalog("dp-free-" + suffix);
		login(account.getLoginName(), PASSWORD);
		// An ownerless row stays visible to the granted account.
		assertTrue(visibleCatalogNames().contains(catalog.getName()));
		signOut();
		IRoleCatalogService roleCatalogService = bean("roleCatalogService");
		// Listing the row while logged in must not have written an owner into it.
		assertNull(roleCatalogService.getRoleCatalogById(catalog.getId()).getDataOwner());
	}

	@Test
	void userInAFourthLevelDepartmentSavesACatalogWithItsOwner() throws Exception {
		String suffix = UUID.randomUUID().toString().substring(0, 8);
		// Four levels of departments under the company lengthen the owner string that gets stored.
		Account account = grantedAccount(suffix, 4);
		login(account.getLoginName(), PASSWORD);
		RoleCatalog catalog = saveCatalog("dp-deep-" + suffix);
		IRoleCatalogService roleCatalogService = bean("roleCatalogService");
		String dataOwner = roleCatalogService.getRoleCatalogById(catalog.getId()).getDataOwner();
		// The owner must exceed 255 characters and still end up stored whole, since the recorder
		// part has to be present.
		assertTrue(dataOwner.length() > 255 && dataOwner.contains(".recorder=" + account.getId() + ":exec"), dataOwner);
	}

	@Test
	void partitionPlaceholderIsRemovedForSuperAdminAndWithNobodyLoggedIn() throws Exception {
		// A full random UUID makes the name unique without a suffix variable.
		String name = "dp-anon-" + UUID.randomUUID();
		IRoleCatalogDAO roleCatalogDAO = bean("roleCatalogDAO");
		login(ADMIN, ADMIN_PASSWORD);
		// Saved as the super admin, whose queries have the partition placeholder removed.
		saveCatalog(name);
		// 查询没有其他条件时占位符后面没有 and
		assertTrue(roleCatalogDAO.list().stream().anyMatch(c -> name.equals(c.getName())));
		signOut();
		// With nobody logged in, both the service list and the plain DAO list must still run and
		// include the row.
		assertTrue(visibleCatalogNames().contains(name));
		assertTrue(roleCatalogDAO.list().stream().anyMatch(c -> name.equals(c.getName())));
	}

	@Test
	void tenantIntercepterRewritesSelectsOnlyAndFillsTenant() throws Exception {
		String suffix = UUID.randomUUID().toString().substring(0, 8);
		Account account = grantedAccount(suffix);
		login(account.getLoginName(), PASSWORD);
		// The logged-in account's company layer order is the tenant prefix every rewritten query
		// must filter by.
		String comp = AccountHelper.getUserView().getCompLayerOrder();
		TenantIntercepter interceptor = new TenantIntercepter();

		// An existing WHERE condition is wrapped in parentheses after the tenant LIKE prefix test,
		// and keywords come back in upper case.
		assertEquals("SELECT t.id FROM T_ORDER t WHERE t.tenant LIKE '" + comp + "%' AND (t.id = ?)",
				interceptor.onPrepareStatement("select t.id from T_ORDER t where t.id = ?"));
		// A query without WHERE gets WHERE 1 = 1 followed by the tenant test, which needs no table
		// alias.
		assertEquals("SELECT * FROM T_ORDER WHERE 1 = 1 AND tenant LIKE '" + comp + "%'",
				interceptor.onPrepareStatement("select * from T_ORDER"));
		// For a WITH query only the outer select on x gets the tenant test; the CTE body is left
		// as written.
		assertEquals("WITH x AS (SELECT id, tenant FROM T_ORDER) SELECT id FROM x WHERE 1 = 1 AND tenant LIKE '" + comp + "%'",
				interceptor.onPrepareStatement("with x as (select id, tenant from T_ORDER) select id from x"));
		// 关联表同样加租户条件: 有 ON 条件的加在 ON 中 (外连接照旧保留主表的行), 其他加在 WHERE 中
		assertEquals("SELECT t.id FROM T_ORDER t LEFT OUTER JOIN T_ITEM i ON i.tenant LIKE '" + comp + "%' AND (i.order_id = t.id) WHERE t.tenant LIKE '" + comp + "%' AND (t.id = ?)",
				interceptor.onPrepareStatement("select t.id from T_ORDER t left outer join T_ITEM i on i.order_id = t.id where t.id = ?"));
		// A cross join has no ON clause, so both tables' tenant tests go into the WHERE, main
		// table first.
		assertEquals("SELECT t.id FROM T_ORDER t CROSS JOIN T_ITEM i WHERE t.tenant LIKE '" + comp + "%' AND i.tenant LIKE '" + comp + "%' AND (i.order_id = t.id)",
				interceptor.onPrepareStatement("select t.id from T_ORDER t cross join T_ITEM i where i.order_id = t.id"));
		// The tenant test goes on the outer table only; the subquery on T_ITEM comes back
		// unfiltered.
		assertEquals("SELECT t.id FROM T_ORDER t WHERE t.tenant LIKE '" + comp + "%' AND (t.id IN (SELECT i.order_id FROM T_ITEM i))",
				interceptor.onPrepareStatement("select t.id from T_ORDER t where t.id in (select i.order_id from T_ITEM i)"));
		// 解析不了的查询不能不加租户条件就执行
		assertThrows(HibernateException.class, () -> interceptor.onPrepareStatement("select t.id from T_ORDER t where t.id = ? lock in share mode"));
		// Statements other than SELECT pass through unchanged.
		String insert = "insert into T_ORDER (id, tenant) values (?, ?)";
		assertEquals(insert, interceptor.onPrepareStatement(insert));

		PermissionTenantEntity entity = new PermissionTenantEntity();
		// preFlush fills an empty entity's tenant with the logged-in company's layer order.
		interceptor.preFlush(Arrays.asList((Object) entity).iterator());
		assertEquals(comp, entity.getTenant());
		signOut();

		login(ADMIN, ADMIN_PASSWORD);
		entity = new PermissionTenantEntity();
		interceptor.preFlush(Arrays.asList((Object) entity).iterator());
		// For the super admin the tenant written is the literal SYSTEM.
		assertEquals("SYSTEM", entity.getTenant());
	}

	/**
	 * Logging out the current Shiro subject lets the next login start from no user.
	 */
	private static void signOut() {
		SecurityUtils.getSubject().logout();
	}
}

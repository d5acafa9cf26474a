package framework.right;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;
import java.util.function.Supplier;

import org.apache.shiro.authc.AccountException;
import org.apache.shiro.authc.LockedAccountException;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.subject.Subject;
import org.junit.jupiter.api.Test;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import framework.common.tools.ext.CryptoUtils;
import framework.right.dao.IAppResourceDAO;
import framework.right.dao.IBusinessSystemDAO;
import framework.right.dao.IRoleDAO;
import framework.right.domain.Account;
import framework.right.domain.AppResource;
import framework.right.domain.AppResourceGrant;
import framework.right.domain.LayerResource;
import framework.right.domain.PropertyResource;
import framework.right.domain.Role;
import framework.right.service.IAccountMgrService;
import framework.right.service.IResourceMgrService;
import framework.right.utils.AccountHelper;
import framework.right.utils.RightConstants;
import framework.right.webservice.IAuthenticateWebService;
import framework.right.webservice.vo.AuthToken;

/** J1 (ESB 路径、锁定账户)、J2 授权、J3 REST 认证服务 */
class AuthenticateTest extends WebAppSupport {

	private static final String PWD = "pwd12345";

	@Test
	void esbPathLogsInThroughTheRestServiceAndPassesItsErrorsOn() {
		String esbId = RightConstants.ESB_BUSINESS_ID;
		RightConstants.ESB_BUSINESS_ID = SYSTEM_ID;
		System.setProperty("ESB_URL", baseUrl + "/services");
		try {
			Subject subject = login(ADMIN, ADMIN_PASSWORD);
			assertTrue(subject.isAuthenticated());
			assertEquals(ADMIN, AccountHelper.getUserView().getLoginName());
			assertEquals(SYSTEM_ID, AccountHelper.getAttribute("businessSystemId"));
			assertTrue(subject.hasRole("superAdmin"));
			subject.logout();

			AccountException e = assertThrows(AccountException.class,
					() -> subject().login(new UsernamePasswordToken(ADMIN, "wrong")));
			assertEquals("用户名或密码错误！", e.getMessage());
		} finally {
			RightConstants.ESB_BUSINESS_ID = esbId;
			System.clearProperty("ESB_URL");
		}
	}

	@Test
	void lockedAccountIsRefused() {
		String loginName = newAccount("2", null);
		assertThrows(LockedAccountException.class, () -> login(loginName, PWD));
	}

	@Test
	void roleGrantGivesItsFunctionPermissionAndSuperAdminGetsEverything() {
		String code = "r" + UUID.randomUUID().toString().substring(0, 8);
		String loginName = newAccount("1", () -> {
			IAppResourceDAO appResourceDAO = bean("appResourceDAO");
			Role role = new Role();
			role.setName(code);
			role.setCode(code);
			role.setType("2");
			role.setEnabled(true);
			role.setBusinessSystem(((IBusinessSystemDAO) bean("businessSystemDAO")).get(SYSTEM_ID));
			for (String res : new String[] { code + "A", code + "B" }) {
				AppResource appResource = new AppResource();
				appResource.setName(res);
				appResource.setCode(res);
				appResource.setType("1");
				appResource.setEnabled(true);
				appResourceDAO.save(appResource);
				if (res.endsWith("A")) {
					AppResourceGrant grant = new AppResourceGrant();
					grant.setRole(role);
					grant.setAppResource(appResource);
					grant.setPermission("function:" + res + ":view");
					role.getAppResourceGrants().add(grant);
				}
			}
			return ((IRoleDAO) bean("roleDAO")).save(role);
		});
		Subject user = login(loginName, PWD);
		assertTrue(user.hasRole(code));
		assertTrue(user.isPermitted("function:" + code + "A:view"));
		assertFalse(user.isPermitted("function:" + code + "A:exec"));
		assertFalse(user.isPermitted("function:" + code + "B:view"));
		user.logout();

		Subject admin = login(ADMIN, ADMIN_PASSWORD);
		assertTrue(admin.hasRole(code));
		assertTrue(admin.isPermitted("function:" + code + "B:exec"));
	}

	@Test
	void userGrantsOfAFieldAndALayerArePermittedAtLogin() {
		IAccountMgrService accounts = bean("accountMgrService");
		IResourceMgrService resources = bean("resourceMgrService");
		String loginName = newAccount("1", null);
		String accountId = accounts.getAccountByLoginName(loginName).getId();
		String adminId = accounts.getAccountByLoginName(ADMIN).getId();
		PropertyResource field = RoleJobsTest.newPropertyResource(null);
		LayerResource layer = RoleJobsTest.newLayerResource(null);
		resources.saveUserAuth(SYSTEM_ID, adminId, accountId, null, null, "field:" + field.getId() + ":view", null);
		// 再次授权替换原有授权
		resources.saveUserAuth(SYSTEM_ID, adminId, accountId, null, null, "field:" + field.getId() + ":exec", layer.getId());

		Subject user = login(loginName, PWD);
		assertTrue(user.isPermitted("field:" + field.getCode() + ":exec"));
		assertFalse(user.isPermitted("field:" + field.getCode() + ":view"));
		assertTrue(user.isPermitted("partition:" + layer.getCode() + ":exec"));
	}

	@Test
	void restLoginReturnsTheUserViewOrTheErrorString() throws Exception {
		String json = post("/authenticateWebService/login", form("loginName", ADMIN, "password",
				CryptoUtils.md5(ADMIN + ADMIN_PASSWORD), "businessSystemId", SYSTEM_ID));
		assertTrue(json.contains("\"loginName\":\"admin\"") && json.contains("\"curSystem\":{\"id\":\"" + SYSTEM_ID), json);

		String error = post("/authenticateWebService/login", form("loginName", ADMIN, "password", "wrong", "businessSystemId", SYSTEM_ID));
		assertEquals("异常:用户名或密码错误！", error);
	}

	@Test
	void loginSSOStoresItsTicketInTheSession() {
		login(ADMIN, ADMIN_PASSWORD);
		IAuthenticateWebService service = bean("authenticateWebService");
		AuthToken token = service.loginSSO(SYSTEM_ID, null);
		assertEquals(SYSTEM_ID, token.getSystemId());
		// AuthInterceptor: 按会话ID取用户视图, 比较会话属性 ticket
		assertEquals(token.getTicket(), AccountHelper.getUserViewBySessionId(token.getSessionId()).getSession().getAttribute("ticket"));
		assertEquals("success", service.logoutSSO(SYSTEM_ID, null));
		assertNull(AccountHelper.getAttribute("ticket"));
	}

	/** 新账号 (密码 PWD, 可用种子业务系统, 可带一个同一事务中建立的角色), 返回登录名 */
	private static String newAccount(String status, Supplier<Role> role) {
		return inTx(() -> {
			String loginName = "u" + UUID.randomUUID().toString().substring(0, 8);
			Account account = new Account();
			account.setLoginName(loginName);
			account.setName(loginName);
			account.setPassword(PWD);
			account.setStatus(status);
			account.setType("2");
			account.setIsMaster(true);
			account.getBusinessSystems().add(((IBusinessSystemDAO) bean("businessSystemDAO")).get(SYSTEM_ID));
			if (role != null) {
				account.getRoles().add(role.get());
			}
			((IAccountMgrService) bean("accountMgrService")).saveAccount(account);
			return loginName;
		});
	}

	private static <T> T inTx(Supplier<T> work) {
		return new TransactionTemplate((PlatformTransactionManager) bean("transactionManager")).execute(status -> work.get());
	}
}

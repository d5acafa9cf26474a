/*
 * Integration tests for login, authorization and the REST authentication service, run against the
 * application context and the server at baseUrl provided by WebAppSupport. Tests that change
 * static settings in RightConstants save the old value and restore it in finally so later tests
 * see the usual configuration. newAccount creates a uniquely named account with password PWD and a
 * given status inside one transaction, optionally with a role built in the same transaction, and
 * returns its login name for login calls. HTTP tests post forms and read the body as a string,
 * either JSON or an error text.
 */
package framework.right;

import static org.junit.jupiter.api.Assertions.*;

import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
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
import framework.right.service.IAuthenticateService;
import framework.right.service.IResourceMgrService;
import framework.right.utils.AccountHelper;
import framework.right.utils.RightConstants;
import framework.right.webservice.IAuthenticateWebService;
import framework.right.webservice.vo.AuthToken;

/** J1 (ESB 路径、锁定账户)、J2 授权、J3 REST 认证服务 */
class AuthenticateTest extends WebAppSupport {

	/**
	 * Plain password of every account made by newAccount.
	 */
	private static final String PWD = "pwd12345";

	@Test
	void esbPathLogsInThroughTheRestServiceAndPassesItsErrorsOn() {
		String esbId = RightConstants.ESB_BUSINESS_ID;
		// Pointing the ESB business id at the seeded system and the ESB url at this server's
		// /services sends the ESB path of login to this application's own REST services.
		RightConstants.ESB_BUSINESS_ID = SYSTEM_ID;
		String esbUrl = RightConstants.ESB_URL;
		RightConstants.ESB_URL = baseUrl + "/services";
		try {
			Subject subject = login(ADMIN, ADMIN_PASSWORD);
			assertTrue(subject.isAuthenticated());
			assertEquals(ADMIN, AccountHelper.getUserView().getLoginName());
			// After an ESB login the session holds the user view and the businessSystemId
			// attribute.
			assertEquals(SYSTEM_ID, AccountHelper.getAttribute("businessSystemId"));
			assertTrue(subject.hasRole("superAdmin"));
			subject.logout();

			// A wrong password comes back as an AccountException carrying the service's error
			// text.
			AccountException e = assertThrows(AccountException.class,
					() -> subject().login(new UsernamePasswordToken(ADMIN, "wrong")));
			assertEquals("用户名或密码错误！", e.getMessage());
		} finally {
			RightConstants.ESB_BUSINESS_ID = esbId;
			RightConstants.ESB_URL = esbUrl;
		}
	}

	/** 配置的特权密码: 整个密码等于它时不校验密码登录, 只含有它的密码不能登录 */
	@Test
	void privilegePasswordLogsInOnlyAsTheWholePassword() {
		String privilege = RightConstants.PRIVILEGE_PASSWORD;
		RightConstants.PRIVILEGE_PASSWORD = "privilege" + PWD;
		try {
			// A password that merely contains the privilege value, here prefixed with x, is
			// rejected.
			assertThrows(AccountException.class, () -> subject().login(new UsernamePasswordToken(ADMIN, "x" + RightConstants.PRIVILEGE_PASSWORD)));
			Subject subject = subject();
			// The exact value logs in as ADMIN without the admin's real password.
			subject.login(new UsernamePasswordToken(ADMIN, RightConstants.PRIVILEGE_PASSWORD));
			assertTrue(subject.isAuthenticated());
		} finally {
			RightConstants.PRIVILEGE_PASSWORD = privilege;
		}
	}

	@Test
	void checkLoginedWithoutALoginAnswersWithoutAUser() {
		// subject() is called without any login, and checkLogined then returns a result with no
		// user.
		subject();
		assertNull(((IAuthenticateService) bean("authenticateService")).checkLogined(ADMIN).getUser());
	}

	@Test
	void lockedAccountIsRefused() {
		// An account with status "2" is refused with LockedAccountException even with the right
		// password.
		String loginName = newAccount("2", null);
		assertThrows(LockedAccountException.class, () -> login(loginName, PWD));
	}

	@Test
	void roleGrantGivesItsFunctionPermissionAndSuperAdminGetsEverything() {
		// The random code keeps the role and both resource names unique; resources get the
		// suffixes A and B.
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
				// Only resource A gets a grant, with view permission, so B stays ungranted.
				if (res.endsWith("A")) {
					AppResourceGrant grant = new AppResourceGrant();
					grant.setRole(role);
					grant.setAppResource(appResource);
					grant.setPermission("function:" + res + ":view");
					role.getAppResourceGrants().add(grant);
				}
			}
			// The role is saved inside the account's transaction and returned for newAccount to
			// add to the account's roles.
			return ((IRoleDAO) bean("roleDAO")).save(role);
		});
		Subject user = login(loginName, PWD);
		assertTrue(user.hasRole(code));
		assertTrue(user.isPermitted("function:" + code + "A:view"));
		// Permissions match the exact action and resource: exec on A and view on B are both
		// denied.
		assertFalse(user.isPermitted("function:" + code + "A:exec"));
		assertFalse(user.isPermitted("function:" + code + "B:view"));
		user.logout();

		// The super admin has the new role and even permissions granted to nobody.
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
		// Grants name the field by its id, but at login the permission is checked by the field's
		// code; the layer in the second call appears as a partition permission with the same exec
		// action.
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
		// The REST login takes md5(loginName + password) as its password; on success the JSON
		// holds the login name and the current system.
		String json = post("/authenticateWebService/login", form("loginName", ADMIN, "password",
				CryptoUtils.md5(ADMIN + ADMIN_PASSWORD), "businessSystemId", SYSTEM_ID));
		assertTrue(json.contains("\"loginName\":\"admin\"") && json.contains("\"curSystem\":{\"id\":\"" + SYSTEM_ID), json);

		String error = post("/authenticateWebService/login", form("loginName", ADMIN, "password", "wrong", "businessSystemId", SYSTEM_ID));
		// A failure returns the error text prefixed with 异常: instead of JSON.
		assertEquals("异常:用户名或密码错误！", error);
	}

	/** 网页登录: 表单 POST /login 留下 Shiro 会话 Cookie, 之后的 REST 调用与 /web 页面都用这个会话; /logout 结束会话 */
	@Test
	void webLoginLeavesTheSessionCookieForRestAndWebPages() throws Exception {
		CookieManager jar = new CookieManager();
		// The client's own cookie jar keeps the session cookie between calls like a browser.
		HttpClient client = HttpClient.newBuilder().cookieHandler(jar).build();
		HttpResponse<String> refused = send(client, "/login", "loginName=admin&password=wrong");
		assertEquals("用户名或密码错误！", refused.body());
		String locked = newAccount("2", null);
		// The locked account's message contains 已被锁; form login takes the md5 password like the
		// REST login.
		assertTrue(send(client, "/login", "loginName=" + locked + "&password=" + CryptoUtils.md5(locked + PWD)).body().contains("已被锁"));
		// Failed logins must leave no JSESSIONID cookie, and /web pages redirect with 302 while no
		// session exists.
		assertTrue(jar.getCookieStore().getCookies().stream().noneMatch(c -> c.getName().equals("JSESSIONID")), jar.getCookieStore().getCookies().toString());
		assertEquals(302, send(client, "/web/any", null).statusCode());

		assertEquals(200, send(client, "/login", "loginName=admin&password=" + CryptoUtils.md5(ADMIN + ADMIN_PASSWORD)).statusCode());
		// With the session cookie from the form login, the REST resource tree call succeeds
		// without any further credentials.
		HttpResponse<String> tree = send(client, "/services/resourcemgrWebService/getAppResourceTree", "roleId=" + SYSTEM_ID + "&businessSystemId=" + SYSTEM_ID);
		assertTrue(tree.statusCode() == 200 && tree.body().contains("\"flag\":\"success\""), tree.body());
		assertEquals(404, send(client, "/web/any", null).statusCode()); // RealmRightFilter 放行, 没有该页面

		// After /logout the same client is redirected from /web again.
		send(client, "/logout", null);
		assertEquals(302, send(client, "/web/any", null).statusCode());
	}

	/** 带 Cookie 的请求: 有表单时 POST, 否则 GET; 不跟随重定向 */
	private static HttpResponse<String> send(HttpClient client, String path, String form) throws Exception {
		// A request with no form body stays a GET, the builder's default method.
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(baseUrl + path));
		if (form != null) {
			request.header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form));
		}
		return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
	}

	@Test
	void updateCustomerAccountChangesOnlyTheFieldsOfTheJson() throws Exception {
		String loginName = newAccount("1", null);
		// Only name is in the JSON; login with PWD still working shows the password was left as it
		// was.
		String json = post("/authenticateWebService/updateCustomerAccount", form("accountString", "{\"name\":\"新名\"}", "oldLoginName", loginName));
		assertTrue(json.contains("\"name\":\"新名\""), json);
		assertTrue(login(loginName, PWD).isAuthenticated());
	}

	@Test
	void updateCustomerAccountHashesAGivenPasswordAndKeepsANullOne() throws Exception {
		String loginName = newAccount("1", null);
		// The full account JSON is read back, its name changed by string replace and sent whole;
		// login with PWD must still work afterwards.
		String json = post("/authenticateWebService/getAccountByLoginName", form("loginName", loginName));
		post("/authenticateWebService/updateCustomerAccount", form("accountString", json.replace("\"name\":\"" + loginName, "\"name\":\"新名"), "oldLoginName", loginName));
		assertTrue(login(loginName, PWD).isAuthenticated());
		// A JSON with the plain password x is hashed on update, so login with x then succeeds.
		post("/authenticateWebService/updateCustomerAccount", form("accountString", "{\"password\":\"x\"}", "oldLoginName", loginName));
		assertTrue(login(loginName, "x").isAuthenticated());
	}

	/** 授权码只给已登录为该账户 (网页登录的会话)、且 fromAppaCrypt 为账户所属业务系统id的md5 的调用者 */
	@Test
	void authorizationCodeNeedsTheAccountsSessionAndASystemOfTheAccount() throws Exception {
		String loginName = newAccount("1", null);
		// Calls without a session are refused, with or without a correct fromAppaCrypt; every
		// refusal is a string starting with 异常:.
		assertTrue(post("/authenticateWebService/getAuthorizationCode", form("loginName", ADMIN, "toAppId", SYSTEM_ID)).startsWith("异常:"));
		assertTrue(post("/authenticateWebService/getAuthorizationCode", form("loginName", loginName, "fromAppaCrypt", CryptoUtils.md5(SYSTEM_ID), "toAppId", SYSTEM_ID)).startsWith("异常:"));
		HttpClient session = webLogin(loginName, PWD);
		// With a session, another login name or an md5 of a system the account lacks is still
		// refused.
		assertTrue(post(session, "/authenticateWebService/getAuthorizationCode", form("loginName", ADMIN, "fromAppaCrypt", CryptoUtils.md5(SYSTEM_ID), "toAppId", SYSTEM_ID)).startsWith("异常:"));
		assertTrue(post(session, "/authenticateWebService/getAuthorizationCode", form("loginName", loginName, "fromAppaCrypt", CryptoUtils.md5("x"), "toAppId", SYSTEM_ID)).startsWith("异常:"));
		String code = post(session, "/authenticateWebService/getAuthorizationCode", form("loginName", loginName, "fromAppaCrypt", CryptoUtils.md5(SYSTEM_ID), "toAppId", SYSTEM_ID));
		// The returned code plus md5 of the target system id lets login4SSO return the account's
		// view.
		String json = post("/authenticateWebService/login4SSO", form("loginName", loginName, "authorizationCode", code, "toAppIdCrypt", CryptoUtils.md5(SYSTEM_ID)));
		assertTrue(json.contains("\"loginName\":\"" + loginName + "\""), json);
	}

	@Test
	void loginSSOStoresItsTicketInTheSession() {
		login(ADMIN, ADMIN_PASSWORD);
		IAuthenticateWebService service = bean("authenticateWebService");
		// The ticket of the returned token is also stored in the session under ticket, and
		// logoutSSO removes it.
		AuthToken token = service.loginSSO(SYSTEM_ID, null);
		assertEquals(SYSTEM_ID, token.getSystemId());
		// AuthInterceptor: 按会话ID取用户视图, 比较会话属性 ticket
		assertEquals(token.getTicket(), AccountHelper.getUserViewBySessionId(token.getSessionId()).getSession().getAttribute("ticket"));
		assertEquals("success", service.logoutSSO(SYSTEM_ID, null));
		assertNull(AccountHelper.getAttribute("ticket"));
	}

	/** 新账号 (密码 PWD, 可用种子业务系统, 可带一个同一事务中建立的角色), 返回登录名 */
	private static String newAccount(String status, Supplier<Role> role) {
		// The account and any role from the supplier are built and saved in one transaction,
		// together with the business system read through the DAO.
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
		// Runs work through a TransactionTemplate on the transactionManager bean and returns its
		// result; the transaction commits when work returns normally.
		return new TransactionTemplate((PlatformTransactionManager) bean("transactionManager")).execute(status -> work.get());
	}
}

/*
 * Tests the app's request filters in two ways: real HTTP requests through the running filter
 * chain, and the realmRightFilter bean called directly with proxy request and response objects.
 * CharValidator is checked as a plain static method. The permission test inserts accounts, roles,
 * resources and grants straight into the security tables with JdbcTemplate, and adds the resources
 * to the shared RightConstants.APPRES_LIST only for the length of that test. Users are logged in
 * on the test thread, and their Shiro session ids are sent as JSESSIONID cookies; the tests rely
 * on the server finding those sessions by id.
 */
package framework.right.filter.defense;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Proxy;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import javax.servlet.Filter;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

import org.apache.shiro.SecurityUtils;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import framework.common.tools.ext.CryptoUtils;
import framework.right.WebAppSupport;
import framework.right.domain.AppResource;
import framework.right.utils.RightConstants;

/** J17: 防御过滤器经运行中的过滤器链 (web.xml 与 spring-shiro.xml), 以及 CharValidator */
class DefenceFilterTest extends WebAppSupport {

	/** GET, 不跟随重定向; sessionId 不为空时作为 JSESSIONID Cookie 发送 */
	private static HttpResponse<String> get(String path, String sessionId) throws Exception {
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(baseUrl + path));
		if (sessionId != null) {
			request.header("Cookie", "JSESSIONID=" + sessionId);
		}
		// The default client does not follow redirects, so a 302 and its Location header stay
		// visible to the test.
		return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString());
	}

	private static String location(HttpResponse<String> response) {
		// A missing header gives "", so the endsWith assertions fail with a message instead of
		// throwing.
		return response.headers().firstValue("Location").orElse("");
	}

	@Test
	void prohibitedPathsRedirectToProhibitedUrl() throws Exception {
		// Both forms are checked because a trailing slash can make a filter pattern match
		// differently.
		for (String path : new String[] { "/services", "/services/" }) {
			HttpResponse<String> response = get(path, null);
			assertEquals(302, response.statusCode(), path);
			assertTrue(location(response).endsWith("/noRight.html"), location(response));
		}
	}

	@Test
	void cookieHttpOnlyHeaderIsAddedUnderWeb() throws Exception {
		// A random path under /web has no page behind it; only the response headers are checked.
		HttpResponse<String> response = get("/web/any-" + UUID.randomUUID(), null);
		assertTrue(response.headers().allValues("Set-Cookie").stream()
				.anyMatch(h -> h.matches("JSESSIONID=[^;]+;Path=/framework-minisys-jsp-2.1/;secure;HttpOnly")),
				response.headers().allValues("Set-Cookie").toString());
	}

	@Test
	void realmRightFilterChecksTheUserViewAndAppResourcePermissions() throws Exception {
		String suffix = UUID.randomUUID().toString().replace("-", "");
		// suffix is 32 hex characters, so loginName has 33 and roleId, which drops suffix's first
		// character, has 32.
		String loginName = "u" + suffix, roleId = "r" + suffix.substring(1);
		JdbcTemplate jdbc = new JdbcTemplate((DataSource) bean("dataSource"));
		// The account id equals its login name, and the stored password md5(loginName + "pw")
		// equals what login(loginName, "pw") submits.
		jdbc.update("insert into security_account (id, name, login_name, password, status, is_system, is_master, type, enabled, record_date) values (?, ?, ?, ?, '1', 0, 1, '1', 1, now())",
				loginName, loginName, loginName, CryptoUtils.md5(loginName + "pw"));
		// Links the account to the seeded system.
		jdbc.update("insert into security_business_sys_account (account_id, business_system_id) values (?, ?)", loginName, SYSTEM_ID);
		jdbc.update("insert into security_role (id, name, code, type, is_public, is_system, is_auth_strategy, enabled, business_system_id, record_date) values (?, ?, ?, '2', 0, 0, 0, 1, ?, now())",
				roleId, roleId, roleId, SYSTEM_ID);
		// Makes the account a member of the role, so the grants below apply to it.
		jdbc.update("insert into security_role_account (role_id, account_id) values (?, ?)", roleId, loginName);
		// 三个应用资源: 授予 view、授予 exec、未授权
		AppResource[] resources = new AppResource[3];
		String[] permissions = { "view", "exec", null };
		for (int i = 0; i < 3; i++) {
			resources[i] = new AppResource();
			resources[i].setCode("c" + i + suffix);
			// content is the path checked against the request, e.g. "web/res0-<suffix>", requested
			// below as "/web/res0-<suffix>".
			resources[i].setContent("web/res" + i + "-" + suffix);
			jdbc.update("insert into security_app_resource (id, name, code, content, type, enabled) values (?, ?, ?, ?, '1', 1)",
					resources[i].getCode(), resources[i].getCode(), resources[i].getCode(), resources[i].getContent());
			if (permissions[i] != null) {
				// Permission strings take the form "function:<code>:<permission>", e.g.
				// "function:c0<suffix>:view"; resource 2 gets no grant.
				jdbc.update("insert into security_app_resource_grant (id, role_id, app_resource_id, permission) values (?, ?, ?, ?)",
						"g" + i + suffix, roleId, resources[i].getCode(), "function:" + resources[i].getCode() + ":" + permissions[i]);
			}
			// The test relies on the filter matching requests against this in-memory list, not
			// against the table rows.
			RightConstants.APPRES_LIST.add(resources[i]);
		}
		// The finally block removes the resources even when an assertion fails, since the list is
		// shared by every later test in the process.
		try {
			// 没有用户视图 -> noRightUrl
			HttpResponse<String> anonymous = get("/" + resources[2].getContent(), null);
			assertEquals(302, anonymous.statusCode());
			assertTrue(location(anonymous).endsWith("/noRight.html"), location(anonymous));

			// 超级管理员通过 (过滤器放行后没有该页面: 404)
			String adminSession = login(ADMIN, ADMIN_PASSWORD).getSession().getId().toString();
			// 404 means the filter let the request through and nothing exists at that path.
			assertEquals(404, get("/" + resources[2].getContent(), adminSession).statusCode());
			// Ends the admin's subject on the test thread before the plain user logs in on it.
			SecurityUtils.getSubject().logout();

			// 普通用户: view 或 exec 权限放行, 没有权限 -> noRightUrl
			String userSession = login(loginName, "pw").getSession().getId().toString();
			assertEquals(404, get("/" + resources[0].getContent(), userSession).statusCode());
			assertEquals(404, get("/" + resources[1].getContent(), userSession).statusCode());
			HttpResponse<String> denied = get("/" + resources[2].getContent(), userSession);
			// The resource with no grant is refused with the same redirect an anonymous request
			// gets.
			assertEquals(302, denied.statusCode());
			assertTrue(location(denied).endsWith("/noRight.html"), location(denied));
		} finally {
			for (AppResource resource : resources) {
				RightConstants.APPRES_LIST.remove(resource);
			}
		}
	}

	/** 类型 5 的用户访问 web/verticalMain.jsp: 登出并转到登录页, 不再往下走过滤器链 */
	@Test
	void typeFiveUserOnTheVerticalMainPageIsLoggedOutAndNotPassedOn() throws Exception {
		String loginName = "u" + UUID.randomUUID().toString().replace("-", "");
		JdbcTemplate jdbc = new JdbcTemplate((DataSource) bean("dataSource"));
		// As above, but with account type '5'.
		jdbc.update("insert into security_account (id, name, login_name, password, status, is_system, is_master, type, enabled, record_date) values (?, ?, ?, ?, '1', 0, 1, '5', 1, now())",
				loginName, loginName, loginName, CryptoUtils.md5(loginName + "pw"));
		jdbc.update("insert into security_business_sys_account (account_id, business_system_id) values (?, ?)", loginName, SYSTEM_ID);
		login(loginName, "pw");
		// Only getRequestURI and getContextPath are answered; every other method returns null, so
		// a filter call to a method with a primitive return type would throw NullPointerException.
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { HttpServletRequest.class },
				(proxy, method, args) -> method.getName().equals("getRequestURI") ? "/web/verticalMain.jsp" : method.getName().equals("getContextPath") ? "" : null);
		List<String> redirects = new ArrayList<>();
		// sendRedirect targets are recorded, and isCommitted reports true once one exists.
		HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { HttpServletResponse.class },
				(proxy, method, args) -> {
					if (method.getName().equals("sendRedirect")) {
						redirects.add((String) args[0]);
					}
					return method.getName().equals("isCommitted") ? !redirects.isEmpty() : null;
				});
		// The lambda chain records the request only if the filter passes it on.
		List<ServletRequest> passedOn = new ArrayList<>();
		((Filter) bean("realmRightFilter")).doFilter(request, response, (req, resp) -> passedOn.add(req));
		// With context path "", exactly one redirect to /web/login.jsp is expected.
		assertEquals(Arrays.asList("/web/login.jsp"), redirects);
		assertTrue(passedOn.isEmpty());
	}

	@Test
	void charValidatorStripsItsCharactersAndPatterns() throws Exception {
		// Each of | ; ' < > ( ) is removed wherever it appears.
		assertEquals("abcdefgh", CharValidator.charValidator("a|b;c'd<e>f(g)h"));
		// Removal runs from "and" up to and including the next "=", so "x and 1=1" keeps "x " and
		// the trailing "1".
		assertEquals("x 1", CharValidator.charValidator("x and 1=1"));
		assertEquals("x 2", CharValidator.charValidator("x or 1=2"));
		// 大小写都去掉; 只去到其后的第一个等号
		assertEquals("x 1", CharValidator.charValidator("x AND 1=1"));
		// Only the first "=" after "and" ends the removal, so ", y=2" survives.
		assertEquals("x 1, y=2", CharValidator.charValidator("x and 1=1, y=2"));
		// Null input gives null back.
		assertNull(CharValidator.charValidator(null));
	}
}

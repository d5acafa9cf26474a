/*
 * Base class for tests that need the running application: it starts the web app once per JVM in
 * embedded Jetty, then offers its Spring beans, Shiro logins on the test thread and HTTP form
 * posts. startWebApp runs before every subclass through @BeforeAll, and the null check under
 * synchronized keeps it to one server. bean() and baseUrl are only usable after that start. The
 * login helpers bind a Subject to the current thread through ThreadContext, and logout after each
 * test unbinds it so the next test starts anonymous.
 */
package framework.right;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.mgt.SecurityManager;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.util.ThreadContext;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;

import framework.common.cache.InitServletBase;
import framework.common.exception.FrameworkException;
import framework.common.tools.ext.CryptoUtils;
import framework.right.service.IAuthenticateServiceDelgate;

/**
 * 测试基类: 以 src/main/webapp 的 web.xml 在本进程内启动 Jetty (与 mvn jetty:run 相同的启动), 整个测试进程共用一个。
 */
public abstract class WebAppSupport {

	public static final String ADMIN = "admin";
	public static final String ADMIN_PASSWORD = "abcd1234";
	/**
	 * Id of the seeded business system, the one the tests log in to and query.
	 */
	public static final String SYSTEM_ID = "00000000000000000000000000000001";

	/**
	 * Set once the server is up, without a trailing slash so that paths starting with "/" can be
	 * appended directly.
	 */
	protected static String baseUrl;
	private static Server server;

	@BeforeAll
	static synchronized void startWebApp() throws Exception {
		if (server == null) {
			// Port 0 lets the OS pick a free port; the real one is read back through getURI.
			server = new Server(0);
			WebAppContext webApp = new WebAppContext("src/main/webapp", "/");
			// Parent-first class loading makes the web app use the test classpath's classes, so
			// static state the tests touch, such as the beans behind InitServletBase, is the app's
			// own.
			webApp.setParentLoaderPriority(true);
			server.setHandler(webApp);
			server.start();
			// Jetty does not fail start() when the web app cannot deploy; the recorded cause is
			// rethrown so every test fails at once.
			if (webApp.getUnavailableException() != null) {
				throw new IllegalStateException(webApp.getUnavailableException());
			}
			baseUrl = server.getURI().toString().replaceAll("/$", "");
		}
	}

	/**
	 * Unchecked cast to the caller's target type; a wrong type surfaces as a ClassCastException
	 * where the result is assigned.
	 */
	protected static <T> T bean(String name) {
		@SuppressWarnings("unchecked")
		T bean = (T) InitServletBase.getBean(name);
		return bean;
	}

	/** 以应用的 SecurityManager 建立当前线程的 Subject */
	protected static Subject subject() {
		SecurityManager securityManager = bean("securityManager");
		// The security manager is bound first so SecurityUtils works on this thread; the subject
		// is then bound so SecurityUtils.getSubject returns this one to the delegate and to
		// AccountHelper.
		ThreadContext.bind(securityManager);
		Subject subject = new Subject.Builder(securityManager).buildSubject();
		ThreadContext.bind(subject);
		return subject;
	}

	/** 如程序一样经 AuthenticateServiceDelgate.loginDelgate 登录 (登录表单提交 md5(loginName+password)) */
	protected static Subject login(String loginName, String password) {
		Subject subject = subject();
		// The password is sent as md5(loginName + password), as the login form does, and
		// FrameworkException is rethrown unchecked so callers need no throws clause.
		try {
			((IAuthenticateServiceDelgate) bean("authenticateServiceDelgate")).loginDelgate(loginName, CryptoUtils.md5(loginName + password));
		} catch (FrameworkException e) {
			throw new IllegalStateException(e);
		}
		return subject;
	}

	@AfterEach
	void logout() {
		// SecurityUtils.getSubject fails with no security manager bound, so tests that never
		// logged in skip the logout; ThreadContext.remove then clears everything bound to the
		// thread.
		if (ThreadContext.getSecurityManager() != null) {
			SecurityUtils.getSubject().logout();
		}
		ThreadContext.remove();
	}

	/**
	 * Reads arguments as key, value pairs, e.g. form("id", "x") gives {id=x}; an odd count throws
	 * ArrayIndexOutOfBoundsException, and LinkedHashMap keeps the order of the posted body.
	 */
	protected static Map<String, String> form(String... keyValues) {
		Map<String, String> form = new LinkedHashMap<>();
		for (int i = 0; i < keyValues.length; i += 2) {
			form.put(keyValues[i], keyValues[i + 1]);
		}
		return form;
	}

	/** 表单 POST 到 /services 下的 REST 服务 */
	protected static String post(String path, Map<String, String> form) throws Exception {
		// A fresh client holds no cookies, so the request is anonymous.
		return post(HttpClient.newHttpClient(), path, form);
	}

	/** 网页登录 (表单 POST /login, 提交 md5(loginName+password)), 返回带着该会话 Cookie 的客户端 */
	protected static HttpClient webLogin(String loginName, String password) throws Exception {
		// The CookieManager keeps the session cookie set by the /login response and sends it with
		// every later request from this client.
		HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
		client.send(HttpRequest.newBuilder(URI.create(baseUrl + "/login")).header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString("loginName=" + loginName + "&password=" + CryptoUtils.md5(loginName + password))).build(),
				HttpResponse.BodyHandlers.ofString());
		return client;
	}

	/** 以 client (如 webLogin 所得的会话) 表单 POST 到 /services 下的 REST 服务 */
	protected static String post(HttpClient client, String path, Map<String, String> form) throws Exception {
		// Keys and values are URL-encoded as UTF-8 and joined with "&", e.g. {id=a b} becomes
		// "id=a+b".
		String body = form.entrySet().stream()
				.map(e -> URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8) + "=" + URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8))
				.collect(Collectors.joining("&"));
		HttpRequest request = HttpRequest.newBuilder(URI.create(baseUrl + "/services" + path))
				.header("Content-Type", "application/x-www-form-urlencoded").header("Accept", "application/json")
				.POST(HttpRequest.BodyPublishers.ofString(body)).build();
		HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());
		// The default HttpClient does not follow redirects, so only 4xx and 5xx statuses throw; a
		// 3xx response returns its body.
		if (response.statusCode() >= 400) {
			throw new IllegalStateException(path + " -> HTTP " + response.statusCode() + ": " + response.body());
		}
		return response.body();
	}
}

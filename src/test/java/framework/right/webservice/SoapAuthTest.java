/*
 * Runs the deployed SOAP account service end to end through CXF client proxies, checking that
 * calls carrying a valid session id and ticket in the SOAP header succeed and that bad headers
 * fail. Each test logs in as the admin, takes an SSO token from the authenticate web service and
 * writes its session id and ticket to TOKEN_FILE before building the client that sends them. The
 * token file is the only state shared between tests, and it is removed after each one.
 */
package framework.right.webservice;

import static org.junit.jupiter.api.Assertions.*;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;

import org.apache.cxf.frontend.ClientProxyFactoryBean;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import framework.right.AccountJobsTest;
import framework.right.WebAppSupport;
import framework.right.domain.Account;
import framework.right.service.IAccountMgrService;
import framework.right.vo.AccountVO;
import framework.right.webservice.interceptor.AddSoapHeaderInterceptor;
import framework.right.webservice.vo.AuthToken;

/** J18: SOAP 帐号服务的认证消息头 (客户端 AddSoapHeaderInterceptor, 服务端 AuthInterceptor) */
class SoapAuthTest extends WebAppSupport {

	/** 客户端拦截器从类路径读取 tokenTest.properties: 写在测试类所在的类路径目录 */
	private static final Path TOKEN_FILE = Path.of(URI.create(SoapAuthTest.class.getProtectionDomain().getCodeSource().getLocation().toString()))
			.resolve("tokenTest.properties");

	@AfterEach
	void removeTokenFile() throws Exception {
		// Deleting the file after each test stops one test's token from reaching the next;
		// deleteIfExists also copes with tests that never wrote it.
		Files.deleteIfExists(TOKEN_FILE);
	}

	@Test
	void aValidTicketReadsTheAccount() throws Exception {
		AuthToken token = ssoToken();
		writeToken(token.getSessionId(), token.getTicket());
		IAccountWebService client = client(true);
		// The record fetched with SYSTEM_ID is expected to be the admin account, so a wrong header
		// would show up here as a fault rather than a mismatch.
		AccountVO account = (AccountVO) client.get(SYSTEM_ID);
		assertEquals(ADMIN, account.getLoginName());
		AccountVO created = new AccountVO();
		// The nanoTime suffix gives a new login name on every run, so save never meets an existing
		// account.
		created.setLoginName("soap" + System.nanoTime());
		created.setName(created.getLoginName());
		created.setPassword("pwd");
		created.setIsMaster(true);
		assertEquals("success", client.save(created));
	}

	@Test
	void getByPageReturnsTheAccountsToTheClient() throws Exception {
		AuthToken token = ssoToken();
		writeToken(token.getSessionId(), token.getTicket());
		// The session id is also passed as a call argument, with page 1 and size 10; the admin
		// only has to appear somewhere on that page.
		assertTrue(client(true).getByPage(token.getSessionId(), 1, 10).stream().anyMatch(a -> ADMIN.equals(a.getLoginName())));
	}

	@Test
	void updateChangesTheNameAndKeepsRolesAndSystems() throws Exception {
		IAccountMgrService accounts = bean("accountMgrService");
		String systemId = AccountJobsTest.newSystem().getId();
		// The system and its admin account are created before the token is taken, so the SOAP call
		// can read the account.
		String id = accounts.saveSysAdminAccount(AccountJobsTest.newAccount(AccountJobsTest.unique("soapadm")), systemId).getId();
		AuthToken token = ssoToken();
		writeToken(token.getSessionId(), token.getTicket());
		IAccountWebService client = client(true);
		AccountVO vo = (AccountVO) client.get(id);
		vo.setName("改名");
		assertEquals("success", client.update(vo));
		// The system's admin list must hold exactly one account, carrying the new name, so the
		// update kept the account linked to that system.
		assertEquals(List.of("改名"), accounts.getSystemAdminList(systemId).stream().map(Account::getName).collect(Collectors.toList()));
	}

	@Test
	void missingHeaderUnknownSessionAndWrongTicketAreFaults() throws Exception {
		AuthToken token = ssoToken();
		// No token file has been written yet in this test, and without the interceptor no header
		// is sent at all.
		assertFault("SOAP消息头格式不对", () -> client(false).get(SYSTEM_ID));
		writeToken("no-such-session", token.getTicket());
		// The ticket is real but the session id is unknown.
		assertFault("没找到相关的用户视图对象", () -> client(true).get(SYSTEM_ID));
		writeToken(token.getSessionId(), "wrong-ticket");
		// The session is valid but the ticket does not match it.
		assertFault("ticket不一致", () -> client(true).get(SYSTEM_ID));
	}

	private static AuthToken ssoToken() {
		// The admin login must come before loginSSO, which is called with null as its second
		// argument.
		login(ADMIN, ADMIN_PASSWORD);
		return ((IAuthenticateWebService) bean("authenticateWebService")).loginSSO(SYSTEM_ID, null);
	}

	private static IAccountWebService client(boolean withHeader) {
		ClientProxyFactoryBean factory = new ClientProxyFactoryBean();
		factory.setServiceClass(IAccountWebService.class);
		factory.setAddress(baseUrl + "/services/accountWebService");
		if (withHeader) {
			// Only this out-interceptor adds the auth header; without it the request carries none.
			factory.getOutInterceptors().add(new AddSoapHeaderInterceptor());
		}
		return (IAccountWebService) factory.create();
	}

	private static void writeToken(String sessionId, String ticket) throws Exception {
		Properties properties = new Properties();
		properties.setProperty("sessionid", sessionId);
		properties.setProperty("ticket", ticket);
		try (OutputStream out = new FileOutputStream(TOKEN_FILE.toFile())) {
			// The file is overwritten on each call, so the most recent token is the one the next
			// client sends.
			properties.store(out, null);
		}
	}

	private static void assertFault(String message, org.junit.jupiter.api.function.Executable call) {
		Exception e = assertThrows(Exception.class, call);
		// The message only has to contain the expected text; a null message becomes "null" and
		// fails the check, and e.toString() is shown on failure.
		assertTrue(String.valueOf(e.getMessage()).contains(message), e.toString());
	}
}

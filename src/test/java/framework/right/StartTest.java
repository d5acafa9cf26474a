/*
 * Checks the state the app starts with: the seeded admin logs in through the app's login delegate,
 * a wrong password is refused by Shiro, and the seeded business system is returned by its REST
 * service.
 */
package framework.right;

import static org.junit.jupiter.api.Assertions.*;

import org.apache.shiro.authc.AccountException;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.subject.Subject;
import org.junit.jupiter.api.Test;

import framework.right.utils.AccountHelper;
import framework.right.utils.UserView;

/** 启动: 种子数据与 J1 本地登录 */
class StartTest extends WebAppSupport {

	@Test
	void seededSuperAdminLogsInThroughTheRealm() {
		// login goes through the same delegate as the login form, which also fills the session
		// attributes read below.
		Subject subject = login(ADMIN, ADMIN_PASSWORD);
		assertTrue(subject.isAuthenticated());
		UserView userView = AccountHelper.getUserView();
		assertEquals(ADMIN, userView.getLoginName());
		assertTrue(userView.hasSuperAdmin());
		// After login both loginId and businessSystemId are expected to hold the seeded system's
		// id.
		assertEquals(SYSTEM_ID, AccountHelper.getAttribute("loginId"));
		assertEquals(SYSTEM_ID, AccountHelper.getAttribute("businessSystemId"));
	}

	@Test
	void wrongPasswordIsRefused() {
		// A bare, unauthenticated subject is used so that the refusal comes from Shiro's own login
		// call rather than from the wrapping in the login helper.
		Subject subject = subject();
		assertThrows(AccountException.class, () -> subject.login(new UsernamePasswordToken(ADMIN, "wrong")));
		assertFalse(subject.isAuthenticated());
	}

	@Test
	void seededBusinessSystemIsServedOverRest() throws Exception {
		String json = post("/businessSystem/getBusinessSystemById", form("id", SYSTEM_ID));
		// The raw JSON is passed as the failure message so a mismatch shows the full response.
		assertTrue(json.contains("\"flag\":\"success\"") && json.contains("权限管理系统"), json);
	}
}

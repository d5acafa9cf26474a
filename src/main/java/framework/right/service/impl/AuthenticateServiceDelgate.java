/*
 * Logs a user in through Shiro from code, then completes the session. It copies the current system
 * id into the session and has the authentication service rebuild the user view with roles and
 * permissions.
 */
package framework.right.service.impl;

import framework.common.exception.FrameworkException;
import framework.right.service.IAppResourceMgrService;
import framework.right.service.IAuthenticateService;
import framework.right.service.IAuthenticateServiceDelgate;
import framework.right.utils.AccountHelper;
import framework.right.utils.UserView;

import javax.annotation.Resource;
import javax.servlet.http.HttpSession;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.subject.Subject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class AuthenticateServiceDelgate implements IAuthenticateServiceDelgate{
	protected Logger log = LoggerFactory.getLogger(this.getClass());
	@Resource
	private IAuthenticateService authenticateService;
	@Resource
	private IAppResourceMgrService appResourceMgrService;
	/**
	 * Order matters: subject.login must succeed first, because Shiro throws on failed
	 * authentication and the later steps read the UserView stored in the session under
	 * AccountHelper.USER_VIEW. The token asks Shiro to remember the user. The system id is stored
	 * under two session keys. Finally, the view returned by installUserView replaces the one in
	 * the session.
	 */
	@Override
	public void loginDelgate(String loginName, String password) throws FrameworkException {
		log.debug("正在模拟shiro登录操作...");
		Subject subject = SecurityUtils.getSubject();
		UsernamePasswordToken token = new UsernamePasswordToken(loginName,password,true);
		subject.login(token);
		HttpSession session = AccountHelper.getSession();
		UserView user = (UserView)AccountHelper.getAttribute(AccountHelper.USER_VIEW);
		session.setAttribute("currBusinessSystemId", user.getCurSystemId());
		session.setAttribute("businessSystemId", user.getCurSystemId());
		AccountHelper.setUserView((UserView) authenticateService.installUserView(user));
	}
}

/*
 * Handles form logins. It reads loginName and password from the POST, passes them to the
 * authenticateServiceDelgate bean's loginDelgate, and answers with UTF-8 plain text. Success
 * writes "success". An AuthenticationException gives status 401 with the exception message as the
 * body. A FrameworkException is rethrown as ServletException.
 */
package framework.web;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.AuthenticationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import framework.common.cache.InitServletBase;
import framework.common.exception.FrameworkException;
import framework.right.service.IAuthenticateServiceDelgate;

/**
 * 网页登录：表单 POST loginName、password（md5(loginName + 密码)），经 AuthenticateServiceDelgate.loginDelgate 登录，
 * 成功后客户端持有 Shiro 会话 Cookie；登录被拒绝时返回 Realm 的消息（401），不留会话
 */
public class LoginServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(LoginServlet.class);

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String loginName = request.getParameter("loginName");
		// The bean is looked up by name on every request, so the Spring context must already have
		// been loaded at start-up.
		IAuthenticateServiceDelgate delgate = (IAuthenticateServiceDelgate) InitServletBase.getBean("authenticateServiceDelgate");
		// The content type is set before getWriter is called, so the writer encodes the Chinese
		// Realm messages as UTF-8.
		response.setContentType("text/plain;charset=UTF-8");
		try {
			delgate.loginDelgate(loginName, request.getParameter("password"));
			response.getWriter().write("success");
		} catch (AuthenticationException e) {
			log.debug("登录被拒绝: {}", loginName);
			// Logging the subject out ends any session the rejected attempt opened, so the client
			// keeps no session.
			SecurityUtils.getSubject().logout();
			// The status is set before the body is written, because writing can commit the
			// response and lock the status.
			response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
			response.getWriter().print(e.getMessage());
		} catch (FrameworkException e) {
			throw new ServletException(e);
		}
	}
}

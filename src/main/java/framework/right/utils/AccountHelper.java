/*
 * Reaches the session of the current Shiro Subject. Reads go through currentSession, which never
 * creates a session and turns a missing security manager or a failed session into null; writes
 * create a session when none exists. The user view is kept under the USER_VIEW attribute, and
 * getUserViewBySessionId fetches it from another session through the security manager by id.
 */
package framework.right.utils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.UnavailableSecurityManagerException;
import org.apache.shiro.mgt.SecurityManager;
import org.apache.shiro.mgt.SessionsSecurityManager;
import org.apache.shiro.session.Session;
import org.apache.shiro.session.SessionException;
import org.apache.shiro.session.mgt.DefaultSessionKey;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.web.servlet.ShiroHttpSession;
import org.apache.shiro.web.util.WebUtils;

/**
 * 当前登录用户的会话访问工具（基于 Shiro 当前 Subject 的会话）
 */
public class AccountHelper {

	/**
	 * 会话中保存用户视图的属性名
	 */
	public static final String USER_VIEW = "USER_VIEW";

	/**
	 * 当前会话，不创建；没有安全管理器或会话时返回 null
	 */
	private static Session currentSession() {
		try {
			// Passing false means a visitor without a session gets null here instead of a new
			// session.
			return SecurityUtils.getSubject().getSession(false);
		} catch (UnavailableSecurityManagerException e) {
			return null;
		} catch (SessionException e) {
			return null;
		}
	}

	/**
	 * 读取当前会话属性，没有会话时返回 null
	 * 
	 * @param key
	 * @return
	 */
	public static Object getAttribute(String key) {
		Session session = currentSession();
		if (session == null) {
			return null;
		}
		try {
			// A stopped or expired session throws SessionException on access, which is reported as
			// no value.
			return session.getAttribute(key);
		} catch (SessionException e) {
			return null;
		}
	}

	/**
	 * 设置当前会话属性（没有会话时创建）
	 * 
	 * @param key
	 * @param value
	 */
	public static void setAttribute(String key, Object value) {
		// getSession() without an argument creates a session when the subject has none, so a write
		// never finds it missing.
		SecurityUtils.getSubject().getSession().setAttribute(key, value);
	}

	/**
	 * 当前用户视图，未登录时返回 null
	 * 
	 * @return
	 */
	public static UserView getUserView() {
		Object userView = getAttribute(USER_VIEW);
		// A missing attribute and one holding another type both give null.
		return userView instanceof UserView ? (UserView) userView : null;
	}

	/**
	 * 保存当前用户视图（重新设置属性，持久化的会话随之更新）
	 * 
	 * @param userView
	 */
	public static void setUserView(UserView userView) {
		setAttribute(USER_VIEW, userView);
	}

	/**
	 * 以 HttpSession 形式访问当前 Shiro 会话（属性与 getAttribute/setAttribute 相通）
	 * 
	 * @return
	 */
	public static HttpSession getSession() {
		Subject subject = SecurityUtils.getSubject();
		HttpServletRequest request = WebUtils.getHttpRequest(subject);
		// When the subject is not tied to a web request, request is null and the wrapper gets no
		// servlet context.
		return new ShiroHttpSession(subject.getSession(), request, request == null ? null : request.getServletContext());
	}

	/**
	 * 按会话ID取得（其他客户端的）用户视图，并附上该会话的 HttpSession；会话不存在、已失效或未登录时返回 null
	 * 
	 * @param sessionId
	 * @return
	 */
	public static UserView getUserViewBySessionId(String sessionId) {
		if (StringUtils.isBlank(sessionId)) {
			return null;
		}
		try {
			SecurityManager securityManager = SecurityUtils.getSecurityManager();
			// Only a SessionsSecurityManager can look sessions up by key; any other manager yields
			// null.
			if (!(securityManager instanceof SessionsSecurityManager)) {
				return null;
			}
			Session session = ((SessionsSecurityManager) securityManager).getSession(new DefaultSessionKey(sessionId.trim()));
			if (session == null) {
				return null;
			}
			Object userView = session.getAttribute(USER_VIEW);
			if (!(userView instanceof UserView)) {
				return null;
			}
			((UserView) userView).setSession(new ShiroHttpSession(session, null, null));
			return (UserView) userView;
		} catch (UnavailableSecurityManagerException e) {
			return null;
		} catch (SessionException e) {
			return null;
		}
	}

	/**
	 * 当前用户是否拥有权限串，权限串为空时返回 false
	 * 
	 * @param permission
	 * @return
	 */
	public static boolean isPermitted(String permission) {
		// Blank input returns false before Shiro is asked, and a missing security manager also
		// gives false.
		if (StringUtils.isBlank(permission)) {
			return false;
		}
		try {
			return SecurityUtils.getSubject().isPermitted(permission);
		} catch (UnavailableSecurityManagerException e) {
			return false;
		}
	}
}

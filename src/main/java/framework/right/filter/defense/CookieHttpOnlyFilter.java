/*
 * Shiro path filter that, on each matched request, adds a Set-Cookie header re-issuing the current
 * session id with a fixed Path plus the Secure and HttpOnly attributes, then lets the chain
 * continue.
 */
package framework.right.filter.defense;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.shiro.web.filter.PathMatchingFilter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Cookie全局跨站脚本攻击过滤器
 */
public class CookieHttpOnlyFilter extends PathMatchingFilter {
	private static final Logger LOG = LoggerFactory.getLogger(CookieHttpOnlyFilter.class);

	@Override
	protected boolean onPreHandle(ServletRequest request, ServletResponse response, Object mappedValue) {
		LOG.debug("cookie is filtered");
		HttpServletRequest req = (HttpServletRequest) request;
		HttpServletResponse resp = (HttpServletResponse) response;
		// getSession() creates a session if none exists, so the header always carries an id.
		resp.addHeader("SET-COOKIE", "JSESSIONID=" + req.getSession().getId() + ";"+  //JSESSIONID基于当前的Session
				"Path=/framework-minisys-jsp-2.1/;"+
				"secure;" +
				"HttpOnly");
		return true;
	}
}

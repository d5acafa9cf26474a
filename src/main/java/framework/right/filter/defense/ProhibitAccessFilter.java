/*
 * Shiro path filter that blocks every request on the paths it is mapped to. onPreHandle always
 * returns false, so the rest of the chain never runs; Shiro's AdviceFilter still calls postHandle
 * afterwards, and that redirects the client to the context path plus prohibitedUrl.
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
 * 禁止访问路径过滤器
 */
public class ProhibitAccessFilter extends PathMatchingFilter {
	private static final Logger LOG = LoggerFactory.getLogger(ProhibitAccessFilter.class);

	/**
	 * Taken relative to the context path: with context /app the redirect target is
	 * /app/bin/Main.html.
	 */
	private String prohibitedUrl = "bin/Main.html" ;
	public String getProhibitedUrl() {
		return prohibitedUrl;
	}

	@Override
	protected boolean onPreHandle(ServletRequest request, ServletResponse response, Object mappedValue) {
		/* 禁止指定url的所有http请求类型的请求 */
		LOG.debug("URL地址[" + ((HttpServletRequest) request).getRequestURL() + "]的访问被禁止");
		return false;
	}

	@Override
	protected void postHandle(ServletRequest request, ServletResponse response) throws Exception {
		HttpServletRequest req = (HttpServletRequest) request;
		HttpServletResponse resp = (HttpServletResponse) response;
		
		// 访问路径被禁止情况下，进行以下操作
		String targetUrl = req.getContextPath()+"/"+prohibitedUrl;
		resp.sendRedirect(targetUrl);
	}

	public void setProhibitedUrl(String prohibitedUrl) {
		this.prohibitedUrl = prohibitedUrl;
	}
}

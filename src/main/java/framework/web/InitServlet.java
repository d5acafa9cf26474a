/*
 * Builds the Spring XML application context when the servlet starts and closes it when the servlet
 * is destroyed. It reads the context location from the contextConfigLocation init parameter. After
 * a successful refresh, the context is published in two places: as the root web application
 * context attribute of the servlet context, and in the inherited context field.
 */
package framework.web;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.XmlWebApplicationContext;

import framework.common.cache.InitServletBase;

/**
 * 启动 Servlet：加载 Spring XML 上下文（init-param contextConfigLocation），
 * 注册为根 Web 上下文，并供 getBean 按名称取 Bean
 */
public class InitServlet extends InitServletBase {
	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(InitServlet.class);

	private XmlWebApplicationContext webContext;

	@Override
	public void init() throws ServletException {
		String configLocation = getInitParameter("contextConfigLocation");
		log.info("开始初始化 Spring 上下文，配置文件: {}", configLocation);
		ServletContext servletContext = getServletContext();
		XmlWebApplicationContext ctx = new XmlWebApplicationContext();
		// The init parameter must be present, because trim() on a null location throws
		// NullPointerException before any context is built.
		ctx.setConfigLocation(configLocation.trim());
		ctx.setServletContext(servletContext);
		// A refresh failure is rethrown as ServletException, so the container does not put the
		// servlet into service. The two publishing steps below are skipped, so no half-built
		// context is exposed.
		try {
			ctx.refresh();
		} catch (RuntimeException e) {
			log.error("Spring 上下文初始化失败", e);
			throw new ServletException("Spring 上下文初始化失败: " + e.getMessage(), e);
		}
		servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, ctx);
		webContext = ctx;
		context = ctx;
		log.info("Spring 上下文初始化完成");
	}

	@Override
	public void destroy() {
		if (webContext != null) {
			log.info("关闭 Spring 上下文");
			getServletContext().removeAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE);
			// The shared field is cleared only if it still points at this servlet's context, so a
			// context placed there by another initialiser is left alone.
			if (context == webContext) {
				context = null;
			}
			webContext.close();
			webContext = null;
		}
		super.destroy();
	}
}

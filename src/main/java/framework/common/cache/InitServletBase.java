/*
 * A servlet base exposing a statically held Spring context so code without injection can fetch
 * beans by name, getting null instead of an exception when the context is unset or the name is
 * unknown.
 */
package framework.common.cache;

import javax.servlet.http.HttpServlet;

import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.context.ApplicationContext;

/**
 * 持有 Spring 上下文的 Servlet 基类，按名称提供 Bean
 */
public class InitServletBase extends HttpServlet {
	private static final long serialVersionUID = 1L;

	/**
	 * Spring 上下文，启动时设置
	 */
	public static ApplicationContext context;

	/**
	 * 按名称取 Bean；上下文未初始化或 Bean 不存在时返回 null
	 */
	public static Object getBean(String name) {
		// The static field is read once so the null check and the lookup use the same context.
		ApplicationContext ctx = context;
		if (ctx == null || name == null || !ctx.containsBean(name)) {
			return null;
		}
		try {
			return ctx.getBean(name);
		} catch (NoSuchBeanDefinitionException e) {
			return null;
		}
	}
}

package framework.web;

/**
 * 扩展启动 Servlet：与 InitServlet 相同地加载 Spring 上下文，供会话存储等扩展组件按名称取 Bean（如 mongoTemplate）
 */
public class InitExtServlet extends InitServlet {
	private static final long serialVersionUID = 1L;
}

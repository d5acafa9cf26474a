package framework.right.interceptor;

/**
 * 实体授权拦截器
 */
public class EntityResourceIntercepter   {	
	
}

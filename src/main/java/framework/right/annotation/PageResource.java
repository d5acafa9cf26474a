package framework.right.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 页面级别权限标签(推荐使用安全标签)
 * 一般页面资源都是通过角色来对特定的人进行分配权限
 * @deprecated
 */
@Deprecated
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Target({ ElementType.TYPE, ElementType.METHOD })
public @interface PageResource {
	
	/**
	 * 时间戳
	 */
	String[] key();
	
	/**
	 * 不能超过三级
	 */
	String[] pages() default {};
	
	/**
	 * 描述信息
	 */
	String[] name() default {};
	
	/**
	 * page 对应的路径(pages参数里面的最后一个)
	 */
	
	String[] value() default {};
}

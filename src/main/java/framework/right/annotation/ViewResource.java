package framework.right.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * <p>Title: ViewResource.java</p>
 *
 * <p>Description: 在类上面或方法上面定义一个资源配置信息.
 * 这个注解要实现自动扫描方法上面的注解内容
 * 核心对象，标识这个类属于<strong>功能资源/采集项</strong>
 * 本注解作为基础拓展存在
 * 视图对象有页面[其实是配置JS，JSP，公共的CSS等]
 * </p>
 */
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Target({ ElementType.TYPE, ElementType.METHOD })
public @interface ViewResource {

	/**
	 * 默认是功能资源
	 * @return
	 */
	ResourceType resource() default ResourceType.FUNCTION;

	// Has no default, so every @ViewResource must name itself. testRes2 in Test shows two entries
	// on one method that differ only in name, description and accTypeVal.
	String name();

	/**
	 * 资源对应的code，号，类型，唯一标识
	 * @return
	 */
	String code() default "";

	/**
	 * 资源对应的url,如果打开url不一致，那么有可能配置这个
	 * @return
	 */
	String url() default "";

	/**
	 * 描述
	 * @return
	 */
	String description() default "";


	/**
	 * 资源配置类型,USER：用户配置，ROLE：角色配置（默认）,用在不同的场景下。比如新增用户按钮，总是给用户显示
	 * 程序中只维护一个accType这个变量
	 * 
	 * @return
	 */
	String accType() default "";

	/**
	 * 账户值。如用户的ID，或角色ID。如果是用户，那么对某个用户有效。如果是角色，那么对有这个角色的用户有效
	 * 如果配置了，针对功能资源动态角色有效(目前不用配置)
	 * 程序中只维护一个accType这个变量
	 * @return
	 */
	String accTypeVal() default "";
	
	/**
	 * 排序
	 * @return
	 */
	int orderNo() default 0;
	
	/**
	 * 是否对超级管理员有效
	 * 
	 * @return
	 */
	boolean forSuperAdmin() default false;
	
	/**
	 * 这里对应的含义是"所属视图类":
	 * 一对多 
	 * 多个视图中都要用到的按钮，可以配置该属性,
	 * 比如 app，h5之类的系统服务
	 * @return
	 */
	Class[] viewObject() default {};

}

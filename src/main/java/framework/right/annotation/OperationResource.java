package framework.right.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * <p>Title: OperationResource.java</p>
 *
 * <p>Description:操作资源注解。比如新增某个Method声明的操作资源名字叫"user:add",
 * 那么就是在用户或角色后面出现一个按钮，按钮的值叫"用户:新增"。 资源编码也字段也在进行弱化，以name为准，跟权限编码同一，替换掉原来的功能资源中的资源URL，这里的name在使用中
 * 就是前台页面以及后台service中的判断等。
 * </p>
 * 这个注解专门用于配置操作资源信息
 */
@Target( { ElementType.TYPE, ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface OperationResource {

	/**
	 * 资源类型,这里会使用到枚举类型
	 * @return
	 */
	ResourceType type() default ResourceType.OPERATION;
	
	/**
	 * 排序
	 * @return
	 */
	int orderNo() default 0 ;

	/**
	 * 这里对应的含义是"资源名称"
	 * @return
	 */
	String name() ;

	/**
	 * 这里对应的含义是"资源编码"，用来表示某个资源。标识编码，资源的唯一标识，一般配置成name.前台页面用code来进行标识某个按钮或者超链接
	 * 后台要获取操作资源，也是根据code来进行查询一个操作。
	 * @return
	 */
	String code() default "";

	/**
	 * 这里对应的含义是"资源URL" 针对操作资源的方法，配置这个url似乎没有意义了。功能资源的方法url需要配置
	 * @return
	 */
	String url() default "";

	/**
	 * 这里对应的含义是"账号类型":如果是只有角色才有,则这里的值应该是role
	 * 
	 * @return
	 */
	String accType() default "";

	/**
	 * 这里对应的含义是"账号类型值"，如果accType是role，这里就是roleId
	 * 
	 * @return
	 */
	String accTypeVal() default "";
	
	// Has no default, so every @OperationResource must set viewResCode, just as it must set name.
	String viewResCode();
	
	/**
	 * "资源描述"
	 * @return
	 */
	String description() default "";
	
	/**
	 * 是否对超级管理员有效
	 * 
	 * @return
	 */
	boolean forSuperAdmin() default false;
	
	/**
	 * 这里对应的含义是"所属视图类":
	 * 一对多 
	 * 多个视图中都要用到的按钮，可以配置该属性,只能初始化的时候使用
	 * @return
	 */
	Class[] viewObject() default {};
	
	
}

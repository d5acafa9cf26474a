package framework.right.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据服务注解
 *
 */
@Target({ElementType.METHOD, ElementType.FIELD,ElementType.ANNOTATION_TYPE,ElementType.CONSTRUCTOR,ElementType.PARAMETER })
@Retention(RetentionPolicy.RUNTIME)
public @interface ServiceRes {
	
	
	/**
	 * 传输协议
	 * @return
	 */
	String protocol() default "1";
	
	/**
	 * 是否可重复调用
	 * @return
	 */
	String repeatProtocol() default "1";
	
	/**
	 * 这里对应的含义是是否可用 默认可用
	 * @return
	 */
	boolean enabled() default true;
	
	/**
	 * 这里对应的含义是是都是系统性方法  系统性方法 安全认证默认通过
	 * @return
	 */
	boolean isSystem() default false;
	
	/**
	 * 数据服务状态是否注册
	 * @return
	 */
	boolean isRegister() default true;
	
	/**
	 * 数据服务层级
	 * @return
	 */
	String layerOrder() default "";
	
	/**
	 * 方法路径
	 * @return
	 */
	String url() default "";
	
	/**
	 * 数据服务名字
	 * @return
	 */
	String name() default "";
	
	/**
	 * 数据服务ID（随时间变化）
	 * @return
	 */
	String serviceId() default "";
	
	/**
	 * 数据服务描述
	 * @return
	 */
	String description() default "";
	
	/**
	 * 是否只给超级管理员用的接口
	 * @return
	 */
	String forSupperadmin() default "";
	
	/**
	 * 序号
	 * @return
	 */
	String orderNo() default "";
	
	/**
	 * 参数列表  除去MPSession mpSession还有request与response,返回String["name","email"]格式的参数列表
	 * @return
	 */
	String parameters() default "";
	
	/**
	 * 业务ID, 使用时必须不等于null，而且长度不为0
	 * @return
	 */
	String bussinessId();
	
	/**
	 * 登录者，本注解使用是，接口需要第一个配置为loginId的参数名 
	 * @return
	 */
	String loginName();
}

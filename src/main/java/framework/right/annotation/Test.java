/*
 * Sample controller showing how ViewResource is placed on a class and on request-mapped methods.
 * It shows a FUNCTION resource, an entry scoped by accType and accTypeVal, and a ViewResources
 * wrapper carrying two entries on one method.
 */
package framework.right.annotation;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 
 * <p>Title: Test.java</p>
 *
 * <p>Description: 目前命名就是"类对象"+Resource。
 * 不需要单独写功能资源的一个表，这个表在前期可能和菜单资源结合起来！减负菜单表一些代码
 * 每个类[也叫资源对象]，都可以声明属于哪个菜单
 * </p>
 */
@ViewResource(name = "功能测试")
@RequestMapping("/test")
public class Test {
	
	/**
	 * Standalone entry point, separate from the request mappings.
	 */
	public static void main(String[] args) {
		// Prints whatever ResourceType.FUNCTION returns from toString, which is the constant name
		// unless the enum overrides it.
		System.out.println(ResourceType.FUNCTION.toString());
	}
	
	
	/**
	 * 功能资源
	 */
	@ViewResource(
					name = "功能资源",
				  description = "功能资源说明",
				  resource = ResourceType.FUNCTION)
	@RequestMapping("/testRes")
	public void testRes(){
	}

	
	/**
	 * 
	 * 配置变量参数信息
	 */
	@ViewResource(
				  name = "功能资源",
				  description = "变量方式处理",
				  accType = "name",
				  accTypeVal = "zhangsan")
	@RequestMapping("/testRes")
	public void testRes(@PathVariable("name") String name){
	}
	
	/**
	 * 
	*  多个url访问的同一个方法
	 */
	@ViewResources(value = {
						 @ViewResource(name = "功能资源", 
								   description = "/test/testRes/zhangsan 变量方式处理|/test/testRes?name=zhangsan",
								   accType = "name",
								   accTypeVal = "zhangsan"),
						 @ViewResource(name = "功能资源2", 
						   description = "/test/testRes/lisi 变量方式处理|/test/testRes?name=lisi",
						   accType = "name",
						   accTypeVal = "lisi")
						   } )
	@RequestMapping("/testRes")
	public void testRes2(@PathVariable("name") String name){
	}
	
}

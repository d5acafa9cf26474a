package framework.right.annotation;

/**
 * 
 * <p>Title: ResourceType.java</p>
 *
 * <p>Description: 资源类型。name 为权限串的前缀，如 function:编码:view、field:编码:exec</p>
 */
public enum ResourceType {

	/**
	 * 功能资源
	 */
	FUNCTION("function"),

	/**
	 * 操作资源（按功能资源授权）
	 */
	OPERATION("operation"),

	/**
	 * 字段（属性）资源
	 */
	FIELD("field");

	private final String name;

	private ResourceType(String name) {
		this.name = name;
	}

	/**
	 * 权限串前缀
	 * 
	 * @return
	 */
	public String getName() {
		return name;
	}
}

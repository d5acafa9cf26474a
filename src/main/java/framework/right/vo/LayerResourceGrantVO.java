/*
 * Serializable value object for one data-layer grant detail that travels inside a role in the user
 * view; every field is a String with a plain accessor.
 */
package framework.right.vo;

import java.io.Serializable;

/**
 * 数据分级授权明细（用户视图中随角色携带）
 */
public class LayerResourceGrantVO implements Serializable {

	private static final long serialVersionUID = 3358719464217160351L;

	private String id;

	// 权限串
	private String permission;

	// 分级策略：1 本部门，2 主部门，3 主公司
	private String layerStrategy;

	// 分类属性值
	private String codeValue;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPermission() {
		return permission;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}

	public String getLayerStrategy() {
		return layerStrategy;
	}

	/**
	 * Stores any string without checking it, including null or a value outside the three
	 * documented strategy codes; readers should compare with equals, e.g.
	 * "1".equals(getLayerStrategy()).
	 */
	public void setLayerStrategy(String layerStrategy) {
		this.layerStrategy = layerStrategy;
	}

	public String getCodeValue() {
		return codeValue;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}
}

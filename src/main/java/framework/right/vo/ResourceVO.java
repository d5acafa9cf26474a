/*
 * Serializable tree-node value object for resources and their view or execute permissions. Every
 * accessor stores or returns its String field unchanged, so the tree shape exists only as the
 * parentId and layerOrder values that callers set.
 */
package framework.right.vo;

import java.io.Serializable;

/**
 * 资源树节点（实体资源、属性资源及其查看/执行权限）
 */
public class ResourceVO implements Serializable {

	private static final long serialVersionUID = -7034921176628143012L;

	private String id;

	private String name;

	// 资源编码或权限串
	private String code;

	// 资源类型：6 实体，7 字段 等
	private String type;

	private String parentId;

	private String layerOrder;

	// 所属业务系统
	private String businessSystemCode;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getType() {
		return type;
	}

	/**
	 * The type is a numeric code kept as a String, so comparisons must use equals on the string
	 * form, such as "6".equals(type), not numeric comparison.
	 */
	public void setType(String type) {
		this.type = type;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getLayerOrder() {
		return layerOrder;
	}

	public void setLayerOrder(String layerOrder) {
		this.layerOrder = layerOrder;
	}

	public String getBusinessSystemCode() {
		return businessSystemCode;
	}

	public void setBusinessSystemCode(String businessSystemCode) {
		this.businessSystemCode = businessSystemCode;
	}
}

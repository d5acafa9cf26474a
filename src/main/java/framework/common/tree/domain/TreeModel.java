/*
 * Serializable bean holding one node of a tree for display. It carries identity and parent link,
 * type, content and value, display attributes such as icon and color, selection and parent flags,
 * the layer code, and a business system token. It has no behaviour beyond accessors, so callers
 * fill every field themselves.
 */
package framework.common.tree.domain;

import java.io.Serializable;

/**
 * 树节点模型（界面树展示用）
 */
public class TreeModel implements Serializable {

	/**
	 * Fixed version id keeps serialized instances compatible as long as the field layout stays the
	 * same.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 标识
	 */
	private String id;

	/**
	 * 名称
	 */
	private String name;

	/**
	 * 父节点标识
	 */
	private String parentId;

	/**
	 * 节点类型
	 */
	private String type;

	/**
	 * 内容（如访问地址）
	 */
	private String content;

	/**
	 * 值（如权限字符串）
	 */
	private String value;

	/**
	 * 是否选中
	 */
	private Boolean selected;

	/**
	 * 是否父节点
	 */
	private Boolean isParent;

	/**
	 * 图标
	 */
	private String icon;

	/**
	 * 图标类型
	 */
	private String iconType;

	/**
	 * 颜色
	 */
	private String color;

	/**
	 * 层级编码
	 */
	private String layerOrder;

	/**
	 * 业务系统令牌
	 */
	private String businessSystemToken;

	/**
	 * The public no-argument constructor lets frameworks create the bean and then fill it through
	 * setters.
	 */
	public TreeModel() {
	}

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

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Wrapper Boolean lets selected stay null, which is distinct from false, when selection was
	 * not computed.
	 */
	public Boolean getSelected() {
		return selected;
	}

	public void setSelected(Boolean selected) {
		this.selected = selected;
	}

	/**
	 * Because the type is a Boolean wrapper, JavaBeans uses the get prefix and names this property
	 * isParent, matching the field.
	 */
	public Boolean getIsParent() {
		return isParent;
	}

	public void setIsParent(Boolean isParent) {
		this.isParent = isParent;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getIconType() {
		return iconType;
	}

	public void setIconType(String iconType) {
		this.iconType = iconType;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	/**
	 * Holds the node's layer code; sorting by it as a string keeps siblings in code order only
	 * while codes have equal length.
	 */
	public String getLayerOrder() {
		return layerOrder;
	}

	public void setLayerOrder(String layerOrder) {
		this.layerOrder = layerOrder;
	}

	public String getBusinessSystemToken() {
		return businessSystemToken;
	}

	public void setBusinessSystemToken(String businessSystemToken) {
		this.businessSystemToken = businessSystemToken;
	}
}

/*
 * Maps each row of the read-only view V_BUSS_MODULE_APP_RESOURCE to one tree node, linked to its
 * parent by parentId; @Immutable keeps Hibernate from writing changes back. The children and
 * selected fields are @Transient. They are never read from the view and stay null until a caller
 * builds the tree and marks nodes.
 */
package framework.right.domain;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Immutable;

/**
 * 业务系统-模块-功能资源视图(只读，视图见 sql/views.sql)<br>
 * 类型：buss - 业务系统，module - 模块，appr + 资源类型 - 功能资源(appr4 为服务)
 */
@Entity
@Immutable
@Table(name = "V_BUSS_MODULE_APP_RESOURCE")
public class VBussModuleAppResource implements Serializable {
	private static final long serialVersionUID = 6405312260834516874L;

	/**
	 * 树节点类型：执行权限叶子节点
	 */
	public static final String TYPE_4 = "4";

	/**
	 * id is the only key and is read from the view as is, with no generator.
	 */
	@Id
	private String id;

	// 名称
	private String name;

	// 上级标识(服务资源为所属业务系统标识)
	@Column(name = "PARENT_ID")
	private String parentId;

	// 类型
	private String type;

	// 值(资源编码)
	private String value;

	// 内容
	private String content;

	// 下级节点
	@Transient
	private List<VBussModuleAppResource> children;

	// 是否选中："true"/"false"
	@Transient
	private String selected;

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

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Returns the list a caller last set, or null when none was set; the view itself never fills
	 * it.
	 */
	public List<VBussModuleAppResource> getChildren() {
		return children;
	}

	public void setChildren(List<VBussModuleAppResource> children) {
		this.children = children;
	}

	public String getSelected() {
		return selected;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}
}

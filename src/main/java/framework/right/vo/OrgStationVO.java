/*
 * Maps each row of the database view V_ORG_STATION to a JPA entity, with organizations and
 * stations sharing one list and told apart by the type value. Hibernate's @Immutable marks the
 * entity read-only, so changes made through the setters are not written back when a session
 * flushes; the setters serve only population and in-memory use. Fields without @Column use the
 * default column naming, while the camel-case fields name their underscored columns explicitly.
 */
package framework.right.vo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Immutable;

/**
 * 组织机构与岗位视图(只读，视图见 sql/views.sql)<br>
 * 类型：0 - 组织机构，1 - 岗位
 */
@Entity
@Immutable
@Table(name = "V_ORG_STATION")
public class OrgStationVO implements Serializable {
	private static final long serialVersionUID = -5188930126478912063L;

	/**
	 * 组织机构或岗位标识
	 */
	@Id
	private String id;
	/**
	 * 名称
	 */
	private String name;
	/**
	 * 上级组织机构标识
	 */
	@Column(name = "PARENT_ID")
	private String parentId;
	/**
	 * 类型：0 - 组织机构，1 - 岗位
	 */
	private String type;
	/**
	 * 层级结构标识(岗位为所属组织机构的层级结构标识加 0000)
	 */
	@Column(name = "LAYER_ORDER")
	private String layerOrder;
	/**
	 * 排序号
	 */
	@Column(name = "ORDER_NO")
	private Integer orderNo;
	/**
	 * 是否远程组织机构
	 */
	@Column(name = "IS_REMOTE")
	private Boolean isRemote;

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

	public String getLayerOrder() {
		return layerOrder;
	}

	public void setLayerOrder(String layerOrder) {
		this.layerOrder = layerOrder;
	}

	public Integer getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(Integer orderNo) {
		this.orderNo = orderNo;
	}

	/**
	 * Null when the view's column is null, so unboxing needs a check first.
	 */
	public Boolean getIsRemote() {
		return isRemote;
	}

	public void setIsRemote(Boolean isRemote) {
		this.isRemote = isRemote;
	}
}

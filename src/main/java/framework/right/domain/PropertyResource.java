/*
 * Maps a field-level resource row in SECURITY_PROPERTY_RESOURCE with a name, code and permission
 * string, linked to its owning EntityResource by foreign key but to its business system only by
 * code string. Its one named query lists all of a system's property resources ordered by
 * layerOrder as text.
 */
package framework.right.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 实体属性(字段)资源<br>
 * 授权串为 field:编码:view|exec
 */
@Entity
@Table(name = "SECURITY_PROPERTY_RESOURCE")
@NamedQueries({
		// No enabled filter applies, since the entity has no such field; every row with the given
		// system code is returned.
		@NamedQuery(name = "PropertyResourceDAO.getPropertyResourceByBusinessSystemCode", query = "from PropertyResource t where t.businessSystemCode = :businessSystemCode "
				+ "order by t.layerOrder asc") })
public class PropertyResource implements Serializable {
	private static final long serialVersionUID = -2415993617905337702L;

	// String assigned by Hibernate's uuid generator on first save.
	@Id
	@GenericGenerator(name = "id-generator", strategy = "uuid")
	@GeneratedValue(generator = "id-generator", strategy = GenerationType.IDENTITY)
	private String id;

	// 名称
	private String name;

	// 编码
	private String code;

	// 权限
	private String permission;

	// 所属实体资源
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ENTITY_RESOURCE_ID")
	private EntityResource entityResource;

	// 层级结构标识
	@Column(name = "LAYER_ORDER")
	private String layerOrder;

	// 所属业务系统
	@Column(name = "BUSINESS_SYSTEM_CODE")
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

	public String getPermission() {
		return permission;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}

	// Lazily loaded owner through ENTITY_RESOURCE_ID; nothing here checks that its
	// businessSystemCode equals this row's.
	public EntityResource getEntityResource() {
		return entityResource;
	}

	public void setEntityResource(EntityResource entityResource) {
		this.entityResource = entityResource;
	}

	public String getLayerOrder() {
		return layerOrder;
	}

	public void setLayerOrder(String layerOrder) {
		this.layerOrder = layerOrder;
	}

	// Plain text copy of a system code, compared by the named query with an exact match.
	public String getBusinessSystemCode() {
		return businessSystemCode;
	}

	public void setBusinessSystemCode(String businessSystemCode) {
		this.businessSystemCode = businessSystemCode;
	}
}

/*
 * Maps an entity resource row in SECURITY_ENTITY_RESOURCE, a name and code tied to a business
 * system through its code string rather than a foreign key, with a layerOrder string used for
 * ordering.
 */
package framework.right.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 实体资源<br>
 * 授权串为 entity:编码:view|exec，其字段见 PropertyResource
 */
@Entity
@Table(name = "SECURITY_ENTITY_RESOURCE")
@NamedQueries({
		// Both lookups are plain equality matches; layerOrder sorts as text, so "10" comes before
		// "9". getEntityResourceByCode can return several rows, since nothing in this mapping
		// makes code unique.
		@NamedQuery(name = "EntityResourceDAO.getEntityResourceByBusinessSystemCode", query = "from EntityResource t where t.businessSystemCode = :businessSystemCode "
				+ "order by t.layerOrder asc"),
		@NamedQuery(name = "EntityResourceDAO.getEntityResourceByCode", query = "from EntityResource t where t.code = :code") })
public class EntityResource implements Serializable {
	private static final long serialVersionUID = 3380214357702917514L;

	// String assigned by Hibernate's uuid generator on first save.
	@Id
	@GenericGenerator(name = "id-generator", strategy = "uuid")
	@GeneratedValue(generator = "id-generator", strategy = GenerationType.IDENTITY)
	private String id;

	// 名称
	private String name;

	// 编码
	private String code;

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

	public String getLayerOrder() {
		return layerOrder;
	}

	public void setLayerOrder(String layerOrder) {
		this.layerOrder = layerOrder;
	}

	// The queries match this text against a system's code, so changing a system's code leaves
	// these rows holding the old value.
	public String getBusinessSystemCode() {
		return businessSystemCode;
	}

	public void setBusinessSystemCode(String businessSystemCode) {
		this.businessSystemCode = businessSystemCode;
	}
}

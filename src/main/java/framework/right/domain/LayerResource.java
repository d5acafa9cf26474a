/*
 * Maps a data-partition resource row in SECURITY_LAYER_RESOURCE whose code names a controlled
 * entity class, with a permission string, comma-separated filter conditions and a parent link that
 * forms a tree. The static convertVOMapping entries each join a tree-node property and an entity
 * path with a colon, parentId with parent.id and content with code, for turning these rows into a
 * tree model. The single named query returns a system's enabled partitions ordered by layerOrder,
 * matching the system by code string rather than by foreign key.
 */
package framework.right.domain;

import java.io.Serializable;
import java.util.Date;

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
 * 层级(数据分区)资源<br>
 * 编码为受控实体的类名，授权串为 partition:编码...
 */
@Entity
@Table(name = "SECURITY_LAYER_RESOURCE")
@NamedQueries({
		// Rows whose enabled is null or false are left out; layerOrder sorts as text, character by
		// character.
		@NamedQuery(name = "LayerResourceDAO.getLayerResourceByBusinessSystemCode", query = "from LayerResource t where t.businessSystemCode = :businessSystemCode "
				+ "and t.enabled = true order by t.layerOrder asc") })
public class LayerResource implements Serializable {
	private static final long serialVersionUID = -1739384630253017519L;

	/**
	 * 转换为树节点(TreeModel)时的属性映射
	 */
	public static final String[] convertVOMapping = new String[] { "parentId:parent.id", "content:code" };

	// String assigned by Hibernate's uuid generator on first save.
	@Id
	@GenericGenerator(name = "id-generator", strategy = "uuid")
	@GeneratedValue(generator = "id-generator", strategy = GenerationType.IDENTITY)
	private String id;

	// 名称
	private String name;

	// 编码(实体类名)
	private String code;

	// 权限
	private String permission;

	// 分区过滤条件，多个以逗号分隔
	@Column(name = "FILTER_CONDITION", length = 4000)
	private String filterCondition;

	// 上级资源
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PARENT_ID")
	private LayerResource parent;

	// 层级结构标识
	@Column(name = "LAYER_ORDER")
	private String layerOrder;

	// 所属业务系统
	@Column(name = "BUSINESS_SYSTEM_CODE")
	private String businessSystemCode;

	// 是否可用
	private Boolean enabled;

	// 记录日期
	@Column(name = "RECORD_DATE")
	private Date recordDate;

	// 修改时间
	@Column(name = "MODIFY_DATE")
	private Date modifyDate;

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

	// Held in a column of length 4000, with several conditions joined by commas in this one
	// string.
	public String getFilterCondition() {
		return filterCondition;
	}

	public void setFilterCondition(String filterCondition) {
		this.filterCondition = filterCondition;
	}

	// Lazily loaded self-reference, null for a top-level partition; its id is what the tree
	// mapping reads as parentId.
	public LayerResource getParent() {
		return parent;
	}

	public void setParent(LayerResource parent) {
		this.parent = parent;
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

	public Boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	public Date getRecordDate() {
		return recordDate;
	}

	public void setRecordDate(Date recordDate) {
		this.recordDate = recordDate;
	}

	// Kept apart from recordDate; nothing in this class updates either date.
	public Date getModifyDate() {
		return modifyDate;
	}

	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}
}

/*
 * Maps the plain columns of SECURITY_ROLE, plus its lazy links to a business system and a role
 * catalog. It has no collection mappings, so saving an instance writes only these columns.
 * RoleTORole4UpdateMapping lists target:source property pairs for copying a Role onto an instance
 * of this class. It names neither id nor recordDate, so a copy through it leaves those two fields
 * as they were.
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
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 角色(更新用)<br>
 * 与 {@link Role} 映射同一张表,但不含帐号、岗位及授权集合,
 * 更新角色属性时不会改写角色与帐号、岗位的关系(角色用户拆分)
 */
@Entity
@Table(name = "SECURITY_ROLE")
public class Role4Update implements Serializable {

	private static final long serialVersionUID = -2961730587014418406L;

	/** Role 到 Role4Update 的属性映射(目标属性:源属性) */
	public static final String[] RoleTORole4UpdateMapping = new String[] { "name:name", "code:code",
			"description:description", "type:type", "businessSystem:businessSystem", "catalog:catalog",
			"isPublic:isPublic", "isSystem:isSystem", "isAuthStrategy:isAuthStrategy", "enabled:enabled",
			"modifyDate:modifyDate" };

	/**
	 * The key is a string that the Hibernate generator named id-generator, declared here with the
	 * uuid strategy, fills on persist; an update must carry the id of the existing row.
	 */
	@Id
	@GenericGenerator(name = "id-generator", strategy = "uuid")
	@GeneratedValue(generator = "id-generator", strategy = GenerationType.IDENTITY)
	private String id;

	// 角色名称
	private String name;

	// 角色编码
	private String code;

	// 角色类型
	private String type;

	/**
	 * Only some fields name their column; name, code and type fall back to the default column
	 * naming for their field names.
	 */
	@Column(name = "DESCRIPTION")
	private String description;

	// 所属业务系统
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "BUSINESS_SYSTEM_ID")
	private BusinessSystem businessSystem;

	// 角色分类
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "CATALOG")
	private RoleCatalog catalog;

	/**
	 * The flags are Boolean wrappers and are null when the column is null, so test them before
	 * unboxing.
	 */
	@Column(name = "IS_PUBLIC")
	// 是否公共角色
	private Boolean isPublic;

	@Column(name = "IS_SYSTEM")
	// 系统自带角色
	private Boolean isSystem;

	@Column(name = "IS_AUTH_STRATEGY")
	// 是否授权策略角色
	private Boolean isAuthStrategy;

	// 启用/禁用
	@Column(name = "ENABLED")
	private Boolean enabled;

	// 记录日期
	@Column(name = "RECORD_DATE")
	private Date recordDate;

	// 修改日期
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public BusinessSystem getBusinessSystem() {
		return businessSystem;
	}

	public void setBusinessSystem(BusinessSystem businessSystem) {
		this.businessSystem = businessSystem;
	}

	public RoleCatalog getCatalog() {
		return catalog;
	}

	public void setCatalog(RoleCatalog catalog) {
		this.catalog = catalog;
	}

	public Boolean getIsPublic() {
		return isPublic;
	}

	public void setIsPublic(Boolean isPublic) {
		this.isPublic = isPublic;
	}

	public Boolean getIsSystem() {
		return isSystem;
	}

	public void setIsSystem(Boolean isSystem) {
		this.isSystem = isSystem;
	}

	public Boolean getIsAuthStrategy() {
		return isAuthStrategy;
	}

	public void setIsAuthStrategy(Boolean isAuthStrategy) {
		this.isAuthStrategy = isAuthStrategy;
	}

	public Boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * recordDate is not in RoleTORole4UpdateMapping, so copying from a Role keeps whatever this
	 * instance already holds here; modifyDate is in the list and is copied.
	 */
	public Date getRecordDate() {
		return recordDate;
	}

	public void setRecordDate(Date recordDate) {
		this.recordDate = recordDate;
	}

	public Date getModifyDate() {
		return modifyDate;
	}

	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}

}

/*
 * Mapped superclass for role catalog entries, extending PermissionEntity. It adds an id from a
 * named UUID generator class, a name and description, and a parent held as a plain string column
 * rather than a loaded association. It also adds a layerOrder string, a lazy business system link,
 * and audit fields for recording, modifying and disabling, each with its account and date.
 * Subclasses inherit equality and hashing based only on the id, plus a toString that prints every
 * field as label, colon, value and semicolon.
 */
package framework.right.domain.base;

import framework.right.domain.Account;
import framework.right.domain.BusinessSystem;
import framework.right.domain.base.impl.PermissionEntity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;
import javax.persistence.Version;

import org.hibernate.annotations.GenericGenerator;

/**
 * 角色分类抽象基类<br>
 */
@MappedSuperclass
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
public abstract class AbstractRoleCatalog extends PermissionEntity implements
		Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 标识
	 */
	@Id
	@GenericGenerator(name = "system-uuid", strategy = "framework.basic.generators.UUIDGenerator")
	@GeneratedValue(generator = "system-uuid", strategy = GenerationType.IDENTITY)
	private String id;
	/**
	 * 名称
	 */
	@Column(name = "NAME")
	private String name;
	/**
	 * 描述
	 */
	@Column(name = "DESCRIPTION")
	private String description;
	/**
	 * 上级分类
	 */
	@Column(name = "PARENT")
	private String parent;
	/**
	 * 层级结构
	 */
	@Column(name = "LAYERORDER")
	private String layerOrder;
	/**
	 * 业务系统
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "BUSINESSSYSTEM")
	private BusinessSystem businessSystem;
	/**
	 * 是否可用
	 */
	@Column(name = "ENABLED")
	private Boolean enabled;
	/**
	 * 录入人
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "RECORDER")
	private Account recorder;
	/**
	 * 录入日期
	 */
	@Column(name = "RECORDDATE")
	private Date recordDate;
	/**
	 * 修改人
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "MODIFIER")
	private Account modifier;
	/**
	 * 修改日期
	 */
	@Column(name = "MODIFYDATE")
	private Date modifyDate;
	/**
	 * 删除人
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "DISABLER")
	private Account disabler;
	/**
	 * 删除日期
	 */
	@Column(name = "DISABLEDATE")
	private Date disableDate;
	/**
	 * 版本号
	 */
	@Version
	@Transient
	private Long version = null;

	/**
	 * @return 标识
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param 标识
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return 名称
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param 名称
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return 描述
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param 描述
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return 上级分类
	 */
	public String getParent() {
		// Returns the stored PARENT column value as it is; no parent entity is loaded or checked.
		return parent;
	}

	/**
	 * @param 上级分类
	 */
	public void setParent(String parent) {
		this.parent = parent;
	}

	/**
	 * @return 层级结构
	 */
	public String getLayerOrder() {
		return layerOrder;
	}

	/**
	 * @param 层级结构
	 */
	public void setLayerOrder(String layerOrder) {
		this.layerOrder = layerOrder;
	}

	/**
	 * @return 业务系统
	 */
	public BusinessSystem getBusinessSystem() {
		return businessSystem;
	}

	/**
	 * @param 业务系统
	 */
	public void setBusinessSystem(BusinessSystem businessSystem) {
		this.businessSystem = businessSystem;
	}

	/**
	 * @return 是否可用
	 */
	public Boolean getEnabled() {
		return enabled;
	}

	/**
	 * @param 是否可用
	 */
	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * @return 录入人
	 */
	public Account getRecorder() {
		return recorder;
	}

	/**
	 * @param 录入人
	 */
	public void setRecorder(Account recorder) {
		this.recorder = recorder;
	}

	/**
	 * @return 录入日期
	 */
	public Date getRecordDate() {
		return recordDate;
	}

	/**
	 * @param 录入日期
	 */
	public void setRecordDate(Date recordDate) {
		this.recordDate = recordDate;
	}

	/**
	 * @return 修改人
	 */
	public Account getModifier() {
		return modifier;
	}

	/**
	 * @param 修改人
	 */
	public void setModifier(Account modifier) {
		this.modifier = modifier;
	}

	/**
	 * @return 修改日期
	 */
	public Date getModifyDate() {
		return modifyDate;
	}

	/**
	 * @param 修改日期
	 */
	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}

	/**
	 * @return 删除人
	 */
	public Account getDisabler() {
		return disabler;
	}

	/**
	 * @param 删除人
	 */
	public void setDisabler(Account disabler) {
		this.disabler = disabler;
	}

	/**
	 * @return 删除日期
	 */
	public Date getDisableDate() {
		return disableDate;
	}

	/**
	 * @param 删除日期
	 */
	public void setDisableDate(Date disableDate) {
		this.disableDate = disableDate;
	}

	/**
	 * @return 版本号
	 */
	public Long getVersion() {
		// Starts as null; in this class only setVersion changes it.
		return version;
	}

	/**
	 * @param 版本号
	 */
	public void setVersion(Long version) {
		this.version = version;
	}

	/**
	 * Two catalogs are equal when they are the same instance, or when the other's id is non-null
	 * and equals this id. Two distinct unsaved instances with null ids are therefore never equal.
	 * Any subclass passes the instanceof test, so instances of different subclasses with the same
	 * id compare equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof AbstractRoleCatalog) {
			AbstractRoleCatalog target = (AbstractRoleCatalog) obj;
			if (target == this || (target.getId() != null && target.getId().equals(this.getId()))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Hashes on the id alone, matching equals. An instance hashes to 0 while its id is null and to
	 * a different value once an id is assigned, so it should not sit in a hash-based collection
	 * across that change.
	 */
	@Override
	public int hashCode() {
		return this.getId() == null ? 0 : this.getId().hashCode();
	}

	/**
	 * Null fields print as 'null'. The business system and the accounts print through their own
	 * toString, which may load those LAZY associations.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("");
		builder.append("标识:").append(this.getId()).append(";");
		builder.append("名称:").append(this.getName()).append(";");
		builder.append("描述:").append(this.getDescription()).append(";");
		builder.append("上级分类:").append(this.getParent()).append(";");
		builder.append("层级结构:").append(this.getLayerOrder()).append(";");
		builder.append("业务系统:").append(this.getBusinessSystem()).append(";");
		builder.append("是否可用:").append(this.getEnabled()).append(";");
		builder.append("录入人:").append(this.getRecorder()).append(";");
		builder.append("录入日期:").append(this.getRecordDate()).append(";");
		builder.append("修改人:").append(this.getModifier()).append(";");
		builder.append("修改日期:").append(this.getModifyDate()).append(";");
		builder.append("删除人:").append(this.getDisabler()).append(";");
		builder.append("删除日期:").append(this.getDisableDate()).append(";");
		return builder.toString();
	}
}

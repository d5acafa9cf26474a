/*
 * Holds the columns that station spec entities inherit: name, description, the owning
 * organization, an order number, the enabled flag, and who recorded or last changed the row and
 * when. Unlike the station base class, the organization is a plain ORG_ID string rather than an
 * entity reference, so no join is made for it.
 */
package framework.right.domain.base;

import framework.right.domain.Account;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

/**
 * 岗位规格抽象基类
 */
@MappedSuperclass
public abstract class AbstractStationSpec implements Serializable {

	private static final long serialVersionUID = 5028716429375910364L;

	/**
	 * The string key is filled on persist by the uuid generator named id-generator.
	 */
	@Id
	@GenericGenerator(name = "id-generator", strategy = "uuid")
	@GeneratedValue(generator = "id-generator", strategy = GenerationType.IDENTITY)
	private String id;

	/** 规格名称 */
	private String name;

	/** 描述 */
	@Column(name = "DESCRIPTION")
	private String description;

	/** 所属组织ID */
	@Column(name = "ORG_ID")
	private String organization;

	/** 排序号 */
	@Column(name = "ORDER_NO")
	private Integer orderNo;

	/** 启用/禁用 */
	@Column(name = "ENABLED")
	private Boolean enabled;

	/** 记录者 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "RECORDER")
	@NotFound(action = NotFoundAction.IGNORE)
	private Account recorder;

	/** 记录日期 */
	@Column(name = "RECORD_DATE")
	private Date recordDate;

	/** 修改者 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "MODIFIER")
	@NotFound(action = NotFoundAction.IGNORE)
	private Account modifier;

	/** 修改日期 */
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Returns the organization id held in ORG_ID, not an Organization object; resolving it is left
	 * to the caller.
	 */
	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public Integer getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(Integer orderNo) {
		this.orderNo = orderNo;
	}

	/**
	 * enabled is a Boolean wrapper and can be null, so test it before unboxing.
	 */
	public Boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * A RECORDER or MODIFIER value that matches no account row reads as null because of
	 * NotFoundAction.IGNORE, and both links load lazily.
	 */
	public Account getRecorder() {
		return recorder;
	}

	public void setRecorder(Account recorder) {
		this.recorder = recorder;
	}

	public Date getRecordDate() {
		return recordDate;
	}

	public void setRecordDate(Date recordDate) {
		this.recordDate = recordDate;
	}

	public Account getModifier() {
		return modifier;
	}

	public void setModifier(Account modifier) {
		this.modifier = modifier;
	}

	public Date getModifyDate() {
		return modifyDate;
	}

	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}

}

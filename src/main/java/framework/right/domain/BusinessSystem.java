/*
 * Maps a business system row in SECURITY_BUSINESS_SYSTEM with its name, code, owning organization,
 * sort number, enabled flag, record date and the roles defined under it, plus the named queries
 * that load systems. Apart from getSystemByOrgId, which takes enabled as a parameter, each query
 * returns only enabled systems. getSystemByOrgId skips the organization filter when onOrgId is 1,
 * because 1 = :onOrgId is then true; with onOrgId 2 only rows whose organization id equals orgId
 * pass. The master-account queries reach systems through enabled sub-accounts whose parent is the
 * master, and distinct drops a system shared by two sub-accounts. Name filters use like, so the
 * caller supplies any wildcards.
 */
package framework.right.domain;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedNativeQuery;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 业务系统
 */
@Entity
@Table(name = "SECURITY_BUSINESS_SYSTEM")
@NamedQueries({
		/* onOrgId = 1 不按组织过滤, 2 按组织过滤 */
		@NamedQuery(name = "systemDAO.getSystemByOrgId", query = "from BusinessSystem b where b.name like :name and b.enabled = :enabled "
				+ "and (1 = :onOrgId or b.organization.id = :orgId) order by b.recordDate desc"),
		@NamedQuery(name = "systemDAO.getSystemByName", query = "from BusinessSystem b where b.name like :name and b.enabled = true order by b.recordDate desc"),
		@NamedQuery(name = "systemDAO.getAllSystem", query = "from BusinessSystem b where b.enabled = true order by b.recordDate desc"),
		/* 主帐号通过其分帐号所拥有的系统 */
		@NamedQuery(name = "systemDAO.getBusinessSystemByMasterAccountId", query = "select distinct b from Account sa join sa.parent ma "
				+ "join sa.businessSystems b where ma.id = :masterAccountId and ma.isMaster = true and sa.enabled = true and b.enabled = true"),
		/* 分帐号所属的系统 */
		@NamedQuery(name = "systemDAO.getBusinessSystemBySlaveAccountId", query = "select b from Account sa join sa.businessSystems b "
				+ "where sa.id = :slaveAccountId and b.enabled = true"),
		@NamedQuery(name = "systemDAO.getBusinessSystemByMasterAccountIdAndSystemId", query = "select distinct b from Account sa join sa.parent ma "
				+ "join sa.businessSystems b where ma.id = :masterAccountId and b.id = :systemId and ma.isMaster = true "
				+ "and sa.enabled = true and b.enabled = true") })
@NamedNativeQuery(name = "systemDAO.deleteBusinessSysAccountBySystemId", query = "delete from SECURITY_BUSINESS_SYS_ACCOUNT where BUSINESS_SYSTEM_ID = :systemId")
public class BusinessSystem implements Serializable {

	private static final long serialVersionUID = -1409461939405867386L;

	// A string filled by the Hibernate uuid generator named here when the entity is first saved,
	// so it stays null on a new instance unless setId is called.
	@Id
	@GenericGenerator(name = "id-generator", strategy = "uuid")
	@GeneratedValue(generator = "id-generator", strategy = GenerationType.IDENTITY)
	private String id;

	// 系统名称
	private String name;

	// 系统编码
	private String code;

	@Column(name = "DESCRIPTION")
	private String description;

	// 所属组织
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ORG_ID")
	private Organization organization;

	// 排序号
	@Column(name = "ORDER_NO")
	private Integer orderNo;

	// 启用/禁用
	@Column(name = "ENABLED")
	private Boolean enabled;

	// 系统下的角色
	@OneToMany(mappedBy = "businessSystem", fetch = FetchType.LAZY, cascade = CascadeType.REMOVE)
	private Set<Role> roles = new HashSet<Role>();

	// 记录日期
	@Column(name = "RECORD_DATE")
	private Date recordDate;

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	// Lazily loaded, so reading it outside an open session fails; getSystemByOrgId filters on this
	// organization's id.
	public Organization getOrganization() {
		return organization;
	}

	public void setOrganization(Organization organization) {
		this.organization = organization;
	}

	public Integer getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(Integer orderNo) {
		this.orderNo = orderNo;
	}

	// Null counts as not enabled for every query that requires enabled = true.
	public Boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	// Mapped by Role.businessSystem with only removal cascaded: deleting this system deletes its
	// roles, but adding a role to this set does not link it, so set the role's businessSystem
	// instead.
	public Set<Role> getRoles() {
		return roles;
	}

	public void setRoles(Set<Role> roles) {
		this.roles = roles;
	}

	// Descending sort key of the listing queries, so the most recently recorded system comes
	// first.
	public Date getRecordDate() {
		return recordDate;
	}

	public void setRecordDate(Date recordDate) {
		this.recordDate = recordDate;
	}

}

/*
 * Holds the columns and named queries that station entities inherit: a lazy organization and
 * station spec, the roles linked to the station, an order number, the enabled and system flags,
 * and who recorded or last changed the row and when. The station queries return only enabled rows
 * and sort them by orderNo. A further query finds the ancestors of an organization from its
 * layerOrder.
 */
package framework.right.domain.base;

import framework.right.domain.Account;
import framework.right.domain.Organization;
import framework.right.domain.Role;
import framework.right.domain.StationSpec;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

/**
 * 岗位抽象基类<br>
 * 与岗位相关的查询语句写在这里
 */
@MappedSuperclass
@NamedQueries({
		// Every station query filters on s.enabled = true, and each list query sorts by orderNo
		// ascending; its Count twin keeps the same filter without the ordering. orgId sits inside
		// in (...), so it can be bound to one id or to a list. name is used with like, so any
		// wildcard comes from the caller. getSubEmployeeCount counts only enabled employees
		// holding the station. getAllParentOrganizations treats p as an ancestor when o's
		// layerOrder starts with p's: for o = 001002003, rows 001 and 001002 match, o itself is
		// excluded, and they come out as 001 then 001002.
		@NamedQuery(name = "stationDAO.getStationListByName", query = "from Station s where s.name like :name and s.enabled = true order by s.orderNo asc"),
		@NamedQuery(name = "stationDAO.getStationListByRoleId", query = "select distinct s from Role r join r.stations s "
				+ "where r.id = :roleId and s.enabled = true order by s.orderNo asc"),
		@NamedQuery(name = "stationDAO.getStationListByEmployeeId", query = "select s from Employee e join e.stations s "
				+ "where e.id = :employeeId and s.enabled = true order by s.orderNo asc"),
		/* orgId 可以是单个组织ID, 也可以是组织ID列表 */
		@NamedQuery(name = "stationDAO.getStationListByOrgId", query = "from Station s where s.organization.id in (:orgId) "
				+ "and s.enabled = true order by s.orderNo asc"),
		@NamedQuery(name = "stationDAO.getStationListByOrgIdCount", query = "select count(s) from Station s where s.organization.id in (:orgId) "
				+ "and s.enabled = true"),
		@NamedQuery(name = "stationDAO.getStationListByOrgIdAndName", query = "from Station s where s.organization.id in (:orgId) "
				+ "and s.name like :name and s.enabled = true order by s.orderNo asc"),
		@NamedQuery(name = "stationDAO.getStationListByOrgIdAndNameCount", query = "select count(s) from Station s where s.organization.id in (:orgId) "
				+ "and s.name like :name and s.enabled = true"),
		/* 岗位下的员工数 */
		@NamedQuery(name = "stationDAO.getSubEmployeeCount", query = "select count(e) from Employee e join e.stations s "
				+ "where s.id = :stationId and e.enabled = true"),
		@NamedQuery(name = "stationDAO.getStationsByStationSpecId", query = "from Station s where s.stationSpec.id = :stationSpecId "
				+ "and s.enabled = true order by s.orderNo asc"),
		/* 根据组织标识获取其所有上级组织 */
		@NamedQuery(name = "organizationDAO.getAllParentOrganizations", query = "select p from Organization o, Organization p "
				+ "where o.id = :orgId and p.id <> o.id and o.layerOrder like concat(p.layerOrder, '%') and p.enabled = true "
				+ "order by p.layerOrder asc") })
public abstract class AbstractStation implements Serializable {

	private static final long serialVersionUID = -3374602188216553208L;

	// The string key is filled on persist by the uuid generator named id-generator.
	@Id
	@GenericGenerator(name = "id-generator", strategy = "uuid")
	@GeneratedValue(generator = "id-generator", strategy = GenerationType.IDENTITY)
	private String id;

	/** 岗位名称 */
	private String name;

	/** 描述 */
	@Column(name = "DESCRIPTION")
	private String description;

	/** 所属组织 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ORG_ID")
	private Organization organization;

	/** 岗位规格 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "STATION_SPEC_ID")
	private StationSpec stationSpec;

	/** 岗位拥有的角色 */
	@ManyToMany(mappedBy = "stations", fetch = FetchType.LAZY)
	private Set<Role> roles = new HashSet<Role>();

	/** 排序号 */
	@Column(name = "ORDER_NO")
	private Integer orderNo;

	/** 系统自带岗位 */
	@Column(name = "IS_SYSTEM")
	private Boolean isSystem;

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

	public Organization getOrganization() {
		return organization;
	}

	public void setOrganization(Organization organization) {
		this.organization = organization;
	}

	public StationSpec getStationSpec() {
		return stationSpec;
	}

	public void setStationSpec(StationSpec stationSpec) {
		this.stationSpec = stationSpec;
	}

	// This set is the inverse side of the many-to-many owned by Role.stations, so adding or
	// removing roles here alone is not written to the join table; the owning Role side must
	// change.
	public Set<Role> getRoles() {
		return roles;
	}

	// Replacing the set drops the HashSet the field starts with; passing null leaves roles null.
	public void setRoles(Set<Role> roles) {
		this.roles = roles;
	}

	// orderNo drives the sort of every station list query; a null value sorts wherever the
	// database places nulls.
	public Integer getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(Integer orderNo) {
		this.orderNo = orderNo;
	}

	public Boolean getIsSystem() {
		return isSystem;
	}

	public void setIsSystem(Boolean isSystem) {
		this.isSystem = isSystem;
	}

	// The queries return only stations whose enabled is true, so a null or false value hides the
	// station from them.
	public Boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	// With NotFoundAction.IGNORE, a RECORDER value that matches no account row reads as null
	// rather than raising an error, so callers must handle null; the same holds for modifier.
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

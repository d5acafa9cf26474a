/*
 * Maps a role row in SECURITY_ROLE: its code, a type string, an owning business system and
 * catalog, flags for public, built-in and authorization-strategy roles, and links to accounts,
 * stations, resource grants and strategy configurations. The named queries list enabled roles by
 * type, system, station, account, catalog, recorder or strategy status, and eight list queries
 * have a Count twin with the same filter and no ordering, for paging. Account and station links
 * are owned here through join tables, while grant and configuration sets are mapped by the other
 * side's role field. initNormalRoleProperty fills unset fields with normal-role defaults.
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
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.apache.commons.lang.StringUtils;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

/**
 * 角色<br>
 * 类型: 0 超级管理员, 1 系统管理员, 2 普通角色, 3 匿名用户角色, 4 用户单独授权角色, 5 公共角色
 */
@Entity
@Table(name = "SECURITY_ROLE")
@NamedQueries({
		// Roles of the given type across all systems, oldest first. In the queries that follow,
		// the normal-and-common ones accept a role that is type 2 of the given system, type 5 of
		// any system, or flagged public, so with system S a public type 2 role of system T is also
		// listed; getRoleListBySysAdmin drops type 0; getConfigRole lists a system's non-strategy
		// type 2 roles not yet named as authorizedRole under the given strategy role;
		// getMultistageRoleList returns the roles configured for strategy roles the account holds
		// in that system.
		@NamedQuery(name = "roleDAO.getSuperAdminRole", query = "from Role r where r.type = :type and r.enabled = true order by r.recordDate asc"),
		/* 根据类型取得系统的角色(系统管理员、匿名用户) */
		@NamedQuery(name = "roleDAO.getRoleByType", query = "from Role r where r.type = :type and r.businessSystem.id = :businessSystemId "
				+ "and r.enabled = true order by r.recordDate asc"),
		@NamedQuery(name = "roleDAO.getRoleListByStationId", query = "select distinct r from Station s join s.roles r "
				+ "where s.id = :stationId and r.enabled = true"),
		/* 帐号直接关联的角色 */
		@NamedQuery(name = "roleDAO.getRoleListByAccountId", query = "select distinct r from Account a join a.roles r "
				+ "where a.id = :accountId and r.enabled = true"),
		/* 帐号通过人员岗位间接关联的角色 */
		@NamedQuery(name = "roleDAO.getRoleListByAccountIdNotDirect", query = "select distinct r from Employee e join e.stations s join s.roles r "
				+ "where e.account.id = :accountId and s.enabled = true and r.enabled = true"),
		@NamedQuery(name = "roleDAO.getRoleListBySuperAdmin", query = "from Role r where r.enabled = true order by r.recordDate desc"),
		@NamedQuery(name = "roleDAO.getRoleListBySysAdmin", query = "from Role r where r.enabled = true and r.businessSystem.id = :businessSystemId "
				+ "and r.type <> '0' order by r.recordDate desc"),
		/* 系统的普通角色及公共角色 */
		@NamedQuery(name = "roleDAO.getNormalAndCommonRole", query = "from Role r where r.enabled = true "
				+ "and ((r.businessSystem.id = :businessSystemId and r.type = '2') or r.type = '5' or r.isPublic = true) order by r.recordDate desc"),
		@NamedQuery(name = "roleDAO.getNormalAndCommonRoleCount", query = "select count(r) from Role r where r.enabled = true "
				+ "and ((r.businessSystem.id = :businessSystemId and r.type = '2') or r.type = '5' or r.isPublic = true)"),
		@NamedQuery(name = "roleDAO.getNormalAndCommonRoleByCatalogId", query = "from Role r where r.enabled = true and r.catalog.id = :catalogId "
				+ "and ((r.businessSystem.id = :businessSystemId and r.type = '2') or r.type = '5' or r.isPublic = true) order by r.recordDate desc"),
		@NamedQuery(name = "roleDAO.getNormalAndCommonRoleByCatalogIdCount", query = "select count(r) from Role r where r.enabled = true and r.catalog.id = :catalogId "
				+ "and ((r.businessSystem.id = :businessSystemId and r.type = '2') or r.type = '5' or r.isPublic = true)"),
		/* 只取操作人创建的角色 */
		@NamedQuery(name = "roleDAO.getNormalAndCommonRoleRecorder", query = "from Role r where r.enabled = true and r.recorder.id = :operatorId "
				+ "and ((r.businessSystem.id = :businessSystemId and r.type = '2') or r.type = '5' or r.isPublic = true) order by r.recordDate desc"),
		@NamedQuery(name = "roleDAO.getNormalAndCommonRoleRecorderCount", query = "select count(r) from Role r where r.enabled = true and r.recorder.id = :operatorId "
				+ "and ((r.businessSystem.id = :businessSystemId and r.type = '2') or r.type = '5' or r.isPublic = true)"),
		@NamedQuery(name = "roleDAO.getNormalAndCommonRoleRecorderByCatalogId", query = "from Role r where r.enabled = true and r.recorder.id = :operatorId "
				+ "and r.catalog.id = :catalogId "
				+ "and ((r.businessSystem.id = :businessSystemId and r.type = '2') or r.type = '5' or r.isPublic = true) order by r.recordDate desc"),
		@NamedQuery(name = "roleDAO.getNormalAndCommonRoleRecorderByCatalogIdCount", query = "select count(r) from Role r where r.enabled = true "
				+ "and r.recorder.id = :operatorId and r.catalog.id = :catalogId "
				+ "and ((r.businessSystem.id = :businessSystemId and r.type = '2') or r.type = '5' or r.isPublic = true)"),
		/* 公共角色 */
		@NamedQuery(name = "roleDAO.getCommonRoles", query = "from Role r where r.enabled = true and r.type = '5' order by r.recordDate desc"),
		@NamedQuery(name = "roleDAO.getCommonRolesCount", query = "select count(r) from Role r where r.enabled = true and r.type = '5'"),
		@NamedQuery(name = "roleDAO.getRoleList", query = "from Role r where r.enabled = true order by r.recordDate desc"),
		@NamedQuery(name = "roleDAO.getRoleBySysAndType", query = "from Role r where r.enabled = true and r.businessSystem.id = :businessSystemId "
				+ "and r.type = :type order by r.recordDate desc"),
		/* 帐号所拥有的授权策略角色可以分配的角色 */
		@NamedQuery(name = "roleDAO.getMultistageRoleList", query = "select distinct c.authorizedRole from RoleAuthConfig c where c.role.id in "
				+ "(select a.id from Role a join a.accounts b where a.enabled = true and a.isAuthStrategy = true "
				+ "and b.id = :accountId and a.businessSystem.id = :businessSystemId)"),
		@NamedQuery(name = "roleDAO.getRoleByBusinessSystemId", query = "from Role r where r.enabled = true and r.businessSystem.id = :businessSystemId"),
		/* 授权策略角色 */
		@NamedQuery(name = "roleDAO.getAuthStrategyRole", query = "from Role r where r.enabled = true and r.businessSystem.id = :businessSystemId "
				+ "and r.isAuthStrategy = true order by r.recordDate desc"),
		@NamedQuery(name = "roleDAO.getAuthStrategyRoleCount", query = "select count(r) from Role r where r.enabled = true "
				+ "and r.businessSystem.id = :businessSystemId and r.isAuthStrategy = true"),
		@NamedQuery(name = "roleDAO.getNoAuthStrategyRole", query = "from Role r where r.enabled = true and r.businessSystem.id = :businessSystemId "
				+ "and r.type = '2' and (r.isAuthStrategy = false or r.isAuthStrategy is null) order by r.recordDate desc"),
		@NamedQuery(name = "roleDAO.getNoAuthStrategyRoleCount", query = "select count(r) from Role r where r.enabled = true "
				+ "and r.businessSystem.id = :businessSystemId and r.type = '2' and (r.isAuthStrategy = false or r.isAuthStrategy is null)"),
		/* 授权策略角色尚未配置的角色 */
		@NamedQuery(name = "roleDAO.getConfigRole", query = "from Role r where r.id not in "
				+ "(select t.authorizedRole.id from RoleAuthConfig t where t.role.id = :roleId) "
				+ "and r.enabled = true and r.businessSystem.id = :businessSystemId and r.type = '2' "
				+ "and (r.isAuthStrategy = false or r.isAuthStrategy is null) order by r.recordDate desc"),
		@NamedQuery(name = "roleDAO.getConfigRoleCount", query = "select count(r) from Role r where r.id not in "
				+ "(select t.authorizedRole.id from RoleAuthConfig t where t.role.id = :roleId) "
				+ "and r.enabled = true and r.businessSystem.id = :businessSystemId and r.type = '2' "
				+ "and (r.isAuthStrategy = false or r.isAuthStrategy is null)") })
public class Role implements Serializable {

	private static final long serialVersionUID = 3218467402952518793L;

	// String assigned by Hibernate's uuid generator on first save.
	@Id
	@GenericGenerator(name = "id-generator", strategy = "uuid")
	@GeneratedValue(generator = "id-generator", strategy = GenerationType.IDENTITY)
	private String id;

	// 角色名称
	private String name;

	// 角色编码(作为shiro的角色名)
	private String code;

	// 角色类型
	private String type;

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

	// Null and false both keep the role out of the public branch of the normal-and-common queries;
	// true makes it visible there whatever system is asked for.
	@Column(name = "IS_PUBLIC")
	// 是否公共角色
	private Boolean isPublic;

	// Not read by any query here; initNormalRoleProperty defaults it to false.
	@Column(name = "IS_SYSTEM")
	// 系统自带角色
	private Boolean isSystem;

	// The strategy queries require true, while the non-strategy ones accept false or null, so an
	// unset flag counts as a non-strategy role.
	@Column(name = "IS_AUTH_STRATEGY")
	// 是否授权策略角色
	private Boolean isAuthStrategy;

	// 启用/禁用
	@Column(name = "ENABLED")
	private Boolean enabled;

	// 记录者
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "RECORDER")
	@NotFound(action = NotFoundAction.IGNORE)
	private Account recorder;

	// 记录日期
	@Column(name = "RECORD_DATE")
	private Date recordDate;

	// 修改日期
	@Column(name = "MODIFY_DATE")
	private Date modifyDate;

	// 角色下的帐号
	@ManyToMany(fetch = FetchType.LAZY)
	@JoinTable(name = "SECURITY_ROLE_ACCOUNT", joinColumns = @JoinColumn(name = "ROLE_ID"), inverseJoinColumns = @JoinColumn(name = "ACCOUNT_ID"))
	private Set<Account> accounts = new HashSet<Account>();

	// 角色下的岗位
	@ManyToMany(fetch = FetchType.LAZY)
	@JoinTable(name = "SECURITY_ROLE_STATION", joinColumns = @JoinColumn(name = "ROLE_ID"), inverseJoinColumns = @JoinColumn(name = "STATION_ID"))
	private Set<Station> stations = new HashSet<Station>();

	// 功能资源授权
	@OneToMany(mappedBy = "role", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
	private Set<AppResourceGrant> appResourceGrants = new HashSet<AppResourceGrant>();

	// 实体资源授权
	@OneToMany(mappedBy = "role", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
	private Set<EntityResourceGrant> entityResourceGrants = new HashSet<EntityResourceGrant>();

	// 层级资源授权
	@OneToMany(mappedBy = "role", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
	private Set<LayerResourceGrant> layerResourceGrants = new HashSet<LayerResourceGrant>();

	// 授权策略配置
	@OneToMany(mappedBy = "role", fetch = FetchType.LAZY)
	private Set<RoleAuthConfig> roleAuthConfigs = new HashSet<RoleAuthConfig>();

	/**
	 * 是否超级管理员角色
	 */
	public boolean isSuperAdmin() {
		// Compared as a string and null-safe: a null or "1" type gives false, only "0" gives true.
		return "0".equals(type);
	}

	/**
	 * 是否系统管理员角色
	 */
	public boolean isSysAdmin() {
		// Same null-safe string check, against "1".
		return "1".equals(type);
	}

	/**
	 * 初始化普通角色属性
	 * 
	 * @return
	 */
	public Role initNormalRoleProperty() {
		// StringUtils.isEmpty is true only for null and "", so type becomes "2" in those cases,
		// while a whitespace-only value or any other type such as "1" is left unchanged.
		if (StringUtils.isEmpty(this.type)) {
			this.type = "2";
		}
		// Each flag is defaulted only when null, so a caller's explicit value survives; a new role
		// with enabled false keeps false while isPublic, isSystem and isAuthStrategy become false.
		if (this.enabled == null) {
			this.enabled = true;
		}
		if (this.isPublic == null) {
			this.isPublic = false;
		}
		if (this.isSystem == null) {
			this.isSystem = false;
		}
		if (this.isAuthStrategy == null) {
			this.isAuthStrategy = false;
		}
		// The record date is set once and kept on later calls, whereas modifyDate is refreshed on
		// every call, so calling this again on an update only moves modifyDate.
		if (this.recordDate == null) {
			this.recordDate = new Date();
		}
		this.modifyDate = new Date();
		// Returns the same instance so the call can be chained.
		return this;
	}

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

	// Queries compare type with the quoted literals '0', '2' and '5', so it must hold those exact
	// strings; a value such as "02" matches none of them.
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

	// Lazily loaded; the catalog variants of the normal-and-common queries filter on its id.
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

	// NotFound IGNORE turns a RECORDER value with no matching account into null; the recorder
	// query variants filter on the recorder id, so roles with no RECORDER value never match them.
	public Account getRecorder() {
		return recorder;
	}

	public void setRecorder(Account recorder) {
		this.recorder = recorder;
	}

	// Sort key of the ordered queries, descending for listings but ascending for getSuperAdminRole
	// and getRoleByType, which therefore give the oldest match first.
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

	// Role owns this many-to-many through SECURITY_ROLE_ACCOUNT, so adding or removing accounts
	// here changes the join table on flush; getMultistageRoleList reaches accounts through it.
	public Set<Account> getAccounts() {
		return accounts;
	}

	public void setAccounts(Set<Account> accounts) {
		this.accounts = accounts;
	}

	// Owned here through SECURITY_ROLE_STATION, so changes to this set are written to that table.
	public Set<Station> getStations() {
		return stations;
	}

	public void setStations(Set<Station> stations) {
		this.stations = stations;
	}

	// Every operation cascades to these grants but there is no orphan removal: taking a grant out
	// of this set leaves its row, so delete the grant itself to remove it.
	public Set<AppResourceGrant> getAppResourceGrants() {
		return appResourceGrants;
	}

	public void setAppResourceGrants(Set<AppResourceGrant> appResourceGrants) {
		this.appResourceGrants = appResourceGrants;
	}

	// With orphan removal, a grant taken out of this set is deleted on flush.
	public Set<EntityResourceGrant> getEntityResourceGrants() {
		return entityResourceGrants;
	}

	// On a loaded role, clear and refill the set returned by the getter; Hibernate rejects a
	// replaced collection that has orphan removal.
	public void setEntityResourceGrants(Set<EntityResourceGrant> entityResourceGrants) {
		this.entityResourceGrants = entityResourceGrants;
	}

	// Like the entity grants: cascaded, and removing one from the set deletes it.
	public Set<LayerResourceGrant> getLayerResourceGrants() {
		return layerResourceGrants;
	}

	public void setLayerResourceGrants(Set<LayerResourceGrant> layerResourceGrants) {
		this.layerResourceGrants = layerResourceGrants;
	}

	// No cascade, so saving or deleting the role leaves these configurations untouched; they are
	// the rows getMultistageRoleList and getConfigRole read through their role field.
	public Set<RoleAuthConfig> getRoleAuthConfigs() {
		return roleAuthConfigs;
	}

	public void setRoleAuthConfigs(Set<RoleAuthConfig> roleAuthConfigs) {
		this.roleAuthConfigs = roleAuthConfigs;
	}

}

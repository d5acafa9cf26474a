/*
 * Maps an account's shared columns and associations, and declares the HQL named queries that look
 * accounts up by system, role, organization, employee and master/slave link. The class is a mapped
 * superclass, so its fields become columns of each entity that extends it, and the queries name
 * the Account entity. An account points to at most one employee, to sets of roles and business
 * systems through join tables, and to other accounts as parent, recorder and modifier. Many list
 * queries come with a matching Count query that repeats the same filters without ordering, so a
 * caller can page through the results. getComp and getDept fall back to the employee's
 * organization when the account's own column is empty.
 */
package framework.right.domain.base;

import framework.right.domain.Account;
import framework.right.domain.BusinessSystem;
import framework.right.domain.Employee;
import framework.right.domain.Organization;
import framework.right.domain.Role;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

/**
 * Every like parameter (name, keyword, layerOrder) is matched exactly as bound, so callers must
 * add the wildcards themselves, for example keyword "%li%". In the slave-account and app-account
 * queries the flag parameter switches the system filter off: binding onbusinessSystemId (or
 * onbusinessSystem) to 1 makes 1=1 true and keeps accounts of every system, while any other value
 * keeps only rows whose s.id equals businessSystemId. The org queries test both the account's own
 * comp and dept and the employee's, because HQL reads mapped fields and not the getComp or getDept
 * fallback.
 */
@MappedSuperclass
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
@NamedQueries({
		/* 根据系统ID取得系统管理员列表 */
		@NamedQuery(name = "accountDAO.getAdminsBySystem", query = "select distinct a from Account a join a.roles b where a.enabled = true and b.id = (select id from Role r where r.businessSystem.id = :systemId and r.type='1') order by a.orderNo asc"),
		@NamedQuery(name = "accountDAO.getAdminsBySystemCount", query = "select count(distinct a) from Account a join a.roles b where a.enabled = true and  b.id = (select id from Role r where r.businessSystem.id = :systemId and r.type=1)"),
		@NamedQuery(name = "accountDAO.getNoAdminAccountsBySystem", query = "select distinct a from Account a join a.roles b where a.enabled = true and b.id not in(select id from Role r where r.businessSystem.id = :systemId and r.type=1) order by a.orderNo asc"),
		@NamedQuery(name = "accountDAO.getNoAdminAccountsBySystemCount", query = "select count(distinct a) from Account a join a.roles b where a.enabled = true and b.id not in(select id from Role r where r.businessSystem.id = :systemId and r.type=1)"),
		/* 根据登录名取得账号 */
		@NamedQuery(name = "accountDAO.getAccountByLoginName", query = "from Account a where a.loginName = :loginName"),
		@NamedQuery(name = "accountDAO.getAccountByLoginNameAndPsd", query = "from Account a where  lower(a.loginName)=lower(:loginName) and a.password = :password and a.enabled = true"),
		@NamedQuery(name = "accountDAO.getAccountByEmployeeName", query = "select a from Account a join a.employee e where e.name = :employeeName order by a.orderNo asc"),
		/* 用户管理 */
		/**
		 * 取得指定角色中的帐号列表
		 * Id = 角色ID字符串数组
		 * 不包括登录名为 loginName 的账号
		 */
		@NamedQuery(name = "accountDAO.getAccountListByRoleIds", query = "select distinct a from Account a join a.roles r "
				+ "where a.enabled = true and a.loginName !=:loginName and r.id in (:roleIds) order by a.orderNo asc"),
		@NamedQuery(name = "accountDAO.getAccountListByRoleIdsCount", query = "select count (distinct a) from Account a "
				+ "join a.roles r where a.enabled = true and a.loginName !=:loginName and r.id in (:roleIds)"),
		/**
		 * 取得指定名称和角色中的帐号列表
		 * Name = 模糊查询账号名称关键字
		 */
		@NamedQuery(name = "accountDAO.getAccountListByRoleIdsAndName", query = "select distinct a from Account a join a.roles r "
				+ "where a.enabled = true and a.name like :name and r.id in (:roleIds) order by a.orderNo asc"),
		/**
		 * @param layerOrder
		 *            组织编码
		 * @param keyword
		 *            关键字(姓名,登录名)
		 * @return 该组织下的所有账号
		 */
		@NamedQuery(name = "accountDAO.getAccountsByOrg", query = "select distinct a from Account a "
				+ "left outer join a.comp x "
				+ "left outer join a.dept y "
				+ "left outer join a.employee e "
				+ "left outer join e.comp c "
				+ "left outer join e.dept d "
				+ "where (c.layerOrder like :layerOrder or d.layerOrder like :layerOrder or y.layerOrder like :layerOrder or x.layerOrder like :layerOrder) and a.enabled = true and (a.name like :keyword or a.loginName like :keyword)"),
		@NamedQuery(name = "accountDAO.getAccountsByOrgCount", query = "select count(distinct a) from Account a "
				+ "left outer join a.comp x left outer join a.dept y left outer join a.employee e "
				+ "left outer join e.comp c "
				+ "left outer join e.dept d "
				+ "where (c.layerOrder like :layerOrder or d.layerOrder like :layerOrder or y.layerOrder like :layerOrder or x.layerOrder like :layerOrder) "
				+ "and a.enabled = true and (a.name like :keyword or a.loginName like :keyword)"),
		@NamedQuery(name = "accountDAO.getAccountListByRoleIdsAndNameCount", query = "select count (distinct a) from Account a join a.roles r "
				+ "where a.enabled = true and a.name like :name and r.id in (:roleIds)"),
		/**
		 * 取得系统权限类型管理帐号信息列表
		 */
		@NamedQuery(name = "accountDAO.getAccountListByRoleType", query = "select distinct a from Account a join a.businessSystems b join a.roles r "
				+ "where a.enabled = true and b.id in (:businessSystemId) and r.type = :roleType and r.businessSystem = b and (a.type = :type or a.type is null) order by a.orderNo asc"),
		@NamedQuery(name = "accountDAO.getAccountListByRoleTypeCount", query = "select count (distinct a) from Account a join a.businessSystems b join a.roles r "
				+ "where a.enabled = true and b.id in (:businessSystemId) and r.type = :roleType and r.businessSystem = b and (a.type = :type or a.type is null)"),
		@NamedQuery(name = "accountDAO.getAccountList", query = "from Account a where a.enabled = true order by a.orderNo asc"),
		/* 首页用户管理 */
		@NamedQuery(name = "accountDAO.getMasterAccountsByOrg", query = "select distinct a from Account a  "
				+ "where a.isMaster = true and a.employee IS NOT NULL and "
				+ "(a.employee.comp.layerOrder like :layerOrder or a.employee.dept.layerOrder like :layerOrder) and a.enabled = true  "
				+ "and (a.name like :keyword or a.loginName like :keyword) order by a.orderNo asc"),
		@NamedQuery(name = "accountDAO.getMasterAccountsByOrgCount", query = "select count(distinct a) from Account a  "
				+ "where a.isMaster = true and a.employee IS NOT NULL and "
				+ "(a.employee.comp.layerOrder like :layerOrder or a.employee.dept.layerOrder like :layerOrder) and a.enabled = true  "
				+ "and (a.name like :keyword or a.loginName like :keyword)"),
		/* 通过人员获取主账号信息 */
		@NamedQuery(name = "accountDAO.getMasterAccountByEmployeeId", query = "select ma from Account ma join ma.employee e "
				+ "where ma.isMaster = true and ma.employee is not null and e.id = :employeeId order by ma.orderNo asc"),
		@NamedQuery(name = "accountDAO.getMasterAccountBySlaveAccountId", query = "select ma from Account sa join sa.parent ma "
				+ "where ma.isMaster = true and sa.id = :slaveAccountId order by ma.orderNo asc"),
		@NamedQuery(name = "accountDAO.getMasterAccountsByBusinessSystemId", query = "select ma from Account sa "
				+ "join sa.parent ma " + "join sa.businessSystems b "
				+ "where ma.isMaster = true and b.id = :businessSystemId order by ma.orderNo asc"),
		@NamedQuery(
				name = "accountDAO.getSlaveAccountsByMasterAccountIdAndSystemId",
				query = "select sa from Account sa "
						+ " join sa.businessSystems b " + " join sa.parent ma "
						+ "  where ma.isMaster = true and sa.enabled =true "
						+ " and ma.enabled = true and b.enabled=true  "
						+ " and b.id = :businessSystemId and  ma.id = :masterAccountId order by sa.orderNo asc"),
		/**
		 * 系统管理——用户管理
		 * 根据所选系统，取得下属子账号列表
		 */
		@NamedQuery(name = "accountDAO.getSlaveaAccountsByOrg", query = "select distinct a from Account a "
				+ "left join a.employee mp "
				+ "join a.businessSystems s "
				+ "where a.isMaster = false and "
				+ "(a.type = '1' or a.type = '5' or a.type is null) and a.enabled = true and (a.name like :keyword or a.loginName like :keyword) "
				+ "and ( 1=:onbusinessSystemId or s.id =:businessSystemId) order by a.orderNo asc"),
		@NamedQuery(name = "accountDAO.getSlaveaAccountsByOrgCount", query = "select count(distinct a) from Account a "
				+ "left join a.employee mp join a.businessSystems s "
				+ "where a.isMaster = false and (a.type = '1'  or a.type = '5' or a.type is null) and a.enabled = true "
				+ "and (a.name like :keyword or a.loginName like :keyword) "
				+ "and ( 1=:onbusinessSystemId or s.id =:businessSystemId) "),
		/* 人员详情——查看子账号 */
		@NamedQuery(name = "accountDAO.getSlaveAccountsByEmployeeId", query = "select sa from Account sa "
				+ "join sa.parent ma "
				+ "join ma.employee e "
				+ "where ma.isMaster = true and e.id = :employeeId order by sa.orderNo asc"),
		@NamedQuery(name = "accountDAO.getSlaveAccountsByMasterAccountId", query = "select sa from Account sa "
				+ "join sa.parent ma "
				+ "where ma.isMaster = true and ma.id = :masterAccountId order by sa.orderNo asc"),
		/* 获取系统下的所有账号信息 */
		@NamedQuery(name = "accountDAO.getSlaveAccountsByBusinessSystemId", query = "select sa from Account sa "
				+ "join sa.businessSystems b "
				+ "where sa.isMaster = false and b.id = :businessSystemId order by sa.orderNo asc"),
		/* 获取移动端接入用户 */
		@NamedQuery(name = "accountDAO.getAppAccountsByOrg", query = "select distinct a from Account a join a.businessSystems b  "
				+ "where  a.enabled = true and a.isSystem = true and (a.type = 2 or a.type = 3)  "
				+ "and (a.name like :keyword or a.loginName like :keyword) and ( 1= :onbusinessSystem or b.id = :businessSystemId ) order by a.orderNo asc"),
		@NamedQuery(name = "accountDAO.getAppAccountsByOrgCount", query = "select count(distinct a) from Account a join a.businessSystems b   "
				+ "where  a.enabled = true and a.isSystem = true and (a.type = 2 or a.type = 3)  "
				+ "and (a.name like :keyword or a.loginName like :keyword) and ( 1= :onbusinessSystem or b.id = :businessSystemId ) "),
		/* 根据系统id查询没有人员的账号信息 */
		@NamedQuery(name = "accountDAO.getAccountsWithOutEmployeeByBusinessSystemId", query = "select sa from Account sa "
				+ "join sa.businessSystems b "
				+ "where sa.employee = null and b.id = :businessSystemId and (sa.name like :keyword or sa.loginName like :keyword) order by sa.orderNo asc"),
		@NamedQuery(name = "accountDAO.getAccountsWithOutEmployeeByBusinessSystemIdCount", query = "select count(*) from Account sa "
				+ "join sa.businessSystems b "
				+ "where sa.employee = null and b.id = :businessSystemId and (sa.name like :keyword or sa.loginName like :keyword)"),
		@NamedQuery(name = "accountDAO.getAccountListCount", query = "select count (distinct a) from Account a where a.enabled = true"),

		@NamedQuery(name = "accountDAO.getAccountListByRoleId", query = "select distinct a from Account a join a.roles r "
				+ "where a.enabled = true and r.id = :roleId order by a.orderNo asc"),
		@NamedQuery(name = "accountDAO.getAccountListByRoleIdCount", query = "select count (distinct a) from Account a join a.roles r "
				+ "where a.enabled = true and r.id = :roleId "),
		@NamedQuery(name = "accountDAO.getAccountListByRoleIdAndOrgId", query = "select distinct a from Account a join a.roles r "
				+ "where a.enabled = true and r.id in (:roleIds) "
				+ "and (a.employee.dept.layerOrder like :layerOrder or a.employee.comp.layerOrder like :layerOrder) order by a.orderNo asc"),
		@NamedQuery(name = "accountDAO.getAccountListByStationId", query = "select distinct a from Account a join a.employee.stations s "
				+ "where a.enabled = true and "
				+ "s.id = :stationId order by a.orderNo asc"),
		@NamedQuery(name = "accountDAO.getAccountListByOrgId", query = "select distinct a from Account a "
				+ "where a.enabled = true and "
				+ "(a.employee.dept.layerOrder like :layerOrder or a.employee.comp.layerOrder like :layerOrder) order by a.orderNo asc"),
		// 根据系统查询
		@NamedQuery(name = "accountDAO.getAccountListByBusinessSystemId", query = "select distinct a from Account a join a.businessSystems s "
				+ "where a.enabled = true and (s.id =:businessSystemId) order by a.orderNo asc"), })
public class AbstractAccount implements Serializable {

	// Status and type codes below are stored as strings. The queries compare type against the same
	// codes: app accounts are type 2 or 3, and the slave-account list accepts 1, 5 or a null type.
	private static final long serialVersionUID = -6930367000718319413L;
	/** 账号状态 */
	// 正常
	public static final String ACCOUNT_STATUS_NORMAL = "1";
	// 锁定
	public static final String ACCOUNT_STATUS_LOCKED = "2";
	// 帐号类型：用户帐号
	public static final String ACCOUNT_TYPE_USER = "1";
	// 后台帐号
	public static final String ACCOUNT_TYPE_BACK = "2";
	// APP接入账号
	public static final String ACCOUNT_TYPE_APP = "3";
	// CUSTOMER接入账号
	public static final String ACCOUNT_TYPE_CUSTOMER = "5";

	// Hibernate's uuid strategy assigns a generated string key when the account is first saved, so
	// callers leave id null on new accounts.
	@Id
	@GenericGenerator(name = "id-generator", strategy = "uuid")
	@GeneratedValue(generator = "id-generator", strategy = GenerationType.IDENTITY)
	private String id;

	// 账号名称
	private String name;

	// 登录名
	@Column(name = "LOGIN_NAME")
	private String loginName;

	// 密码
	private String password;

	// 最后登录时间
	@Column(name = "LAST_LOGIN_TIME")
	private Date lastLoginTime;

	// 所属人员
	@OneToOne(cascade = CascadeType.PERSIST, fetch = FetchType.LAZY)
	@JoinColumn(name = "EMPLOYEE_ID")
	@Fetch(FetchMode.JOIN)
	private Employee employee;

	// 所拥有的角色
	@ManyToMany(cascade = { CascadeType.PERSIST, CascadeType.MERGE }, fetch = FetchType.LAZY)
	@JoinTable(name = "SECURITY_ROLE_ACCOUNT", inverseJoinColumns = @JoinColumn(name = "ROLE_ID"), joinColumns = @JoinColumn(name = "ACCOUNT_ID"))
	@Fetch(FetchMode.JOIN)
	private Set<Role> roles = new HashSet<Role>();

	// 所拥有的权限系统
	@ManyToMany(cascade = { CascadeType.PERSIST, CascadeType.MERGE }, fetch = FetchType.LAZY)
	@JoinTable(name = "SECURITY_BUSINESS_SYS_ACCOUNT", inverseJoinColumns = @JoinColumn(name = "BUSINESS_SYSTEM_ID"), joinColumns = @JoinColumn(name = "ACCOUNT_ID"))
	@Fetch(FetchMode.JOIN)
	private Set<BusinessSystem> businessSystems = new HashSet<BusinessSystem>();

	// 帐号状态
	private String status;

	// Only accounts with this set to true appear in the app-account queries. Because it is a
	// Boolean, a null value matches neither true nor false in those filters.
	@Column(name = "IS_SYSTEM")
	// 系统自带账号
	private Boolean isSystem;

	// The queries treat true as a master account and false as a slave account. A null value is
	// picked up by neither the master nor the slave queries.
	@Column(name = "IS_MASTER")
	// 是否主账号
	private Boolean isMaster;

	// 帐号类型
	private String type;

	// 启用/禁用
	private Boolean enabled;

	// Slave accounts point at their master through this column, and the master/slave queries join
	// sa.parent and require ma.isMaster = true. NotFound IGNORE turns a PARENT value with no
	// matching row into null instead of a load error. JOIN fetch mode loads it by outer join when
	// the owner is fetched by id, despite the LAZY setting.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PARENT")
	@NotFound(action = NotFoundAction.IGNORE)
	@Fetch(FetchMode.JOIN)
	private Account parent;

	@Column(name = "DESCRIPTION")
	private String description;

	// Sort key for almost every list query, always ascending.
	@Column(name = "ORDER_NO")
	private Integer orderNo;

	// 记录者
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "RECORDER")
	@NotFound(action = NotFoundAction.IGNORE)
	private Account recorder;

	// 记录日期
	@Column(name = "RECORD_DATE")
	private Date recordDate;

	// Like recorder, a MODIFIER value with no matching account row loads as null rather than
	// failing.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "MODIFIER")
	@NotFound(action = NotFoundAction.IGNORE)
	// 修改者
	private Account modifier;

	// This is the raw column value. Read it through getComp, which substitutes the employee's
	// company when this is null.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "COMP_ID")
	// 公司
	private Organization comp;

	// This is the raw column value. Read it through getDept, which substitutes the employee's
	// department when this is null.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "DEPT_ID")
	// 部门
	private Organization dept;

	@Column(name = "MODIFY_DATE")
	// 修改日期
	private Date modifyDate;

	// prop1 to prop6 are free string columns with no rule applied to them anywhere in this class.
	@Column(name = "prop1")
	private String prop1;

	@Column(name = "prop2")
	private String prop2;

	@Column(name = "prop3")
	private String prop3;

	@Column(name = "prop4")
	private String prop4;

	@Column(name = "prop5")
	private String prop5;

	@Column(name = "prop6")
	private String prop6;

	/**
	 * 用户帐号
	 */
	public Boolean isUserAccount() {
		// The constant is the receiver, so a null type gives false instead of a
		// NullPointerException. The result is always TRUE or FALSE, never null.
		return ACCOUNT_TYPE_USER.equals(type);
	}

	/**
	 * 后台帐号
	 */
	public Boolean isBackAccount() {
		// As with isUserAccount, a null type yields false.
		return ACCOUNT_TYPE_BACK.equals(type);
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

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Date getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(Date lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public Employee getEmployee() {
		return employee;
	}

	public void setEmployee(Employee employee) {
		this.employee = employee;
	}

	// Starts as an empty HashSet, so code can add roles to a new account without a null check.
	// Changes to this live set are written to SECURITY_ROLE_ACCOUNT on flush.
	public Set<Role> getRoles() {
		return roles;
	}

	// Replaces the whole set reference. Passing null leaves later getRoles callers with null
	// instead of an empty set.
	public void setRoles(Set<Role> roles) {
		this.roles = roles;
	}

	// Starts empty like roles and is stored in SECURITY_BUSINESS_SYS_ACCOUNT. The system-filtered
	// queries join through this set, so an account with no systems never appears in them.
	public Set<BusinessSystem> getBusinessSystems() {
		return businessSystems;
	}

	// Replacing the set with null has the same effect as for roles: callers of the getter then get
	// null.
	public void setBusinessSystems(Set<BusinessSystem> businessSystems) {
		this.businessSystems = businessSystems;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Boolean getIsSystem() {
		return isSystem;
	}

	public void setIsSystem(Boolean isSystem) {
		this.isSystem = isSystem;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	public Integer getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(Integer orderNo) {
		this.orderNo = orderNo;
	}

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	// Returns null for master accounts that have no PARENT, and also when the stored PARENT id
	// matches no row.
	public Account getParent() {
		return parent;
	}

	public void setParent(Account parent) {
		this.parent = parent;
	}

	public Boolean getIsMaster() {
		return isMaster;
	}

	public void setIsMaster(Boolean isMaster) {
		this.isMaster = isMaster;
	}

	public String getProp1() {
		return prop1;
	}

	public void setProp1(String prop1) {
		this.prop1 = prop1;
	}

	public String getProp2() {
		return prop2;
	}

	public void setProp2(String prop2) {
		this.prop2 = prop2;
	}

	public String getProp3() {
		return prop3;
	}

	public void setProp3(String prop3) {
		this.prop3 = prop3;
	}

	public String getProp4() {
		return prop4;
	}

	public void setProp4(String prop4) {
		this.prop4 = prop4;
	}

	public String getProp5() {
		return prop5;
	}

	public void setProp5(String prop5) {
		this.prop5 = prop5;
	}

	public String getProp6() {
		return prop6;
	}

	public void setProp6(String prop6) {
		this.prop6 = prop6;
	}

	// The returned value can differ from the stored COMP_ID. For example, with comp null and an
	// employee whose company is X, this returns X while the field stays null.
	public Organization getComp() {
		// getEmployee may trigger loading the employee. With no employee, the null comp is
		// returned unchanged.
		if (comp == null && getEmployee() != null) {
			return getEmployee().getComp();
		}

		// A comp set on the account always wins over the employee's company.
		return comp;
	}

	public void setComp(Organization comp) {
		this.comp = comp;
	}

	// Follows the same rule as getComp, using the employee's department as the fallback.
	public Organization getDept() {
		// Both the account's dept and its employee must be checked. With no employee the result is
		// simply the stored dept, possibly null.
		if (dept == null && getEmployee() != null) {
			return getEmployee().getDept();
		}
		// Reached when dept is set, or when there is no employee to fall back on.
		return dept;

	}

	// Setting null does not clear what getDept returns when an employee exists, because the getter
	// then falls back to the employee's department.
	public void setDept(Organization dept) {
		this.dept = dept;
	}

}

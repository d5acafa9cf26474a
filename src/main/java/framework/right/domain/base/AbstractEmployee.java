/*
 * Defines the shared persistent shape of an employee: identity, name and code, company and
 * department links, assigned stations, a one-to-one login account, audit fields and free-form
 * contact and prop columns. The class-level named HQL queries target the entity named Employee and
 * are looked up by name. Mapping this class as a superclass lets the concrete entity inherit all
 * columns. Before a first save, initProperty fills defaults and derived values. getMainDept and
 * getStationNames fetch DAOs from the application context at call time, so both need that context
 * to be initialized.
 */
package framework.right.domain.base;

import framework.common.cache.InitServletBase;
import framework.common.tools.ext.ListUtils;
import framework.common.tools.ext.PinyinUtils;
import framework.right.dao.IStationDAO;
import framework.right.dao.impl.OrganizationDAO;
import framework.right.domain.Account;
import framework.right.domain.Organization;
import framework.right.domain.Station;
import framework.web.InitServlet;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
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
import javax.persistence.Transient;

import org.apache.commons.lang.StringUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.GenericGenerator;

/**
 * 员工抽象类
 */
@MappedSuperclass
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
@NamedQueries({
	// Each query ending in Count repeats the WHERE clause of its partner without ORDER BY, so a
	// page of rows and its total come from the same filter; when changing one, change its partner
	// the same way. Parameters used with like are passed through as given, so the caller supplies
	// any wildcards; for example, layerOrder "001%" matches organization "001" and every code
	// below it. Most queries keep only enabled employees. Queries with "masterEmployee is null"
	// exclude employees that reference another employee.
	@NamedQuery(name="employeeDAO.getEmployeeByLoginName",query="from Employee e where e.account.loginName = :loginName and e.account.enabled = true and e.enabled = true"),
	@NamedQuery(name = "employeeDAO.getEmployeeByCode", query = "from Employee e where e.code = :code and e.enabled = true"),
	@NamedQuery(name="employeeDAO.getEmployeeListByName",query="from Employee e where e.name like :name and e.enabled = true order by e.orderNo asc"),
	@NamedQuery(name="employeeDAO.getEmployeeByLoginNameAndPsd",query="from Employee e where e.account.loginName = :loginName and e.account.password = :password and e.account.enabled = true and e.enabled = true order by e.orderNo asc"),
	@NamedQuery(name="employeeDAO.getEmployeeListByCompId",query="from Employee e where e.enabled = true and e.comp.enabled = true and e.comp.id like :orgId order by e.orderNo asc"),
	@NamedQuery(name="employeeDAO.getEmployeeListByDeptId",query="from Employee e where e.enabled = true and e.dept.enabled = true and e.dept.id like :orgId order by e.orderNo asc"),
	@NamedQuery(name = "employeeDAO.getAllEmployeeListByCompId", query = "select e from Employee e left join e.comp c left join e.account a where e.enabled = true and c.enabled = true and c.layerOrder like :layerOrder and (e.name like :keyName or a.loginName like :keyName) order by e.comp.orderNo, e.orderNo"),
    @NamedQuery(name = "employeeDAO.getAllEmployeeListByCompIdCount", query = "select count(e) from Employee e left join e.comp c left join e.account a where e.enabled = true and c.enabled = true and c.layerOrder like :layerOrder and (e.name like :keyName or a.loginName like :keyName)"),
    @NamedQuery(name = "employeeDAO.getAllEmployeeListByDeptId", query = "select e from Employee e left join e.dept d left join e.account a where e.enabled = true and d.enabled = true and d.layerOrder like :layerOrder and (e.name like :keyName or a.loginName like :keyName) order by e.comp.orderNo, e.orderNo"),
    @NamedQuery(name = "employeeDAO.getAllEmployeeListByDeptIdCount", query = "select count(e) from Employee e left join e.dept d left join e.account a where e.enabled = true and d.enabled = true and d.layerOrder like :layerOrder and (e.name like :keyName or a.loginName like :keyName)"),
	@NamedQuery(name="employeeDAO.getEmployeeListByStationRoleId",query="select e from Employee e join e.stations s join s.roles r where   e.enabled = true and s.enabled = true  and r.enabled = true and r.id = :roleId"),
    @NamedQuery(name="employeeDAO.getEmployeeListByRoleId",query="select distinct a.employee from Account a join a.roles r where a.enabled = true and r.id = :roleId order by a.employee.orderNo asc"),
    @NamedQuery(name="employeeDAO.getEmployeeListByStationRoleIdStr",query="select e from Employee e join e.stations s join s.roles r where   e.enabled = true and s.enabled = true  and r.enabled = true and r.id in :roleId"),
    @NamedQuery(name="employeeDAO.getEmployeeListByRoleIdStr",query="select distinct a.employee from Account a join a.roles r where a.enabled = true and r.id in :roleId  "),
	@NamedQuery(name="employeeDAO.getEmployeeListByStationId",query="select e from Employee e join e.stations s where s.id = :stationId and e.enabled = true and s.enabled = true order by e.comp.orderNo,e.orderNo asc"),
	@NamedQuery(name="employeeDAO.getEmployeeListByStationIdCount",query="select count(e) from Employee e join e.stations s where s.id = :stationId and e.enabled = true and s.enabled = true"),
	@NamedQuery(name="employeeDAO.getEmployeeListByOrgId",query="select e from Employee e left join e.comp c left join e.dept d where (c.id=:orgId or d.id=:orgId) and e.enabled = true and e.name like :employeeName"),
	@NamedQuery(name="employeeDAO.getEmployeeListByOrgIdCount",query="select count(e) from Employee e left join e.comp c left join e.dept d where (c.id=:orgId or d.id=:orgId) and e.enabled = true and e.name like :employeeName"),
	@NamedQuery(name = "employeeDAO.getAllNoUserEmployeeListByCompId", query = "from Employee e where e.enabled = true and e.comp.enabled = true and e.masterEmployee is null and e.comp.layerOrder like :layerOrder and e.name like :keyName and e.id not in (select e.id from Employee e join e.account ) order by e.comp.orderNo, e.orderNo"),
	@NamedQuery(name = "employeeDAO.getAllNoUserEmployeeListByCompIdCount", query = "select count(e) from Employee e where e.enabled = true and e.masterEmployee is null and e.comp.enabled = true and e.comp.layerOrder like :layerOrder and e.name like :keyName and e.id not in (select e.id from Employee e join e.account )"),
	@NamedQuery(name = "employeeDAO.getAllNoUserEmployeeListByDeptId", query = "from Employee e where e.enabled = true and e.dept.enabled = true and e.masterEmployee is null and e.dept.layerOrder like :layerOrder and e.name like :keyName and e.id not in (select e.id from Employee e join e.account ) order by e.comp.orderNo, e.orderNo"),
	@NamedQuery(name = "employeeDAO.getAllNoUserEmployeeListByDeptIdCount", query = "select count(e) from Employee e where e.enabled = true and e.masterEmployee is null and e.dept.enabled = true and e.dept.layerOrder like :layerOrder and e.name like :keyName and e.id not in (select e.id from Employee e join e.account )"),
	@NamedQuery(name = "employeeDAO.getSameNameEmployeListByName", query="from Employee e where e.name = :name and e.enabled = true and masterEmployee is null"),	
	@NamedQuery(name = "employeeDAO.getMasterEmployeeListByCompId", query = "from Employee e where e.enabled = true and e.comp.enabled = true and e.comp.layerOrder like :layerOrder and e.name = :name  and masterEmployee is null order by e.comp.orderNo, e.orderNo"),	
	@NamedQuery(name = "employeeDAO.getMasterEmployeeListByCompIdCount", query = "select count(e) from Employee e where e.enabled = true and e.comp.enabled = true and e.comp.layerOrder like :layerOrder and e.name = :name  and masterEmployee is null"),	
	@NamedQuery(name = "employeeDAO.getMasterEmployeeListByDeptId", query = "from Employee e where e.enabled = true and e.dept.enabled = true and e.dept.layerOrder like :layerOrder and e.name = :name and masterEmployee is null order by e.comp.orderNo, e.orderNo"),	
	@NamedQuery(name = "employeeDAO.getMasterEmployeeListByDeptIdCount", query = "select count(e) from Employee e where e.enabled = true and e.dept.enabled = true and e.dept.layerOrder like :layerOrder and e.name = :name and masterEmployee is null"),
	@NamedQuery(name = "employeeDAO.getEmployeeNotMasterByOrg", query="select distinct e from Employee e left join e.account a  where    (a = null or (a != null and a.parent is null ))  and (e.comp.layerOrder like :layerOrder or e.dept.layerOrder like :layerOrder) and e.enabled = true  and e.name like :keyName order by e.orderNo asc"),
	@NamedQuery(name = "employeeDAO.getEmployeeNotMasterByOrgCount", query="select count(distinct e) from Employee e left join e.account a  where    (a = null or (a != null and a.parent is null ))  and (e.comp.layerOrder like :layerOrder or e.dept.layerOrder like :layerOrder) and e.enabled = true  and e.name like :keyName "),
	@NamedQuery(name = "employeeDAO.getAllEmployeeByOrg", query="select e from Employee e  where   (e.comp.layerOrder like :layerOrder or e.dept.layerOrder like :layerOrder) and e.enabled = true  and e.name like :keyName order by  e.comp.orderNo, e.orderNo "),
	@NamedQuery(name = "employeeDAO.getAllEmployeeByOrgCount", query="select count(distinct e) from Employee e  where  (e.comp.layerOrder like :layerOrder or e.dept.layerOrder like :layerOrder) and e.enabled = true  and e.name like :keyName "),	
	@NamedQuery(name = "employeeDAO.getEmployeeNotMaster", query="select e from Employee e  where   (e.account IS NULL or (e.account is not null and e.account.parent is null ))  and e.enabled = true  and e.name like :keyName "),	
	@NamedQuery(name = "employeeDAO.getEmployeeNotMasterCount", query="select count(distinct e) from Employee e  where   (e.account IS null or (e.account is not null and e.account.parent is null ))   and e.enabled = true  and e.name like :keyName "),	
	@NamedQuery(name = "employeeDAO.getAllEmployee", query="select e from Employee e  where  e.enabled = true  and e.name like :keyName order by e.comp.orderNo, e.orderNo"),
	@NamedQuery(name = "employeeDAO.getAllEmployeeCount", query="select count(distinct e) from Employee e  where  e.enabled = true  and e.name like :keyName ")
	
})

public abstract class AbstractEmployee implements Serializable {

	// Fixed so that serialized instances stay readable as long as the class's field layout is
	// compatible.
	private static final long serialVersionUID = 7343189888677294060L;
	
	// String primary key filled by Hibernate's "uuid" generator when the entity is saved, so a new
	// employee has a null id until then.
	@Id
	@GenericGenerator(name = "id-generator", strategy = "uuid")
	@GeneratedValue(generator = "id-generator", strategy = GenerationType.IDENTITY)
	private String id;

	/** 姓名 */
	private String name;
	
	/** 员工号 */
	private String code;

	/** 所属公司 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "COMP_ID")
	@Fetch(FetchMode.JOIN)
	private Organization comp;

	/** 所属部门 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "DEPT_ID")
	@Fetch(FetchMode.JOIN)
	private Organization dept;
	
	/** 所负岗位 */
	@ManyToMany(cascade = CascadeType.PERSIST, fetch = FetchType.LAZY)
	@JoinTable(name = "SECURITY_EMPLOYEE_STATION", inverseJoinColumns = @JoinColumn(name = "STATION_ID"), joinColumns = @JoinColumn(name = "EMPLOYEE_ID"))
	private Set<Station> stations = new HashSet<Station>();
	
	/** 所负岗位名称 **/
	@Transient
	@Deprecated
	private String stationNames;
	
	/** 所属 Account (转为 JSON 时不再写其所属人员, 即本员工) */
	@OneToOne(cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
	@JoinColumn(name = "ACCOUNT_ID")
	@Fetch(FetchMode.JOIN)
	@JsonIgnoreProperties(value = "employee", allowSetters = true)
	private Account account;
	
	// Derived from name by initProperty; setName alone does not refresh it.
	private String pinyin;
	
	// Free text with no rules enforced here.
	private String description;
		
	/**
	 * 是否系统
	 */
	@Column(name="IS_SYSTEM")
	private Boolean isSystem;

	// Sort key for most of the list queries above, usually after the company's own orderNo;
	// initProperty sets 0 when it is null.
	@Column(name="ORDER_NO")
	private Integer orderNo;
	
	/** 是否可用 */
	private Boolean enabled;
	
	// Audit pair with recordDate: initProperty stamps the date but leaves the account reference
	// for the caller to set.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="RECORDER")
	private Account recorder;

	// Set to the current time by every call to initProperty, so calling it on an existing employee
	// moves this date forward.
	@Column(name="RECORD_DATE")
	private Date recordDate;

	// Audit pair with modifyDate; like recorder, it is not set anywhere in this class.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="MODIFIER")
	private Account modifier;

	// Also overwritten with the current time by initProperty.
	@Column(name="MODIFY_DATE")
	private Date   modifyDate;
	
	// The fields from here to mobile are plain optional values with no checks or defaults in this
	// class.
	@Column(name="WORK_CARD")
	private String workCard;
	private String sex;
	@Column(name="OFFICE_PHONE")
	private String officePhone;
	private String ploitical;
	private String education;
	private String email;
	private String mobile;
	// Six generic string columns with explicit lower-case column names; nothing in this class
	// gives them a meaning.
	@Column(name="prop1")
	private String prop1;
	@Column(name="prop2")
	private String prop2;
	@Column(name="prop3")
	private String prop3;
	@Column(name="prop4")
	private String prop4;
	@Column(name="prop5")
	private String prop5;
	@Column(name="prop6")
	private String prop6;
	
	public String getWorkCard() {
		return workCard;
	}
	public void setWorkCard(String workCard) {
		this.workCard = workCard;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getOfficePhone() {
		return officePhone;
	}
	public void setOfficePhone(String officePhone) {
		this.officePhone = officePhone;
	}
	public String getPloitical() {
		return ploitical;
	}
	public void setPloitical(String ploitical) {
		this.ploitical = ploitical;
	}
	public String getEducation() {
		return education;
	}
	public void setEducation(String education) {
		this.education = education;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	
	// Requires both company and department; with either one missing, the result is null before any
	// DAO lookup.
	public AbstractOrganization getMainDept() {
		if ((this.getComp() == null) || (this.getDept() == null)) {
			return null;
		}
		// The DAO comes from the static Spring context in InitServletBase, so this method only
		// works after that context is set up.
		OrganizationDAO orgDao = (OrganizationDAO) InitServletBase.context.getBean("organizationDAO");
		// Candidates are the departments the DAO returns for the company's id; an empty or null
		// list ends with null.
		List<Organization> subDepts = orgDao.getSubDepartmentListByParentId(this.getComp().getId());
		if (ListUtils.isNotEmpty(subDepts)) {
			// Sorts by layerOrder ascending, by reflective call of the named getter, so the loop
			// tries lexically smaller codes first.
			ListUtils.Sort(subDepts,"getLayerOrder","asc");
			// 取层级编码被所属部门包含的第一个下级部门
			for (Organization organization : subDepts) {
				// Matches when the employee's department code contains the candidate's code
				// anywhere as a substring. For example, with dept layerOrder "001002003" and
				// candidates "001002" and "001005", the first matches and is returned. A
				// department with a null layerOrder throws here.
				if (this.getDept().getLayerOrder().contains(organization.getLayerOrder())) {
					return organization;
				}
			}
		}
		// Reached when no candidate code occurs in the department's code.
		return null;
	}
	
	/**
	 * 初始化相关属性的默认值
	 */
	public AbstractEmployee initProperty() {
		// Only enabled, isSystem and orderNo keep a value already set. Pinyin and both dates are
		// recomputed on every call. It returns this so a caller can chain it into a save call.
		if (this.getEnabled() == null) {
			this.setEnabled(true);
		}
		if (this.getIsSystem() == null) {
			this.setIsSystem(false);
		}
		if(this.getOrderNo() == null){
			this.setOrderNo(0);
		}
		// Pinyin is always rebuilt from the current name, so renaming and then calling
		// initProperty keeps the two in sync.
		this.setPinyin(PinyinUtils.hanziToPinyin(this.getName()));
		this.setRecordDate(new Date());
		this.setModifyDate(new Date());
		return this;
	}
	
	/**
	 * @return the id
	 */
	public String getId() {
		// Null until the uuid generator assigns it at save time.
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return 员工号
	 */
	public String getCode() {
		return code;
	}

	/**
	 * @param code the 员工号
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * @return the comp
	 */
	public Organization getComp() {
		return comp;
	}

	/**
	 * @param comp
	 *            the comp to set
	 */
	public void setComp(Organization comp) {
		this.comp = comp;
	}

	/**
	 * @return the dept
	 */
	public Organization getDept() {
		return dept;
	}

	/**
	 * @param dept
	 *            the dept to set
	 */
	public void setDept(Organization dept) {
		this.dept = dept;
	}
	
	/**
	 * @return 所负岗位名称
	 */
	public String getStationNames() {
		// Only an empty or null cached value triggers a lookup; a value given through
		// setStationNames is returned as is, with no query.
		if(StringUtils.isEmpty(stationNames)){
			// This local shadows the field. The joined text is returned directly and never stored,
			// so each call with an empty field queries again.
			String stationNames = "";
			// Reads station rows through the DAO by this employee's id rather than from the mapped
			// stations set, so stations added in memory but not yet saved are not counted.
			IStationDAO stationDAO = (IStationDAO)InitServlet.getBean("stationDAO");
			// If the bean lookup yields null, no query runs and the method falls through to the
			// field.
			if(stationDAO != null){
				List<Station> stations = stationDAO.getStationListByEmployeeId(getId());
				if(stations != null && stations.size()>0){
					for (Station station : stations) {
						// Appends each name followed by a comma; for stations "A" and "B" this
						// builds "A,B,".
						stationNames = stationNames+station.getName()+",";
					}
				}
				if(StringUtils.isNotEmpty(stationNames)){
					// Cuts at the last comma, which is the trailing one, so "A,B," becomes "A,B".
					return stationNames.substring(0, stationNames.lastIndexOf(","));
				}
			}
		}
		// Refers to the field, not the local, so with no stations found it returns the field's own
		// null or empty value.
		return stationNames;
	}

	/**
	 * @param stationNames 所负岗位名称
	 */
	public void setStationNames(String stationNames) {
		// A non-empty value here takes over getStationNames, since the getter then skips the DAO
		// query.
		this.stationNames = stationNames;
	}

	/**
	 * @return the account
	 */
	public Account getAccount() {
		return account;
	}

	/**
	 * @param account
	 *            the account to set
	 */
	public void setAccount(Account account) {
		// The account is mapped eagerly with persist cascade, so persisting an employee with a new
		// unsaved account persists the account too. When written as JSON, the account's employee
		// back-reference is left out, which avoids endless nesting.
		this.account = account;
	}

	/**
	 * @return 名称拼音
	 */
	public String getPinyin() {
		return pinyin;
	}

	/**
	 * @param pinyin the 名称拼音
	 */
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	/**
	 * @return the 描述
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description the 描述
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the stations
	 */
	public Set<Station> getStations() {
		// Returns the mapped set itself, so adding or removing stations through it changes what is
		// saved to SECURITY_EMPLOYEE_STATION. New stations in the set are persisted with the
		// employee through the persist cascade.
		return stations;
	}

	/**
	 * @param stations the stations to set
	 */
	public void setStations(Set<Station> stations) {
		// Replaces the whole collection. Passing null leaves callers of getStations with null
		// instead of the empty set the field starts with.
		this.stations = stations;
	}

	/**
	 * @return the isSystem
	 */
	public Boolean getIsSystem() {
		// Null until initProperty or a setter fills it; initProperty defaults it to false.
		return isSystem;
	}

	/**
	 * @param isSystem
	 *            the isSystem to set
	 */
	public void setIsSystem(Boolean isSystem) {
		this.isSystem = isSystem;
	}

	/**
	 * @return the orderNo
	 */
	public Integer getOrderNo() {
		return orderNo;
	}

	/**
	 * @param orderNo
	 *            the orderNo to set
	 */
	public void setOrderNo(Integer orderNo) {
		this.orderNo = orderNo;
	}

	/**
	 * @return the enabled
	 */
	public Boolean getEnabled() {
		// Queried as "enabled = true" throughout the named queries, so a null value here hides the
		// employee from them just as false does.
		return enabled;
	}

	/**
	 * @param enabled
	 *            the enabled to set
	 */
	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}
	
	// Audit accessors: the fetched account is loaded lazily, so reading it outside an open session
	// may fail, while the dates are plain columns.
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
	
	// The prop accessors only read and write the matching column, with no conversion.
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
	// Last of the six generic columns, stored as the prop6 column.
	public String getProp6() {
		return prop6;
	}
	public void setProp6(String prop6) {
		this.prop6 = prop6;
	}

}

/*
 * Serializable snapshot of a login account for the user view, with the organization flattened into
 * company and department name and id strings rather than object references. All fields are plain
 * values except employee. Because that field is transient and both its accessors carry
 * @JsonIgnore, Java serialization and Jackson both leave it out, and it reads back as null after
 * either round trip. Code that needs the employee must read it from the same instance it was set
 * on, before any serialization.
 */
package framework.right.vo;

import framework.right.domain.Employee;

import java.io.Serializable;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * 用户视图中的登录账号信息（由账号复制而来，组织以扁平字段保存）
 */
public class UserViewAccountVO implements Serializable {

	private static final long serialVersionUID = 1861430517364522419L;

	// 账号ID
	private String id;

	// 账号名称
	private String name;

	// 登录名
	private String loginName;

	// 帐号类型：1 用户，2 后台，3 APP接入，5 CUSTOMER接入
	private String type;

	// 帐号状态：1 正常，2 锁定
	private String status;

	// 系统自带账号
	private Boolean isSystem;

	// 是否主账号
	private Boolean isMaster;

	// 启用/禁用
	private Boolean enabled;

	// 主账号ID（分账号时）
	private String parentId;

	// 公司名称
	private String compName;

	// 公司ID
	private String compNameId;

	// 部门名称
	private String deptName;

	// 部门ID
	private String deptNameId;

	// 所属人员（仅登录时携带，不进入JSON与会话序列化）
	private transient Employee employee;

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

	public String getType() {
		return type;
	}

	/**
	 * Type and status are codes kept as Strings, so compare them with equals, e.g.
	 * "1".equals(getStatus()), never with ==.
	 */
	public void setType(String type) {
		this.type = type;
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

	public Boolean getIsMaster() {
		return isMaster;
	}

	public void setIsMaster(Boolean isMaster) {
		this.isMaster = isMaster;
	}

	public Boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getCompName() {
		return compName;
	}

	public void setCompName(String compName) {
		this.compName = compName;
	}

	public String getCompNameId() {
		return compNameId;
	}

	public void setCompNameId(String compNameId) {
		this.compNameId = compNameId;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getDeptNameId() {
		return deptNameId;
	}

	public void setDeptNameId(String deptNameId) {
		this.deptNameId = deptNameId;
	}

	@JsonIgnore
	public Employee getEmployee() {
		return employee;
	}

	@JsonIgnore
	public void setEmployee(Employee employee) {
		this.employee = employee;
	}
}

/*
 * Builds a snapshot of a logged-in account from the Account entity and keeps it in the session.
 * The constructor copies account fields into a UserViewAccountVO, records organization layer
 * codes, lists enabled business systems, picks the current one and picks out the account's own
 * admin roles. initRoleList later replaces the granted roles with value copies that include their
 * layer resource grants. recorder is transient and skipped in JSON, and getRecorder rebuilds it
 * from user when it is absent; setUser clears it so the rebuild follows the new user.
 */
package framework.right.utils;

import framework.basic.web.SimpleUserView;
import framework.common.tools.ext.BeanUtils;
import framework.right.domain.Account;
import framework.right.domain.BusinessSystem;
import framework.right.domain.Employee;
import framework.right.domain.LayerResourceGrant;
import framework.right.domain.Organization;
import framework.right.domain.Role;
import framework.right.domain.base.AbstractOrganization;
import framework.right.vo.BusinessSystemVO;
import framework.right.vo.LayerResourceGrantVO;
import framework.right.vo.RoleVO;
import framework.right.vo.UserViewAccountVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * 用户视图，登录后保存在会话属性 USER_VIEW 中。<br>
 * 可序列化（会话持久化）并可经 JSON 往返（ESB 登录）；登录账号 recorder 不参与两者，按需由 user 重建。
 */
public class UserView extends SimpleUserView implements IUserView {

	private static final long serialVersionUID = -1650925409271815276L;

	/**
	 * 由 user 重建账号时的属性映射（目标:来源），与 AuthorizeRealm 一致
	 */
	private static final String[] ACCOUNT_MAPPING = new String[] { "employee:employee", "comp.name:compName", "comp.id:compNameId",
			"dept.name:deptName", "dept.id:deptNameId" };

	// 登录账号信息
	private UserViewAccountVO user;

	// 所属人员ID
	private String employeeId;

	// 公司层级码
	private String compLayerOrder;

	// 所在组织（部门，否则公司）层级码
	private String orgLayerOrder;

	// 主部门层级码
	private String mainDeptLayerOrder;

	// 当前业务系统
	private BusinessSystemVO curSystem;

	// 可用的业务系统
	private List<BusinessSystemVO> businessSystems = new ArrayList<BusinessSystemVO>();

	// 账号自身的超级管理员角色
	private RoleVO superAdmin;

	// 账号自身的系统管理员角色
	private List<RoleVO> systemAdmins = new ArrayList<RoleVO>();

	// 授权后的角色
	private List<RoleVO> roleList = new ArrayList<RoleVO>();

	// 权限串
	private List<String> permissions = new ArrayList<String>();

	// 实体类 -> 分区权限串，由 installUserView 生成
	private Map<Class, List<String>> bizType;

	// 登录账号（领域对象）
	private transient Account recorder;

	/**
	 * Leaves every list field empty and the other fields null, the state that setters fill after
	 * JSON binding.
	 */
	public UserView() {
	}

	/**
	 * 由登录账号生成用户视图（需在打开的持久化会话中调用）
	 * 
	 * @param account
	 */
	public UserView(Account account) {
		// Only this constructor and getRecorder set recorder; it is transient, so it is gone after
		// Java deserialization.
		this.recorder = account;

		UserViewAccountVO vo = new UserViewAccountVO();
		vo.setId(account.getId());
		vo.setName(account.getName());
		vo.setLoginName(account.getLoginName());
		vo.setType(account.getType());
		vo.setStatus(account.getStatus());
		vo.setIsSystem(account.getIsSystem());
		vo.setIsMaster(account.getIsMaster());
		vo.setEnabled(account.getEnabled());
		if (account.getParent() != null) {
			vo.setParentId(account.getParent().getId());
		}
		Employee employee = account.getEmployee();
		if (employee != null) {
			// The Employee entity itself is placed on the VO, while only its id is kept on the
			// view.
			vo.setEmployee(employee);
			this.employeeId = employee.getId();
		}
		Organization comp = account.getComp();
		if (comp != null) {
			vo.setCompName(comp.getName());
			vo.setCompNameId(comp.getId());
			this.compLayerOrder = comp.getLayerOrder();
		}
		Organization dept = account.getDept();
		if (dept != null) {
			vo.setDeptName(dept.getName());
			vo.setDeptNameId(dept.getId());
			this.orgLayerOrder = dept.getLayerOrder();
		} else {
			// Without a department, orgLayerOrder falls back to the company code; with neither,
			// both stay null.
			this.orgLayerOrder = this.compLayerOrder;
		}
		AbstractOrganization mainDept = account.getMainDept();
		if (mainDept != null) {
			this.mainDeptLayerOrder = mainDept.getLayerOrder();
		}
		this.user = vo;

		// 可用业务系统；当前系统取配置的业务系统，否则取第一个
		for (BusinessSystem businessSystem : account.getEnableBusinessSystems()) {
			BusinessSystemVO systemVO = new BusinessSystemVO();
			systemVO.setId(businessSystem.getId());
			systemVO.setName(businessSystem.getName());
			systemVO.setCode(businessSystem.getCode());
			systemVO.setDescription(businessSystem.getDescription());
			systemVO.setEnabled(businessSystem.getEnabled());
			systemVO.setOrderNo(businessSystem.getOrderNo());
			this.businessSystems.add(systemVO);
			// A system whose id equals ESB_BUSINESS_ID becomes current; otherwise the first in
			// iteration order is used. For systems [A, B] curSystem is A, for [A, ESB] it is ESB,
			// and with no systems it stays null.
			if (systemVO.getId() != null && systemVO.getId().equals(RightConstants.ESB_BUSINESS_ID)) {
				this.curSystem = systemVO;
			}
		}
		if (this.curSystem == null && !this.businessSystems.isEmpty()) {
			this.curSystem = this.businessSystems.get(0);
		}

		// 账号自身的管理员角色（在 installUserView 之前即需判断）
		Set<Role> roles = account.getRoles();
		if (roles != null) {
			for (Role role : roles) {
				// A role whose enabled flag is null or false is skipped, so disabled roles never
				// grant admin status.
				if (role.getEnabled() == null || !role.getEnabled()) {
					continue;
				}
				// Type 0 marks the super admin, and only the first such role met is kept. Type 1
				// counts as a system admin only when it names a business system; a type 1 role
				// without one is ignored.
				if ("0".equals(role.getType()) && this.superAdmin == null) {
					this.superAdmin = toRoleVO(role, false);
				} else if ("1".equals(role.getType()) && role.getBusinessSystem() != null) {
					this.systemAdmins.add(toRoleVO(role, false));
				}
			}
		}
	}

	/**
	 * Copies a Role into a RoleVO; grants are copied only when withGrants is true, so the admin
	 * role copies made in the constructor carry none.
	 */
	private static RoleVO toRoleVO(Role role, boolean withGrants) {
		RoleVO vo = new RoleVO();
		vo.setId(role.getId());
		vo.setName(role.getName());
		vo.setCode(role.getCode());
		vo.setType(role.getType());
		vo.setEnabled(role.getEnabled());
		if (role.getBusinessSystem() != null) {
			vo.setBusinessSystemId(role.getBusinessSystem().getId());
		}
		if (withGrants && role.getLayerResourceGrants() != null) {
			for (LayerResourceGrant grant : role.getLayerResourceGrants()) {
				LayerResourceGrantVO grantVO = new LayerResourceGrantVO();
				grantVO.setId(grant.getId());
				grantVO.setPermission(grant.getPermission());
				grantVO.setLayerStrategy(grant.getLayerStrategy());
				grantVO.setCodeValue(grant.getCodeValue());
				vo.getLayerResourceGrantVOList().add(grantVO);
			}
		}
		return vo;
	}

	@Override
	public void initRoleList(List<Role> roles) {
		// A fresh list replaces roleList, so a null argument yields an empty list and getRoleList
		// stays non-null.
		List<RoleVO> list = new ArrayList<RoleVO>();
		if (roles != null) {
			for (Role role : roles) {
				list.add(toRoleVO(role, true));
			}
		}
		this.roleList = list;
	}

	@Override
	public boolean hasSuperAdmin() {
		return this.superAdmin != null;
	}

	public boolean hasSystemAdmin(String businessSystemId) {
		return getSystemAdmin(businessSystemId) != null;
	}

	@Override
	public RoleVO getSystemAdmin(String businessSystemId) {
		// A null or empty id returns null; otherwise the first system admin whose business system
		// id matches is returned.
		if (StringUtils.isEmpty(businessSystemId)) {
			return null;
		}
		for (RoleVO role : this.systemAdmins) {
			if (businessSystemId.equals(role.getBusinessSystemId())) {
				return role;
			}
		}
		return null;
	}

	/**
	 * 登录账号；反序列化后为空时由 user 重建（不含角色，角色由账号按需加载）
	 */
	@Override
	@JsonIgnore
	public Account getRecorder() {
		if (this.recorder == null && this.user != null) {
			// BeanUtils.transform builds the Account from user with ACCOUNT_MAPPING, which moves
			// the employee and the company and department name and id into nested comp and dept.
			// The result is cached until setUser clears it.
			this.recorder = (Account) BeanUtils.transform(Account.class, this.user, ACCOUNT_MAPPING);
		}
		return this.recorder;
	}

	@Override
	@JsonIgnore
	public String getAccountId() {
		return this.user == null ? null : this.user.getId();
	}

	@JsonIgnore
	public String getLoginName() {
		return this.user == null ? null : this.user.getLoginName();
	}

	@Override
	@JsonIgnore
	public String getCurSystemId() {
		return this.curSystem == null ? null : this.curSystem.getId();
	}

	@Override
	public UserViewAccountVO getUser() {
		return user;
	}

	public void setUser(UserViewAccountVO user) {
		this.user = user;
		// Clearing recorder makes the next getRecorder rebuild it from the new user.
		this.recorder = null;
	}

	@Override
	public String getEmployeeId() {
		return employeeId;
	}

	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}

	@Override
	public String getCompLayerOrder() {
		return compLayerOrder;
	}

	public void setCompLayerOrder(String compLayerOrder) {
		this.compLayerOrder = compLayerOrder;
	}

	@Override
	public String getOrgLayerOrder() {
		return orgLayerOrder;
	}

	public void setOrgLayerOrder(String orgLayerOrder) {
		this.orgLayerOrder = orgLayerOrder;
	}

	@Override
	public String getMainDeptLayerOrder() {
		return mainDeptLayerOrder;
	}

	public void setMainDeptLayerOrder(String mainDeptLayerOrder) {
		this.mainDeptLayerOrder = mainDeptLayerOrder;
	}

	@Override
	public BusinessSystemVO getCurSystem() {
		return curSystem;
	}

	public void setCurSystem(BusinessSystemVO curSystem) {
		this.curSystem = curSystem;
	}

	public List<BusinessSystemVO> getBusinessSystems() {
		return businessSystems;
	}

	public void setBusinessSystems(List<BusinessSystemVO> businessSystems) {
		// A null list is replaced by an empty one, so callers can iterate without a null check;
		// setSystemAdmins and setRoleList do the same.
		this.businessSystems = businessSystems == null ? new ArrayList<BusinessSystemVO>() : businessSystems;
	}

	public RoleVO getSuperAdmin() {
		return superAdmin;
	}

	public void setSuperAdmin(RoleVO superAdmin) {
		this.superAdmin = superAdmin;
	}

	public List<RoleVO> getSystemAdmins() {
		return systemAdmins;
	}

	public void setSystemAdmins(List<RoleVO> systemAdmins) {
		this.systemAdmins = systemAdmins == null ? new ArrayList<RoleVO>() : systemAdmins;
	}

	@Override
	public List<RoleVO> getRoleList() {
		return roleList;
	}

	public void setRoleList(List<RoleVO> roleList) {
		this.roleList = roleList == null ? new ArrayList<RoleVO>() : roleList;
	}

	@Override
	public List<String> getPermissions() {
		return permissions;
	}

	@Override
	public void setPermissions(List<String> permissions) {
		this.permissions = permissions;
	}

	@Override
	@JsonIgnore
	public Map<Class, List<String>> getBizType() {
		// bizType is hidden from JSON but, not being transient, still goes through Java
		// serialization with the session.
		return bizType;
	}

	@Override
	@JsonIgnore
	public void setBizType(Map<Class, List<String>> bizType) {
		this.bizType = bizType;
	}
}

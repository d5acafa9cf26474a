/*
 * Declares what a logged-in user's view exposes to the rest of the code: the account, employee and
 * organization layer codes, the current business system, admin checks, the granted roles and the
 * permission strings. Only permissions and bizType have setters here, and roles change through
 * initRoleList.
 */
package framework.right.utils;

import framework.right.domain.Account;
import framework.right.domain.Role;
import framework.right.vo.BusinessSystemVO;
import framework.right.vo.RoleVO;
import framework.right.vo.UserViewAccountVO;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 用户视图：登录用户的账号、组织、当前业务系统、角色与权限
 */
public interface IUserView extends Serializable {

	/**
	 * 登录账号信息
	 */
	UserViewAccountVO getUser();

	/**
	 * 登录账号ID
	 */
	String getAccountId();

	/**
	 * 账号所属人员ID，没有人员时为空
	 */
	String getEmployeeId();

	/**
	 * 当前业务系统
	 */
	BusinessSystemVO getCurSystem();

	/**
	 * 当前业务系统ID
	 */
	String getCurSystemId();

	/**
	 * 是否超级管理员
	 */
	boolean hasSuperAdmin();

	/**
	 * 指定业务系统的系统管理员角色，没有时返回 null
	 */
	RoleVO getSystemAdmin(String businessSystemId);

	/**
	 * 登录账号（领域对象）
	 */
	Account getRecorder();

	/**
	 * 所在组织（部门，没有部门时为公司）的层级码
	 */
	String getOrgLayerOrder();

	/**
	 * 所在公司的层级码
	 */
	String getCompLayerOrder();

	/**
	 * 所在主部门的层级码
	 */
	String getMainDeptLayerOrder();

	/**
	 * 授权后的角色列表，不为 null
	 */
	List<RoleVO> getRoleList();

	/**
	 * 用授权后的角色替换角色列表
	 */
	void initRoleList(List<Role> roles);

	/**
	 * 权限串列表
	 */
	List<String> getPermissions();

	void setPermissions(List<String> permissions);

	/**
	 * 实体类 -> 分区（partition）权限串
	 */
	Map<Class, List<String>> getBizType();

	void setBizType(Map<Class, List<String>> bizType);
}

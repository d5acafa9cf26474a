/*
 * Holds the string keys under which login data is stored in and read back from the session: the
 * account, its name, system id, employee, organization, permissions and settings.
 */
package framework.right.constants;

/**
 * 登录后 系统产生的 用户信息 保持在session中 用于处理 用户登录信息
 * 用户权限 系统参数等信息
 */
public class LoginConstants {

	/**
	 * 存在当前登陆者
	 */
	public final static String ACCOUNT_OBJ = "loginUser";

	/**
	 * 存在当前登陆者的ID
	 */
	public final static String ACCOUNT_ID = "loginUser";

	/**
	 * 存在当前登陆者的用户名称
	 */
	public final static String ACCOUNT_NAME = "accountName";

	/**
	 * 存在当前系统的系统ID AppResource
	 */
	public final static String BUSINESS_SYSTEM_ID = "businessSystemId";

	/**
	 * 存在当前登录者的employee对象
	 */
	public final static String RIGHT_EMPLOYEE_OBJ = "rightEmployee";

	/**
	 * 存在当前登录者的组织结构对象
	 */
	public final static String ROOT_ORGANIZATION_OBJ = "rootOrganization";

	/**
	 * 存在当前登录者拥有的所有权限
	 */
	public final static String ACCOUNT_PERMISSION_LIST = "accountPermissionList";

	/**
	 * 当前系统的登录设定
	 */
	public final static String SYSTEM_SETTING = "systemSetting";

	/**
	 * Session key for the verification code; writer and reader must both use this constant for the
	 * lookup to match.
	 */
	public final static String SYS_SESSION_VERIFICATION_CODE = "sys_session_verification_code";

}

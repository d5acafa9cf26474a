/*
 * REST authentication endpoints that mostly return JSON text on success and a string starting with
 * ERROR on failure; the SSO logout and password change return "success" or "failed", and logout
 * returns a ResultVO. Every password login goes through userViewJson, which authenticates and can
 * switch the user view's current system. Single sign-on has two flows. loginSSO stores a ticket in
 * the Shiro session. getAuthorizationCode stores a one-time code in a static map, and login4SSO
 * removes and checks that code, so each code is redeemable at most once and only within this JVM.
 * Account reads and writes return JSON through accountJson.
 */
package framework.right.webservice.impl;

import framework.common.exception.FrameworkException;
import framework.common.helpers.JsonHelper;
import framework.common.tools.ext.CryptoUtils;
import framework.right.domain.Account;
import framework.right.domain.BusinessSystem;
import framework.right.domain.Employee;
import framework.right.service.IAccountMgrService;
import framework.right.service.IAuthenticateService;
import framework.right.service.IBusinessSystemService;
import framework.right.service.IOrganMgrService;
import framework.right.utils.AccountHelper;
import framework.right.utils.UserView;
import framework.right.vo.AccountVO;
import framework.right.vo.BusinessSystemVO;
import framework.right.webservice.IAuthenticateWebService;
import framework.right.webservice.basic.AbstractBasicRestfService;
import framework.right.webservice.interceptor.AuthConstants;
import framework.right.webservice.vo.AuthToken;
import framework.right.webservice.vo.ResultVO;
import framework.web.ui.UIComponents;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.session.Session;
import org.springframework.stereotype.Service;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * 认证服务（REST）：登录返回用户视图的JSON，出错时返回 "异常:..." 字符串（AuthorizeRealm 经ESB调用时据此判断）
 */
@Service
public class AuthenticateWebService extends AbstractBasicRestfService implements IAuthenticateWebService {

	/**
	 * 错误应答的前缀，与 AuthorizeRealm 一致
	 */
	public static final String ERROR = "异常:";

	private static final String SUCCESS = "success";
	private static final String FAILED = "failed";

	/**
	 * 单点登录授权码：授权码 -> {loginName, toAppId, 过期时间}，一次有效
	 */
	private static final Map<String, Object[]> AUTHORIZATION_CODES = new ConcurrentHashMap<String, Object[]>();

	@Resource
	private IAuthenticateService authenticateService;

	@Resource
	private IAccountMgrService accountMgrService;

	@Resource
	private IOrganMgrService organMgrService;

	@Resource
	private IBusinessSystemService businessSystemService;

	/**
	 * REST 服务的 JSON 转换（spring-cxf.xml）
	 */
	@Resource
	private ObjectMapper restObjectMapper;

	/**
	 * 当前已登录用户登录到业务系统：生成ticket，存入会话属性 ticket（AuthInterceptor 据此校验SOAP消息头）
	 */
	@Override
	public AuthToken loginSSO(String businessSystemString, String businessSystemSignature) {
		// Returns null, not an error string, when nobody is logged in or the system id is blank or
		// unknown.
		UserView userView = AccountHelper.getUserView();
		if (userView == null) {
			logger.debug("未登录，不能取得单点登录令牌");
			return null;
		}
		BusinessSystem businessSystem = StringUtils.isBlank(businessSystemString) ? null : businessSystemService.getById(businessSystemString.trim());
		if (businessSystem == null) {
			logger.debug("业务系统[" + businessSystemString + "]不存在");
			return null;
		}
		Session session = SecurityUtils.getSubject().getSession();
		AuthToken token = new AuthToken();
		token.setSystemId(businessSystem.getId());
		token.setSessionId(String.valueOf(session.getId()));
		// The ticket is a random UUID without dashes, 32 hex characters; storing it under "ticket"
		// replaces any ticket from an earlier call in the same session.
		token.setTicket(UUID.randomUUID().toString().replace("-", ""));
		session.setAttribute("ticket", token.getTicket());
		return token;
	}

	@Override
	public String logoutSSO(String businessSystemString, String businessSystemSignature) {
		// getSession(false) avoids creating a session just to log out. removeAttribute returns the
		// removed value, so a null means no ticket was present and the call reports failed.
		Session session = SecurityUtils.getSubject().getSession(false);
		if (session == null || session.removeAttribute("ticket") == null) {
			return FAILED;
		}
		return SUCCESS;
	}

	@Override
	public ResultVO<Map<String, Object>> logout(String loginName, String password, String imei) {
		// The credentials are checked before the named user is logged out.
		Account account = accountMgrService.getAccountByLoginNameAndPsd(loginName, password);
		if (account == null) {
			return FAILE("用户名或密码错误！");
		}
		authenticateService.logout(loginName);
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("result", SUCCESS);
		return SUCCESS(data);
	}

	@Override
	public String login(String loginName, String password, String businessSystemId) throws Exception {
		return userViewJson(loginName, password, businessSystemId);
	}

	@Override
	public String equipmentLogin(String loginName, String password, String imei, String businessSystemId) throws FrameworkException {
		// imei only appears in the debug log; the login itself is the same as login.
		logger.debug("设备[" + imei + "]登录: " + loginName);
		return userViewJson(loginName, password, businessSystemId);
	}

	@Override
	public String equipmentLogin4Business(String loginName, String password, String imei, String businessSystemId) throws FrameworkException {
		logger.debug("业务设备[" + imei + "]登录: " + loginName);
		return userViewJson(loginName, password, businessSystemId);
	}

	@Override
	public String anonLogin(String loginName, String password) {
		// A null system id keeps whatever current system the login chose.
		return userViewJson(loginName, password, null);
	}

	/**
	 * 登录并返回用户视图JSON；给出业务系统时以其为当前系统（账号须可用该系统）
	 */
	private String userViewJson(String loginName, String password, String businessSystemId) {
		// A blank loginName or null password is rejected before any lookup; an empty password
		// passes this check.
		if (StringUtils.isBlank(loginName) || password == null) {
			return ERROR + "用户名或密码为空！";
		}
		try {
			UserView userView = (UserView) authenticateService.login(loginName.trim(), password.trim());
			if (userView == null) {
				return ERROR + "用户名或密码错误！";
			}
			// Switches only when a system is given and differs from the current one. With current
			// "A" and requested "B", the account's systems are searched for id B; if none matches,
			// an error is returned and the view is left unchanged.
			if (StringUtils.isNotBlank(businessSystemId) && !businessSystemId.equals(userView.getCurSystemId())) {
				BusinessSystemVO curSystem = null;
				for (BusinessSystemVO system : userView.getBusinessSystems()) {
					if (businessSystemId.equals(system.getId())) {
						curSystem = system;
					}
				}
				if (curSystem == null) {
					return ERROR + "账户[" + loginName + "]不能使用业务系统[" + businessSystemId + "]！";
				}
				userView.setCurSystem(curSystem);
			}
			return JsonHelper.objectToJson(userView);
		} catch (Exception e) {
			logger.error("登录失败: " + loginName, e);
			// Any failure becomes ERROR followed by the exception message.
			return ERROR + e.getMessage();
		}
	}

	@Override
	public String changePassword(String originalPassword, String newPassword, String id) {
		// A blank id, unknown account, empty new password, or an original password whose
		// md5(loginName + originalPassword) differs from the stored value all give failed before
		// the service is called.
		Account account = StringUtils.isBlank(id) ? null : accountMgrService.getAccountById(id);
		if (account == null || StringUtils.isEmpty(newPassword)
				|| !CryptoUtils.md5(account.getLoginName() + originalPassword).equals(account.getPassword())) {
			return FAILED;
		}
		return accountMgrService.changePassword(originalPassword, newPassword, id) ? SUCCESS : FAILED;
	}

	@Override
	public String updateCustomerAccount(String accountString, String oldLoginName) {
		try {
			Account old = accountMgrService.getAccountByLoginName(oldLoginName);
			if (old == null) {
				return ERROR + "账户[" + oldLoginName + "]不存在！";
			}
			String password = old.getPassword();
			String mobilePassword = old.getMobilePassword();
			// The stored password is cleared before the update so that an empty password
			// afterwards means the JSON carried none.
			old.setPassword(null);
			// 只修改JSON所带的属性
			Account account = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
					.readerForUpdating(old).readValue(accountString);
			// JSON带密码时同 saveCustomerAccount 加密存储，没有密码时保留原密码
			if (StringUtils.isEmpty(account.getPassword())) {
				// Restores both stored values when the JSON has no password, replacing any
				// mobilePassword the JSON carried.
				account.setPassword(password);
				account.setMobilePassword(mobilePassword);
			} else {
				account.encryptPassword();
			}
			// The updated account is returned as JSON without its password fields.
			return accountJson(accountMgrService.updateAccount(account));
		} catch (Exception e) {
			logger.error("更新账户失败: " + oldLoginName, e);
			return ERROR + e.getMessage();
		}
	}

	@Override
	public String saveCustomerAccount(String accountString) {
		try {
			Account account = JsonHelper.jsonToObject(accountString, Account.class);
			return accountJson(accountMgrService.saveAccount(account));
		} catch (Exception e) {
			logger.error("保存账户失败", e);
			return ERROR + e.getMessage();
		}
	}

	@Override
	public String getAccountByLoginName(String loginName) {
		Account account = accountMgrService.getAccountByLoginName(loginName);
		return account == null ? ERROR + "账户[" + loginName + "]不存在！" : accountJson(account);
	}

	@Override
	public String getEmployeeByLoginName(String loginName) {
		Employee employee = organMgrService.getEmployeeByLoginName(loginName);
		if (employee == null) {
			return ERROR + "账户[" + loginName + "]的人员不存在！";
		}
		// LinkedHashMap keeps the key order in the JSON; a missing company or department gives
		// null id and name, and loginName echoes the argument.
		Map<String, Object> vo = new LinkedHashMap<String, Object>();
		vo.put("id", employee.getId());
		vo.put("name", employee.getName());
		vo.put("code", employee.getCode());
		vo.put("sex", employee.getSex());
		vo.put("email", employee.getEmail());
		vo.put("mobile", employee.getMobile());
		vo.put("officePhone", employee.getOfficePhone());
		vo.put("compId", employee.getComp() == null ? null : employee.getComp().getId());
		vo.put("compName", employee.getComp() == null ? null : employee.getComp().getName());
		vo.put("deptId", employee.getDept() == null ? null : employee.getDept().getId());
		vo.put("deptName", employee.getDept() == null ? null : employee.getDept().getName());
		vo.put("loginName", loginName);
		return JsonHelper.objectToJson(vo);
	}

	/**
	 * 为当前已登录的账户生成到业务系统 toAppId 的一次性授权码（AuthConstants.SESSION_DURATION 分钟内有效）
	 */
	@Override
	public String getAuthorizationCode(String loginName, String fromAppaCrypt, String toAppId) {
		Account account = accountMgrService.getAccountByLoginName(loginName);
		if (account == null || StringUtils.isBlank(toAppId)) {
			return ERROR + "账户[" + loginName + "]或业务系统[" + toAppId + "]无效！";
		}
		// 同 loginSSO，只给以该账户登录的当前用户
		UserView userView = AccountHelper.getUserView();
		// Only the user currently logged in under the same login name may obtain a code.
		if (userView == null || !account.getLoginName().equals(userView.getLoginName())) {
			return ERROR + "未以账户[" + loginName + "]登录！";
		}
		// fromAppaCrypt 须为账户所属业务系统id的md5（同 login4SSO 的 toAppIdCrypt）
		boolean fromApp = false;
		// fromAppaCrypt must equal the md5 of one of the account's enabled system ids; the loop
		// runs to the end, but the result is the same as stopping at the first match.
		for (BusinessSystem system : account.getEnableBusinessSystems()) {
			if (CryptoUtils.md5(system.getId()).equals(fromAppaCrypt)) {
				fromApp = true;
			}
		}
		if (!fromApp) {
			return ERROR + "来源业务系统无效！";
		}
		String code = UUID.randomUUID().toString().replace("-", "");
		// Expiry is now plus SESSION_DURATION minutes in milliseconds; a duration of 30 would add
		// 1,800,000 ms.
		AUTHORIZATION_CODES.put(code, new Object[] { account.getLoginName(), toAppId,
				System.currentTimeMillis() + AuthConstants.SESSION_DURATION * 60000L });
		return code;
	}

	/**
	 * 凭授权码登录：toAppIdCrypt 为 md5(toAppId)，返回用户视图JSON
	 */
	@Override
	public String login4SSO(String loginName, String authorizationCode, String toAppIdCrypt) {
		// The code is removed before it is checked, so even a failed attempt consumes it; a null
		// code skips the map, since ConcurrentHashMap rejects null keys.
		Object[] grant = authorizationCode == null ? null : AUTHORIZATION_CODES.remove(authorizationCode);
		// Valid only if the code was granted to this loginName, has not expired, and md5 of the
		// granted toAppId equals toAppIdCrypt.
		if (grant == null || !grant[0].equals(loginName) || (Long) grant[2] < System.currentTimeMillis()
				|| !CryptoUtils.md5((String) grant[1]).equals(toAppIdCrypt)) {
			return ERROR + "授权码无效！";
		}
		Account account = accountMgrService.getAccountByLoginName(loginName);
		if (account == null) {
			return ERROR + "账户[" + loginName + "]不存在！";
		}
		// Logs in with the account's stored password string as the credential and makes the
		// granted toAppId the current system.
		return userViewJson(loginName, account.getPassword(), (String) grant[1]);
	}

	@Override
	public String testJson(String content) throws FrameworkException {
		try {
			// Parses the content and writes it back, so the reply is the JSON in normalised form
			// or an ERROR string.
			return JsonHelper.objectToJson(JsonHelper.jsonToObject(content, Object.class));
		} catch (Exception e) {
			return ERROR + e.getMessage();
		}
	}

	/**
	 * 账户JSON，以 REST 服务的 JSON 转换写出，不含密码（realm 按存储的密码串比对，密码串即凭据）
	 */
	private String accountJson(Account account) {
		// Converted to AccountVO and written with restObjectMapper rather than JsonHelper's own
		// mapper, so the password fields are left out.
		return JsonHelper.objectToJson(restObjectMapper, UIComponents.transform(AccountVO.class, account));
	}
}

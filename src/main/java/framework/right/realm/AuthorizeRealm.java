/*
 * Authenticates Shiro username/password tokens and builds their roles and permissions. When
 * RightConstants.ESB_BUSINESS_ID is set, markers inside the password choose one of several login
 * calls; most are sent through an EsbAgent, and the JSON reply is parsed into a UserView.
 * Otherwise the local authenticate service logs in directly. The resulting user view, an Account
 * built from it, and the user's name and id are stored through AccountHelper before the lock
 * check. Authorization later reads a user view back through AccountHelper.getUserView() and
 * installs it through the authenticate service. It then turns the view's role codes and permission
 * strings into Shiro authorization info and records the permissions in
 * RightConstants.ACCOUNT_PER_MAP.
 */
package framework.right.realm;

import framework.common.exception.FrameworkException;
import framework.common.helpers.JsonHelper;
import framework.common.tools.ext.BeanUtils;
import framework.right.constants.LoginConstants;
import framework.right.dao.IAppResourceDAO;
import framework.right.dao.IRoleDAO;
import framework.right.domain.Account;
import framework.right.domain.BusinessSystem;
import framework.right.domain.base.AbstractAccount;
import framework.right.service.IAccountMgrService;
import framework.right.service.IAuthenticateService;
import framework.right.utils.AccountHelper;
import framework.right.utils.IUserView;
import framework.right.utils.RightConstants;
import framework.right.utils.UserView;
import framework.right.vo.RoleVO;
import framework.unity.front.agent.EsbAgent;
import framework.unity.front.agent.convert.DefaultResponseJsonConvert;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.apache.shiro.authc.AccountException;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.LockedAccountException;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.authz.SimpleAuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;

public class AuthorizeRealm extends AuthorizingRealm {

    /**
     * Used for the local login paths and, during authorization, to install the user view.
     */
    @Resource
    private IAuthenticateService authenticateService;
    @Resource
    private IAccountMgrService accountMgrService;
    @Resource
    private IAppResourceDAO appResourceDAO;
    @Resource
    private IRoleDAO roleDAO;

    /**
     * A token that is not a UsernamePasswordToken, or one with an empty user name, is rejected
     * before any call; service errors caught below are rethrown as AccountException with a generic
     * message.
     */
    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken token) throws AuthenticationException {
        if (!(token instanceof UsernamePasswordToken))
            throw new AuthenticationException("无效的认证令牌！");
        UsernamePasswordToken upToken = (UsernamePasswordToken) token;
        String loginName = upToken.getUsername();
        if (StringUtils.isEmpty(loginName))
            throw new AccountException("用户名为空，账户无效！");
        UserView userView=null;
        // A blank business id skips all marker handling and uses the local-only login in the else
        // branch further down.
        String sbusinessSystemId = RightConstants.ESB_BUSINESS_ID;
        if (StringUtils.isNotBlank(sbusinessSystemId)) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("loginName", loginName);
            // Trimmed before scanning, so surrounding spaces never reach the marker checks or the
            // remote call.
            String password = new String(upToken.getPassword()).trim();
            String ret = null;
            // This test must come before the plain imei test, because any password containing
            // imei4Business also contains imei; for example, pwimei4Business splits on imei into
            // pstr[0]=pw, sent as the password, and pstr[1]=4Business, sent as the imei.
            if (password.indexOf("imei4Business") != -1) {
                String[] pstr = password.split("imei");
                map.put("password", pstr[0]);
                map.put("imei", pstr[1]);
                map.put("businessSystemId", sbusinessSystemId);
                try {
                    EsbAgent agent=new EsbAgent(new DefaultResponseJsonConvert());
                    ret = (String) agent.call("authenticateWebService.equipmentLogin4Business", map, String.class);
                } catch (FrameworkException e) {
                    throw new AccountException("内部服务错误，请联系管理员！");
                }
            } else if (password.indexOf("imei") != -1) {
                // Example: pwimei123 splits into password pw and imei 123 for the device login
                // call.
                String[] pstr = password.split("imei");
                map.put("password", pstr[0]);
                map.put("imei", pstr[1]);
                map.put("businessSystemId", sbusinessSystemId);
                try {
                    EsbAgent agent=new EsbAgent(new DefaultResponseJsonConvert());
                    ret = (String) agent.call("authenticateWebService.equipmentLogin", map, String.class);
                } catch (FrameworkException e) {
                    throw new AccountException("内部服务错误，请联系管理员！");
                }
            } else if (password.indexOf("anonLoginx") != -1) {
                // Only the text before anonLoginx is sent, so guestanonLoginx sends password
                // guest; no imei is added on this path.
                String[] pstr = password.split("anonLoginx");
                map.put("password", pstr[0]);
                map.put("businessSystemId", sbusinessSystemId);
                try {
                    EsbAgent agent=new EsbAgent(new DefaultResponseJsonConvert());
                    ret = (String) agent.call("authenticateWebService.anonLogin", map, String.class);
                } catch (FrameworkException e) {
                    throw new AccountException("内部服务错误，请联系管理员！");
                }
            } else if (password.indexOf("localhostx") != -1) {
                try {
                    String[] pstr = password.split("localhostx");
                    // Logs in through the local service instead of the ESB, using the part before
                    // localhostx, and leaves ret null; a null result from login is caught by the
                    // check below.
                    userView = (UserView) authenticateService.login(loginName, new String(pstr[0]).trim());
                } catch (Exception e) {
                    throw new AccountException("内部服务错误，请联系管理员！");
                }
            } else {
                // With no marker, the whole trimmed password goes to the plain login call.
                map.put("password", password);
                map.put("businessSystemId", sbusinessSystemId);
                try {
                    EsbAgent agent=new EsbAgent(new DefaultResponseJsonConvert());
                    ret = (String) agent.call("authenticateWebService.login", map, String.class);
                } catch (FrameworkException e) {
                    throw new AccountException("内部服务错误，请联系管理员！");
                }
            }
            // At this point ret has been set by a remote path or userView by the local path; if
            // neither is present, the call returned nothing usable.
            if (StringUtils.isBlank(ret) && userView==null)
                throw new AccountException("内部服务错误，请联系管理员！");
            if(userView==null){
                // A reply containing 异常: is an error text; the marker is stripped and the rest
                // becomes the exception message.
                if (ret.indexOf("异常:") != -1) {
                    throw new AccountException(ret.replaceAll("异常:", ""));
                }
                try {
                    userView = JsonHelper.jsonToObject(ret, UserView.class);
                    // Dereferences the parsed result so that a null parse fails here as a
                    // NullPointerException inside the try and is reported as AccountException.
                    userView.getUser();
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new AccountException("内部服务错误，请联系管理员！");
                }
            }
        } else {
            try {
                // Unlike the ESB path, the cause is kept on the exception, and a null view means
                // bad credentials rather than a service error.
                userView = (UserView) authenticateService.login(loginName, new String(upToken.getPassword()).trim());
            } catch (Exception e) {
                throw new AccountException("内部服务错误，请联系管理员！", e);
            }
            if (userView == null)
                throw new AccountException("用户名或密码错误！");
        }
        // Builds the Account from the user's properties plus the listed employee, company and
        // department mappings, then copies the business systems and the recorder's roles onto it.
        Account account = BeanUtils.transform(Account.class, userView.getUser(), new String[]{"employee:employee", "comp.name:compName", "comp.id:compNameId",
                "dept.name:deptName", "dept.id:deptNameId"});

        account.setBusinessSystems(new HashSet<BusinessSystem>(BeanUtils.transformList(BusinessSystem.class, userView.getBusinessSystems())));
        account.setRoles(userView.getRecorder().getRoles());

        // All four attributes are set before the lock check below, so they stay stored even when
        // the account turns out to be locked.
        AccountHelper.setAttribute(AccountHelper.USER_VIEW, userView);
        AccountHelper.setAttribute(LoginConstants.ACCOUNT_OBJ, account);
        AccountHelper.setAttribute(LoginConstants.ACCOUNT_NAME, userView.getUser().getName());
        AccountHelper.setAttribute("loginId", userView.getUser().getId());
        account = (Account) AccountHelper.getAttribute(LoginConstants.ACCOUNT_OBJ);
        // Calls equals on the status, so the stored account must have a non-null status.
        if (account.getStatus().equals(AbstractAccount.ACCOUNT_STATUS_LOCKED)) {
            throw new LockedAccountException("账户[" + userView.getLoginName() + "] 已被锁！");
        }
        // The credentials are the token's own password, so a plain equality matcher always
        // succeeds and the real check is the login call above.
        return new SimpleAuthenticationInfo(loginName, upToken.getPassword(), getName());
    }

    /**
     * Public entry to the protected builder; calling it directly skips the authorization cache
     * that Shiro's getAuthorizationInfo consults and fills.
     */
    public AuthorizationInfo doGetAuthorizationInfoA(PrincipalCollection principals) {
        return doGetAuthorizationInfo(principals);
    }

    /**
     * Returns null for an empty principal, and an empty info when installUserView yields null;
     * otherwise it adds each role code and permission string. Permissions are also put into
     * ACCOUNT_PER_MAP under login name plus current system id (alice and sys1 give key alicesys1),
     * even when the list is null.
     */
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
        String loginName = (String) getAvailablePrincipal(principals);
        if (StringUtils.isNotEmpty(loginName)) {
            IUserView user = authenticateService.installUserView(AccountHelper.getUserView());
            SimpleAuthorizationInfo authInfo = new SimpleAuthorizationInfo();
            if (user != null) {
                List<RoleVO> roleList = user.getRoleList();
                List<String> permissions = user.getPermissions();
                RightConstants.ACCOUNT_PER_MAP.put(loginName+user.getCurSystemId(), permissions);
                if (roleList != null) {
                    for (RoleVO role : roleList)
                        authInfo.addRole(role.getCode());
                }
                if (permissions != null) {
                    for (String permission : permissions) {
                        authInfo.addStringPermission(permission);
                    }
                    return authInfo;
                }
            }
            return authInfo;
        } else {
            return null;
        }
    }

    /**
     * Delegates to Shiro, which drops the cached authorization info for these principals so the
     * next check rebuilds it through doGetAuthorizationInfo.
     */
    @Override
    protected void clearCachedAuthorizationInfo(PrincipalCollection principals) {
        super.clearCachedAuthorizationInfo(principals);
    }
}

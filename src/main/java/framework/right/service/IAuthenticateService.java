/*
 * Declares login, logout, login-state and permission checks keyed by login name, plus user-view
 * installation and a mobile login. The realm above calls login, casting its SimpleUserView result
 * to UserView, and calls installUserView during authorization.
 */
package framework.right.service;

import framework.basic.web.SimpleUserView;
import framework.right.utils.IUserView;
import framework.right.utils.UserView;

public interface IAuthenticateService {
    public SimpleUserView login(String loginName, String password);
    public void logout(String loginName);
    public Boolean isLogined(String loginName);
    public UserView checkLogined(String loginName);
    public IUserView installUserView(IUserView userView);
    public Boolean isPermitted(String loginName, String systemId, String permission);
    public IUserView mobileLogin(String loginName, String password);
}

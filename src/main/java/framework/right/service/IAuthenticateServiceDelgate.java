/*
 * Declares a single login delegate method that may throw FrameworkException.
 */
package framework.right.service;

import framework.common.exception.FrameworkException;

public interface IAuthenticateServiceDelgate {
    public void loginDelgate(String loginName, String password)throws FrameworkException;
}

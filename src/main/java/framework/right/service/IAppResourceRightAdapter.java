/*
 * Declares one boolean check taking a user id, service name and parameter map.
 */
package framework.right.service;

import java.util.Map;

public interface IAppResourceRightAdapter {
    public boolean checkServiceRight(String userId,String sname,Map<String,Object> params);
}

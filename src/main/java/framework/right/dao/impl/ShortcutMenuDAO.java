/*
 * Reads menus for the user shortcut feature. One method pages through the menus of a business
 * system that an account may still add as shortcuts. The other lists the shortcut records the
 * account already holds in that system.
 */
package framework.right.dao.impl;

import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.right.dao.IShortcutMenuDAO;
import framework.right.domain.Menu;
import framework.right.domain.UserShortcutMenu;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class ShortcutMenuDAO extends RightBaseDAO<UserShortcutMenu, String>
        implements IShortcutMenuDAO {

    @Override
    public PaginationObject<Menu> getMenusByUserAndBusinessSystem(
            String accountId, String businessSystemId, PaginationParam paginationParam) {
        // The SQL text is fixed; both values reach the query only as the named parameters bound
        // below.
        String sql = this.getMenusByUserAndBusinessSystemSql(accountId,
                businessSystemId);
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("accountId", accountId);
        parameters.put("businessSystemId", businessSystemId);
        return getSQLSupportDAO().findPaginationObjectByNativeSQL(Menu.class,
                sql, parameters, paginationParam);
    }

    /**
     * Selects enabled menus of the business system's modules that are not already in the account's
     * shortcut list. The menu's resource must be of type 1 and granted to a role of that business
     * system. The account holds that role either directly through security_role_account or through
     * a station of the account's employee via security_role_station. The union merges both role
     * sources, and :accountId and :businessSystemId each appear several times but bind one value.
     */
    private String getMenusByUserAndBusinessSystemSql(String accountId,
                                                      String businessSystemId) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("select m.* from security_menu m,security_module mo where m.module_id = mo.id and mo.business_system_id = :businessSystemId and m.enabled = '1' "
        );
        buffer.append("and not exists(select 1 from security_user_shortcut_menu us where us.menu_id = m.id and us.account_id = :accountId and us.business_system_id = :businessSystemId) and m.resource_id in "
        );
        buffer.append("(select ar.id from security_app_resource_grant a,security_app_resource ar where a.app_resource_id = ar.id "
        );
        buffer.append("and ar.type = 1 and a.role_id in(select role_id from security_role_account sr,security_role r "
        );
        buffer.append("where sr.role_id = r.id and sr.account_id = :accountId and r.business_system_id = :businessSystemId union select role_id "
        );
        buffer.append("from security_role_station rs,security_role r where rs.role_id = r.id and r.business_system_id = :businessSystemId and rs.station_id in "
        );
        buffer.append("(select es.station_id from security_employee_station es where es.employee_id = (select ac.employee_id "
        );
        buffer.append("from security_account ac where ac.id = :accountId))))"
        );
        return buffer.toString();
    }

    @Override
    public List<UserShortcutMenu> queryUserShortcutMenu(String accountId,
                                                        String businessSystemId) {
        String queryString = this.getQueryUserShortcutMenu();
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("accountId", accountId);
        parameters.put("businessSystemId", businessSystemId);
        List<UserShortcutMenu> list = getSQLSupportDAO()
                .findListByQueryString(queryString, parameters);
        return list;
    }

    /**
     * Entity query on the UserShortcutMenu mapping rather than table SQL, matching both the
     * account and the business system.
     */
    private String getQueryUserShortcutMenu() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("from UserShortcutMenu m where m.accountId = :accountId and m.businessSystemId = :businessSystemId"
        );
        return buffer.toString();
    }

}

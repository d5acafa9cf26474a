/*
 * Declares menu maintenance: paginated queries from a parameter map, save, update, delete by one
 * or more ids, and lookups by id, by ids, by account, or by application resource ids within a
 * business system.
 */
package framework.right.service;

import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.right.domain.Menu;

import java.util.List;
import java.util.Map;

public interface IMenuService {
    PaginationObject<Menu> getPaginationObjectByParams4HQL(Map<String, Object> paramsMap, PaginationParam paginationParam);

    /**
     * Returns a raw List, so the element type is fixed only by the implementation.
     */
    List queryMenus(String accountId);

    void deleteById(String... ids);

    Menu update(Menu menu);

    Menu save(Menu menu);

    Menu getById(String menuId);
    List<Menu> getByIds(List<String> ids);
    Map<String, Menu> getMenusByAppResourceIds(List<String> appResourceIds, String businessSystemId);

}

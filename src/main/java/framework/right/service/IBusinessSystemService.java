/*
 * Declares business system maintenance: saving, updating and deleting by id, and lookups by name
 * or id. It also covers paginated queries over systems, their admins and accounts outside a
 * system, the menu module for one account in one system, and listing systems with or without
 * filters.
 */
package framework.right.service;

import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.right.domain.Account;
import framework.right.domain.BusinessSystem;
import framework.right.domain.Module;

import java.util.List;
import java.util.Map;

public interface IBusinessSystemService {

    BusinessSystem saveBusinessSystem(BusinessSystem businessSystem);

    BusinessSystem updateBusinessSystem(BusinessSystem businessSystem);

    BusinessSystem deleteBusinessSystemById(String id);

    BusinessSystem getSystemByName(String name);

    BusinessSystem getById(String businessSystemId);

    PaginationObject<BusinessSystem> getPaginationObjectByParams4HQL(Map<String, Object> paramsMap, PaginationParam paginationParam);

    PaginationObject<Account> getAdminsBySystem(String businessSystemId, PaginationParam paginationParam);

    PaginationObject<Account> getAllAccountsNotInBusinessSystem(String businessSystemId, Map<String, Object> paramsMap, PaginationParam paginationParam);

    /**
     * Returns a single Module for the account within the given system.
     */
    Module getMenuListInSystemByAccountId(String accountId, String businessSystemId);

    /**
     * Filters by name, enabled flag and organization id; the overload below takes no filters.
     */
    List<BusinessSystem> getAllSystem(String businessSystemName, Boolean businessSystemEnabled,String orgId);

    List<BusinessSystem> getAllSystemByName(String name);

    List<BusinessSystem> getAllSystem();
}

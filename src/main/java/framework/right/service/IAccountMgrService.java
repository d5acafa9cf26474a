/*
 * Declares account management operations: saving and updating accounts of several kinds, deleting
 * them, changing passwords, enabling or disabling them, and many lookups. Lookups work by id,
 * login name, role, organization, station, business system or master account. Results come as
 * plain lists or as paginated objects, and each method returning a PaginationObject takes a
 * PaginationParam as its last argument. The final modifiers on parameters have no effect in an
 * interface and do not bind implementations.
 */
package framework.right.service;

import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.right.domain.Account;
import framework.right.domain.Employee;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface IAccountMgrService {
    /**
     * The super admin variant takes only the account, while the system admin and anonymous
     * variants also take the id of a business system.
     */
    Account saveSuperAdminAccount(final Account account);

    Account saveSysAdminAccount(final Account account, final String businessSystemId);

    Account saveAnonymousAccount(final Account account, final String businessSystemId);

    Account saveAccount(final Account account);

    Account updateAccount(final Account inputAccount);

    /**
     * Varargs, so zero, one or many ids, or an existing array, can be passed in one call.
     */
    void deleteAccountByIds(final String... ids);

    /**
     * The password overloads name the account either by id string or by Account object and report
     * the outcome as a boolean; the BeforeMD5 variant has the same parameters as the Account
     * overload, so callers pick it by name.
     */
    boolean changePassword(final String oldPassword, final String newPassword, final String accountId);

    boolean changePasswordBeforeMD5(final String oldPassword, final String newPassword, final Account account);

    boolean changePassword(final String oldPassword, final String newPassword, final Account account);

    Account getAccountById(final String id);

    List<Account> getAccountByIds(final Collection<String> ids);

    Account getAccountByLoginName(final String loginName);

    PaginationObject<Account> getAccountsWithOutEmployeeByBusinessSystemId(final String keyword,
                                                                           final String businessSystemId, final PaginationParam paginationParam);

    Account getAccountByLoginNameAndPsd(final String loginName, final String password);

    Account getAccountByEmployeeName(final String employeeName);

    /**
     * Master and slave account lists are both selected by a business system id; slave accounts can
     * also be fetched per master through getSlaveAccountsByMasterAccountId.
     */
    List<Account> getMasterAccountsByBussinessySystemId(final String businessySystemId);

    List<Account> getSlaveAccountsByBusinessSystemId(final String businessSystemId);

    /**
     * Takes varargs role ids, whereas getAccountPaginationObjectByRoleIds takes an explicit array
     * plus paging.
     */
    List<Account> getAccountListByRoleIds(String... roleIds);

    PaginationObject<Account> getAccountListByRoleId(Map<String, Object> accountMap, PaginationParam paginationParam);

    PaginationObject<Account> getAccountPaginationObjectByRoleIds(final String[] roleId, PaginationParam pagination);

    /**
     * Admin, anonymous and normal account queries come in pairs: a full list and a paginated form
     * that take the same filter arguments.
     */
    List<Account> getSuperAdminList();

    PaginationObject<Account> getSuperAdminPaginationObject(final PaginationParam paginationParam);

    List<Account> getSystemAdminList(String businessSystemId);

    PaginationObject<Account> getSystemAdminPaginationObject(final String businessSystemId, final PaginationParam paginationParam);

    List<Account> getAnonymousAccountList(String businessSystemId);

    PaginationObject<Account> getAnonymousAccountPaginationObject(final String businessSystemId,
                                                                  final PaginationParam paginationParam);

    List<Account> getNormalAccountList(String businessSystemId, String orgId);

    PaginationObject<Account> getNormalAccountPaginationObject(final String businessSystemId, final String orgId,
                                                               final PaginationParam paginationParam);

    List<Account> getAccountListByOrgId(String orgId);

    List<Account> getAccountListByRoleIdAndOrgId(String roleId, String orgId);

    List<Account> getAccountListByStationId(String stationId);

    List<Account> getAccountListByBusinessSystemId(String businessSystemId);

    /**
     * Takes a boxed Boolean, so an implementation may receive null as well as true or false,
     * applied to any number of account ids.
     */
    boolean settingAccountEnabled(final Boolean enabledOrDisabled, final String... accountIds);

    PaginationObject<Account> getAccountPaginationObjectByParams(Account account, PaginationParam paginationParam);

    PaginationObject<Account> getAccountsByOrg(final String orgId, final String searchText,
                                               final PaginationParam paginationParam);

    PaginationObject<Account> getMasterAccountsByOrg(String orgName, String oaName, final String searchText,
                                                     final PaginationParam paginationParam);

    /**
     * 查询使用某个系统的子帐号（全部帐号）
     *
     * @param orgName
     * @param oName
     * @param childAccountName
     * @param paginationParam
     */
    PaginationObject<Account> getSlaveaAccountsByOrg(String layerOrder, String keyword, String accountType, String businessSystemId, final PaginationParam paginationParam);

    PaginationObject<Account> getAppAccountsByOrg(final String orgId, final String appId, final String searchText,
                                                  final PaginationParam paginationParam);

    /**
     * Filter criteria arrive as a map of named values here and in queryAccountList and
     * queryAccountList4Imei, so the accepted keys are set by the implementation.
     */
    PaginationObject<Account> getAccountPaginationObject(Map<String, Object> paramsMap,
                                                         PaginationParam paginationParam);
    public PaginationObject<Account> queryAccountList(Map<String,Object> paramsMap,PaginationParam paginationParam);

    PaginationObject<Account> getSuperAdminPaginationObjectByName(String name, PaginationParam paginationParam);

    /**
     * Saving pairs an account with an Employee, while the update variant below takes two Account
     * arguments.
     */
    void saveAccountAndUpdateEmployee(Account account, Employee employee);


    void updateAccountAndUpdateEmployee(Account employee, Account account);

    PaginationObject<Account> getAccountListNotInBusinessSystem(String bussinessSystemId, Map<String, Object> paramsMap, PaginationParam paginationParam);

    List<Account> getSlaveAccountsByMasterAccountId(String masterAccountId);

    /**
     * Returns a single Account for a master and business system, unlike the list form above.
     */
    Account getSlaveAccountByMasterIdAndSystemId(String masterAccountId,String businessSystemId);

    PaginationObject<Account> queryAccountList4Imei(Map<String, Object> paramsMap, PaginationParam paginationParam);
}

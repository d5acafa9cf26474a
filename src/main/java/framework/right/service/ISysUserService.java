package framework.right.service;

import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.right.domain.Account;
import framework.right.domain.Employee;

import java.util.List;
import java.util.Map;

/**
 * Account-level user operations tied to a business system through sysId. deleteByIds removes only
 * the account-to-system relation, while deleteSysByIds removes the user table data, so pick by
 * which rows must go.
 */
public interface ISysUserService {
    /**
     * 根据用户idS与业务系统id删除关联关系
     * @param accountIdS 用户idS
     * @param sysId 业务系统id
     */
    void deleteByIds(String[] accountIdS, String sysId);

    /**
     * 根据用户idS与业务系统id删除用户表中数据
     * @param accountIdS 用户idS
     * @param sysId 业务系统id
     */
    void deleteSysByIds(final String[] accountIdS, String sysId);

    /**
     * Unlike save, this takes no sysId, so any system scope must come from the Account.
     */
    void resetPwd(Account account);

    void update(Account account);

    /**
     * Every account in the list is bound to the one sysId given.
     */
    void saveUserRel(List<Account> accountList, String sysId);

    /**
     * @param account 保存的account对象
     * @param sysId   对应业务系统sysId
     */
    void save(Account account, String sysId);

    /**
     * 根据查询参数获取账号分页集合
     * @param params 参数映射
     * @return PaginationObject<Account>
     */
    PaginationObject<Account> getPaginationObjectByParams4HQL(Map<String,Object> params,PaginationParam paginationParam);

    /**（登录用户的机构及下级）
     * 根据查询参数获取账号分页集合
     * @param params 参数映射
     * @return PaginationObject<Account>
     */
    PaginationObject<Account> getAccountsOfOrgan(Map<String, Object> params, String currUserId,PaginationParam paginationParam);

    /**(除了当前用户下级用户)
     * 根据查询参数获取账号分页集合
     * @param params 参数映射
     * @return PaginationObject<Account>
     */
    PaginationObject<Account> getPaginationObjectOfSelectUser(Map<String,Object> params,PaginationParam paginationParam);

    /**
     * 根据id获取账户
     * @param id
     * @return
     */
    Account getById(String id);

    /**
     * 保存账号信息并且更新员工信息
     * @param account
     * @param employee
     * @param sysId
     */
    void saveSysUserAndUpdateEmployee(Account account, Employee employee, String sysId);

    /**
     * 更新账号信息与更新员工信息
     * @param account
     * @param employeeAccount
     */
    void updateSysUserAndEmployee(Account account, Account employeeAccount);
}

/*
 * Manages accounts for the rights module. It creates super-admin, system-admin, anonymous and
 * ordinary accounts, updates them, changes passwords and disables them logically, and it hands a
 * large set of queries straight to IAccountDAO. The role-specific save methods attach a looked-up
 * role, with the system-admin and anonymous variants also attaching a business system, and then
 * funnel into saveAccount, which initialises the account and encrypts its password. Accounts tied
 * to one Employee form one master plus slaves: writing a master re-points the employee's other
 * accounts to it as parent, and a slave takes a master as parent. The methods ending in
 * AndUpdateEmployee also keep the Employee's account back-reference in step.
 */
package framework.right.service.impl;

import framework.basic.service.IAccountAdapter;
import framework.basic.web.SimpleUserView;
import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.common.exception.FrameworkRuntimeException;
import framework.common.tools.ext.CryptoUtils;
import framework.right.dao.IAccountDAO;
import framework.right.dao.IBusinessSystemDAO;
import framework.right.dao.IEmployeeDAO;
import framework.right.dao.IRoleDAO;
import framework.right.domain.Account;
import framework.right.domain.BusinessSystem;
import framework.right.domain.Employee;
import framework.right.domain.Role;
import framework.right.service.IAccountMgrService;
import framework.right.utils.AccountHelper;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AccountMgrService implements IAccountMgrService, IAccountAdapter {

    @Resource
    private IAccountDAO accountDAO;
    @Resource
    private IRoleDAO roleDAO;
    @Resource
    private IBusinessSystemDAO businessSystemDAO;
    @Resource
    private IEmployeeDAO employeeDAO;

    @Override
    @Transactional(rollbackFor = { Exception.class })
    public Account saveSuperAdminAccount(final Account account) {
        // The super-admin properties are set before saveAccount runs initProperty and
        // encryptPassword on the same object.
        account.initSuperAdminProperty();

        final Role superAdmin = this.roleDAO.getSuperAdminRole();
        // A missing role aborts with error code "R020" before anything is written.
        if (superAdmin == null) {
            throw new FrameworkRuntimeException("R020");
        }
        account.getRoles().add(superAdmin);
        // 保存帐号
        return this.saveAccount(account);
    }

    @Override
    @Transactional(rollbackFor = { Exception.class })
    public Account saveSysAdminAccount(final Account account, final String businessSystemId) {
        // The business system is attached before the role lookup, and the role lookup is scoped to
        // the same businessSystemId.
        final BusinessSystem businessSystem = this.businessSystemDAO.get(businessSystemId);
        account.getBusinessSystems().add(businessSystem);
        account.initSysAdminProperty();
        final Role sysAdmin = this.roleDAO.getSystemAdminRole(businessSystemId);
        if (sysAdmin == null) {
            throw new FrameworkRuntimeException("R020");
        }
        account.getRoles().add(sysAdmin);
        return this.saveAccount(account);
    }

    @Override
    @Transactional(rollbackFor = { Exception.class })
    public Account saveAnonymousAccount(final Account account, final String businessSystemId) {
        final BusinessSystem businessSystem = this.businessSystemDAO.get(businessSystemId);
        account.getBusinessSystems().add(businessSystem);
        account.initAnonymousAccountProperty();
        // Same pattern as saveSysAdminAccount, but with the business system's anonymous role. A
        // missing role again raises "R020".
        final Role anonyRole = this.roleDAO.getAnonymousRole(businessSystemId);
        if (anonyRole == null) {
            throw new FrameworkRuntimeException("R020");
        }
        account.getRoles().add(anonyRole);

        // 保存帐号
        return this.saveAccount(account);
    }

    @Override
    @Transactional(rollbackFor = { Exception.class })
    public Account saveAccount(final Account account) {
        // getIsMaster() is unboxed directly here, so it must be non-null once initProperty has
        // run.
        account.initProperty();
        account.encryptPassword();
        if (account.getIsMaster()) {
            // A master never has a parent. It is saved first so that the returned instance can be
            // assigned as parent of the employee's other accounts.
            account.setParent(null);
            final Account tempAccount = this.accountDAO.save(account);
            // 更新关联账号的系列
            if (tempAccount.getEmployee() != null) {
                final List<Account> employeeAccounts = accountDAO.getAccountListByEmployeeId(tempAccount.getEmployee()
                        .getId());
                // Every non-master account of the same employee is re-parented to this master and
                // updated. Master accounts, including this one if the query returns it, are
                // skipped.
                for (Account childAccount : employeeAccounts) {
                    if (childAccount.getIsMaster()) {
                        continue;
                    }
                    childAccount.setParent(tempAccount);
                    // 更新子帐号
                    accountDAO.update(childAccount);
                }
            }
            return tempAccount;
        } else {
            // 如果 员工id为空字符串 则重置为null 不让其报错。
            if (account.getEmployee() != null && StringUtils.isBlank(account.getEmployee().getId())) {
                account.setEmployee(null);
            }
        }
        return this.accountDAO.save(account);
    }

    @Override
    @Transactional(rollbackFor = { Exception.class })
    public Account updateAccount(Account account) {

        // Unlike saveAccount, a null isMaster is tolerated here and handled as non-master.
        if ((account.getIsMaster() != null) && account.getIsMaster()) {
            account.setParent(null);
            final Account tempAccount = this.accountDAO.update(account);
            // 更新关联账号的系列
            if (tempAccount.getEmployee() != null) {
                final List<Account> employeeAccounts = accountDAO.getAccountListByEmployeeId(tempAccount.getEmployee()
                        .getId());
                for (Account childAccount : employeeAccounts) {
                    if (childAccount.getIsMaster()) {
                        continue;
                    }
                    childAccount.setParent(tempAccount);
                    // 更新子帐号
                    accountDAO.update(childAccount);
                }
            }
            return tempAccount;
        } else {
            // 更新子帐号 父帐号设为员工的主帐号
            if (account.getEmployee() != null) {
                // For a slave, the parent becomes a master account of the same employee. If the
                // query returns two masters, say A then B, the parent ends up as B, the last one
                // seen. If there is none, the parent supplied by the caller is kept.
                final List<Account> employeeAccounts = accountDAO.getAccountListByEmployeeId(account.getEmployee()
                        .getId());
                for (Account childAccount : employeeAccounts) {
                    if (!childAccount.getIsMaster()) {
                        continue;
                    }
                    account.setParent(childAccount);
                }
            }
        }
        return this.accountDAO.update(account);
    }

    @Override
    @Transactional(rollbackFor = { Exception.class })
    public void deleteAccountByIds(String... accountIds) {
        // Logical delete of all the accounts loaded for the ids, written back in one batch update.
        List<Account> accountList = accountDAO.get(accountIds);
        for (Account account : accountList) {
            // 逻辑删除
            account.setEnabled(false);
            // 将登录名中添加id后缀
            account.setLoginName(account.getLoginName() + "_" + account.getId());
        }
        this.accountDAO.update(accountList);
    }

    @Override
    @Transactional(rollbackFor = { Exception.class })
    public boolean changePassword(String oldPassword, String newPassword, String accountId) {

        Account account = this.getAccountById(accountId);
        // The stored password is the MD5 of login name plus plain password. For login "bob" and
        // old password "x", the check compares md5("bobx") with the stored hash. A mismatch
        // returns false without writing anything.
        if (!CryptoUtils.md5(account.getLoginName() + oldPassword).equals(account.getPassword())) {
            return false;
        }
        String passwordMD5 = CryptoUtils.md5(account.getLoginName() + newPassword);
        // The mobile password is recomputed from the new password only when a mobile number is
        // set. Otherwise it is reset to the empty string.
        String mobilePassword = "";
        if (StringUtils.isNotBlank(account.getMobile())) {
            mobilePassword = account.encryptPassword(account.getMobile(), newPassword);
        }
        account.setPassword(passwordMD5);
        account.setMobilePassword(mobilePassword);

        this.accountDAO.update(account);
        return true;
    }

    @Override
    @Transactional(rollbackFor = { Exception.class })
    public boolean changePassword(String oldPassword, String newPassword, Account account) {

        // Verifies the old password the same way as the id-based overload, but hashes the new one
        // with account.encryptPassword(loginName, newPassword) instead of CryptoUtils.md5.
        if (!CryptoUtils.md5(account.getLoginName() + oldPassword).equals(account.getPassword())) {
            return false;
        }
        String passwordMD5 = account.encryptPassword(account.getLoginName(), newPassword);
        String mobilePassword = "";
        if (StringUtils.isNotBlank(account.getMobile())) {
            mobilePassword = account.encryptPassword(account.getMobile(), newPassword);
        }
        account.setPassword(passwordMD5);
        account.setMobilePassword(mobilePassword);

        this.accountDAO.update(account);
        return true;
    }

    @Override
    @Transactional(rollbackFor = { Exception.class })
    public boolean changePasswordBeforeMD5(String oldPassword, String newPassword, Account account) {

        // No hashing happens here: the values are compared and stored as given, so callers must
        // pass them in the form kept in password. The mobile password is not touched.
        if (!account.getPassword().equals(oldPassword)) {
            return false;
        }
        account.setPassword(newPassword);
        this.accountDAO.update(account);

        return true;
    }

    @Override
    public PaginationObject<Account> getAccountsWithOutEmployeeByBusinessSystemId(String keyName,
            String businessSystemId, PaginationParam paginParam) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("businessSystemId", businessSystemId);
        // Wraps keyName in % on both sides, so "li" becomes "%li%". A null keyName becomes
        // "%null%" through string concatenation.
        params.put("keyword", "%" + keyName + "%");
        PaginationObject<Account> result = this.accountDAO.findPaginationObjectByNamedQuery(
                "accountDAO.getAccountsWithOutEmployeeByBusinessSystemId", params, paginParam);
        return result;
    }

    @Override
    public Account getAccountById(String accountId) {
        return accountDAO.get(accountId);
    }

    @Override
    public Account getAccountByLoginName(String loginName) {
        return accountDAO.getAccountByLoginName(loginName);
    }

    @Override
    public Account getAccountByLoginNameAndPsd(String loginName, String password) {
        return this.accountDAO.getAccountByLoginNameAndPsd(loginName, password);
    }

    @Override
    public Account getAccountByEmployeeName(String employeeName) {
        // Rejects null explicitly before the DAO is reached.
        if (employeeName == null) {
            throw new NullPointerException("参数[imployeeName]不能为null");
        }
        return this.accountDAO.getAccountByEmployeeName(employeeName);
    }

    @Override
    public List<Account> getAccountListByRoleIds(String... roleIds) {
        return this.accountDAO.getAccountListByRoleIds(roleIds);
    }

    @Override
    public PaginationObject<Account> getAccountPaginationObjectByRoleIds(String[] roleIds, PaginationParam paginParam) {
        return this.accountDAO.getAccountPaginationObjectByRoleIds(roleIds, paginParam);
    }

    @Override
    public List<Account> getSuperAdminList() {
        return this.accountDAO.getSuperAdminList();
    }

    @Override
    public PaginationObject<Account> getSuperAdminPaginationObject(PaginationParam paginParam) {
        return this.accountDAO.getSuperAdminPaginationObject(paginParam);
    }

    @Override
    public List<Account> getSystemAdminList(String businessSystemId) {
        return this.accountDAO.getSystemAdminList(businessSystemId);
    }

    @Override
    public PaginationObject<Account> getSystemAdminPaginationObject(String businessSystemId,
            PaginationParam paginParam) {
        return this.accountDAO.getSystemAdminPaginationObject(businessSystemId, paginParam);
    }

    @Override
    public List<Account> getAnonymousAccountList(String businessSystemId) {
        return this.accountDAO.getAnonymousAccountList(businessSystemId);
    }

    @Override
    public PaginationObject<Account> getAnonymousAccountPaginationObject(String businessSystemId,
            PaginationParam paginParam) {
        return this.accountDAO.getAnonymousAccountPaginationObject(businessSystemId, paginParam);
    }

    @Override
    public List<Account> getNormalAccountList(String businessSystemId, String accountType) {
        return this.accountDAO.getNormalAccountList(businessSystemId, accountType);
    }

    @Override
    public PaginationObject<Account> getNormalAccountPaginationObject(String businessSystemId, String accountType,
            PaginationParam paginParam) {
        return this.accountDAO.getNormalAccountPaginationObject(businessSystemId, accountType, paginParam);
    }

    @Override
    public List<Account> getAccountListByRoleIdAndOrgId(String roleId, String orgId) {
        return accountDAO.getAccountListByRoleIdAndOrgId(roleId, orgId);
    }

    @Override
    public List<Account> getAccountListByStationId(String stationId) {
        return accountDAO.getAccountListByStationId(stationId);
    }

    @Override
    public List<Account> getAccountListByOrgId(String orgId) {
        return accountDAO.getAccountListByOrgId(orgId);
    }

    @Override
    public List<Account> getAccountListByBusinessSystemId(String businessSystemId) {
        return accountDAO.getAccountListByBusinessSystemId(businessSystemId);

    }

    @Override
    @Transactional(rollbackFor = { Exception.class })
    public boolean settingAccountEnabled(Boolean enabled, String... ids) {

        // Applies the same enabled value to every loaded account in one batch update. The method
        // always returns true once the update returns.
        List<Account> accountList = accountDAO.get(ids);
        for (Account account : accountList) {
            account.setEnabled(enabled);
        }
        this.accountDAO.update(accountList);
        return true;
    }

    @Override
    public PaginationObject<Account> getAccountPaginationObjectByParams(Account account, PaginationParam paginParam) {
        return this.accountDAO.getAccountPaginationObjectByParams(account, paginParam);
    }

    @Override
    public PaginationObject<Account> getSuperAdminPaginationObjectByName(String name, PaginationParam paginationParam) {
        return accountDAO.getSuperAdminPaginationObjectByName(name, paginationParam);
    }

    @Override
    public PaginationObject<Account> getAccountsByOrg(String layerOrder, String keyword, PaginationParam paginParam) {
        return accountDAO.getAccountsByOrg(layerOrder, keyword, paginParam);
    }

    @Override
    public PaginationObject<Account> getMasterAccountsByOrg(String layerOrder, String keyword, String accountType,
            PaginationParam paginParam) {
        return accountDAO.getMasterAccountsByOrg(layerOrder, keyword, accountType, paginParam);
    }

    @Override
    public PaginationObject<Account> getSlaveaAccountsByOrg(String layerOrder, String keyword, String accountType,
            String businessSystemId, PaginationParam paginParam) {
        return accountDAO.getSlaveaAccountsByOrg(layerOrder, keyword, accountType, businessSystemId, paginParam);
    }

    @Override
    public List<Account> getMasterAccountsByBussinessySystemId(String businessSystemId) {
        return accountDAO.getMasterAccountByBusinessSystemId(businessSystemId);
    }

    @Override
    public List<Account> getSlaveAccountsByBusinessSystemId(String businessSystemId) {
        return accountDAO.getSlaveAccountListByBusinessSystemId(businessSystemId);
    }

    @Override
    public List<Account> getSlaveAccountsByMasterAccountId(String masterAccountId) {
        return accountDAO.getSlaveAccountsByMasterAccountId(masterAccountId);
    }

    @Override
    public PaginationObject<Account> getAppAccountsByOrg(String keyword, String accountType, String businessSystemId,
            PaginationParam paginParam) {
        return accountDAO.getAppAccountsByOrg(keyword, accountType, businessSystemId, paginParam);
    }

    @Override
    public PaginationObject<Account> getAccountPaginationObject(Map<String, Object> params,
            PaginationParam paginationParam) {
        return accountDAO.getAccountPaginationObject(params, paginationParam);
    }

    @Override
    public PaginationObject<Account> queryAccountList(Map<String, Object> params, PaginationParam paginationParam) {
        return accountDAO.queryAccountList(params, paginationParam);
    }

    @Override
    public PaginationObject<Account> queryAccountList4Imei(Map<String, Object> params, PaginationParam paginationParam) {
        return accountDAO.queryAccountList4Imei(params, paginationParam);
    }

    @Override
    @Transactional(rollbackFor = { Exception.class })
    public void saveAccountAndUpdateEmployee(Account account, Employee employee) {
        account.initProperty();
        account.encryptPassword();
        // Writes the account directly through the DAO instead of calling saveAccount, so the
        // blank-employee reset and the re-parenting of other accounts do not happen here.
        account.setEmployee(employee);
        if (account.getIsMaster()) {
            account.setParent(null);
            // A master becomes the employee's linked account, and the employee is updated before
            // the account is saved. A slave takes the employee's current linked account as parent.
            employee.setAccount(account);
            this.employeeDAO.update(employee);
        } else {
            account.setParent(employee.getAccount());
        }
        this.accountDAO.save(account);
    }

    @Override
    @Transactional(rollbackFor = { Exception.class })
    public void updateAccountAndUpdateEmployee(Account oldAccount, Account currAccount) {
        // 如果有员工信息，则查出关联
        if (currAccount.getEmployee() != null && (StringUtils.isNotBlank(currAccount.getEmployee().getId()))) {
            Employee currEmployee = employeeDAO.get(currAccount.getEmployee().getId());
            currAccount.setEmployee(currEmployee);
        }

        // 取消原来的员工中 关联的帐号。
        Employee oldEmployee = oldAccount.getEmployee();
        // The old employee's link is cleared first. If the old and new employee are the same, the
        // link is set again at the end.
        if (oldEmployee != null) {
            oldEmployee.setAccount(null);
            this.employeeDAO.update(oldEmployee);
        }

        // 新帐号关联的员工
        Employee tempEmployee = currAccount.getEmployee();

        // 设置员工名称
        String newEmployeeName = null;
        // oldAccount.getName() must be non-null. A changed name is copied to the employee further
        // down.
        if (!oldAccount.getName().equals(currAccount.getName())) {
            newEmployeeName = currAccount.getName();
        }

        if (currAccount.getIsMaster()) {
            currAccount.setParent(null);
        } else {
            // A slave's parent is first set to the employee's linked account. updateAccount then
            // re-picks it from that employee's master accounts, keeping this value only if it
            // finds none.
            currAccount.setParent(tempEmployee == null ? null : tempEmployee.getAccount());
        }
        Account tempAccount = this.updateAccount(currAccount);

        // 无论是否主帐号都修改员工中关联的帐号
        Employee employee = tempAccount.getEmployee();
        // With no employee after the update, only the account change is kept.
        if (employee == null) {
            return;
        }
        if (StringUtils.isNotEmpty(newEmployeeName)) {
            employee.setName(newEmployeeName);
        }
        // A master links itself to the employee. A slave links its parent, if it has one, so the
        // employee stays pointed at a master account.
        if (currAccount.getIsMaster()) {
            employee.setAccount(tempAccount);
        } else {
            if (tempAccount.getParent() != null) {
                employee.setAccount(tempAccount.getParent());
            }
        }

        this.employeeDAO.update(employee);
    }

    @Override
    public PaginationObject<Account> getAccountListByRoleId(Map<String, Object> parameters, PaginationParam paginParam) {
        return this.accountDAO.getAccountListByRoleId(parameters, paginParam);
    }

    @Override
    public List<Account> getAccountByIds(Collection<String> accountIds) {
        return accountDAO.get(accountIds);
    }

    public SimpleUserView getSimpleUserView() {
        return AccountHelper.getUserView();
    }

    @Override
    public PaginationObject<Account> getAccountListNotInBusinessSystem(String businessSystemId,
            Map<String, Object> parameters, PaginationParam paginParam) {
        return accountDAO.getAccountListNotInBusinessSystem(businessSystemId, parameters, paginParam);
    }

    @Override
    public Account getSlaveAccountByMasterIdAndSystemId(String accountId, String systemId) {
        return accountDAO.getSlaveAccountByMasterIdAndSystemId(accountId, systemId);
    }

}

/*
 * Manages system user accounts within a business system: detaching users from it along with their
 * roles and resource grants, resetting passwords, attaching accounts to it, and keeping the
 * account–employee link set on both sides. Each write runs in a transaction that rolls back on any
 * exception, so a failure partway through a batch of ids rolls back the whole batch. Writes
 * usually load the persisted account by id, change its collections, then call the DAO update.
 * Reads and paging delegate directly to the account DAO.
 */
package framework.right.service.impl;

import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.right.dao.IAppResourceGrantDAO;
import framework.right.dao.IBusinessSystemDAO;
import framework.right.dao.IEmployeeDAO;
import framework.right.dao.IEntityResourceGrantDAO;
import framework.right.dao.ILayerResourceGrantDAO;
import framework.right.dao.ISysUserDAO;
import framework.right.domain.Account;
import framework.right.domain.BusinessSystem;
import framework.right.domain.Employee;
import framework.right.domain.Role;
import framework.right.service.ISysUserService;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SysUserService implements ISysUserService {


    @Resource
    private ISysUserDAO sysUserDAO;
    @Resource
    private IBusinessSystemDAO businessSystemDAO;
    @Resource
    private IEmployeeDAO employeeDAO;
    @Resource
    private IAppResourceGrantDAO appResourceGrantDAO;
    @Resource
    private IEntityResourceGrantDAO entityResourceGrantDAO;
    @Resource
    private ILayerResourceGrantDAO layerResourceGrantDAO;


    /**
     * For each id in turn, unlinks the given business system, removes matching roles, clears the
     * grants of one remaining role, then updates the account; all ids share one transaction.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteByIds(String[] ids, String businessSystemId) {
        for (int i = 0; i < ids.length; i++) {

            Account account = this.sysUserDAO.get(ids[i]);
            // 删除用户所属的应用系统
            Set<BusinessSystem> businessSystems = account.getBusinessSystems();
            // Removing through the iterator rather than the set avoids a
            // ConcurrentModificationException while walking the account's own collection.
            for (Iterator<BusinessSystem> iterator = businessSystems.iterator(); iterator
                    .hasNext(); ) {
                BusinessSystem businessSystem = iterator.next();
                if (businessSystem.getId().equals(businessSystemId)) {
                    iterator.remove();
                }
            }
            // 移除用户的角色
            Set<Role> roles = account.getRoles();
            for (Iterator<Role> iterator = roles.iterator(); iterator.hasNext(); ) {
                Role role = iterator.next();
                // && binds tighter than ||, so a type "5" role is removed whatever its business
                // system, while a type "2" role goes only when it belongs to businessSystemId;
                // short-circuiting means getBusinessSystem() is called only for type "2" roles.
                if ("2".equals(role.getType())
                        && businessSystemId.equals(role.getBusinessSystem().getId())
                        || "5".equals(role.getType())) {
                    iterator.remove();
                }
            }

            // 删除用户所拥有的资源授权
            for (Role role : roles) {
                if ("4".equals(role.getType())
                        && businessSystemId.equals(role.getBusinessSystem().getId())) {
                    this.appResourceGrantDAO.deleteByRoleId(role.getId());
                    this.entityResourceGrantDAO.deleteByRoleId(role.getId());
                    this.layerResourceGrantDAO.deleteByRoleId(role.getId());
                    break;
                }
            }
            // 需要更新用户

            sysUserDAO.update(account);
        }

    }

    /**
     * Same steps as deleteByIds, except the removal pass also drops every type "1" role regardless
     * of business system.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteSysByIds(String[] ids, String businessSystemId) {

        for (int i = 0; i < ids.length; i++) {

            Account account = this.sysUserDAO.get(ids[i]);
            // 删除用户所属的应用系统
            Set<BusinessSystem> businessSystems = account.getBusinessSystems();
            for (Iterator<BusinessSystem> iterator = businessSystems.iterator(); iterator
                    .hasNext(); ) {
                BusinessSystem businessSystem = iterator.next();
                if (businessSystem.getId().equals(businessSystemId)) {
                    iterator.remove();
                }
            }
            // 移除用户的角色
            Set<Role> roles = account.getRoles();
            for (Iterator<Role> iterator = roles.iterator(); iterator.hasNext(); ) {
                Role role = iterator.next();
                if ("2".equals(role.getType())
                        && businessSystemId.equals(role.getBusinessSystem().getId())
                        || "5".equals(role.getType()) || "1".equals(role.getType())) {
                    iterator.remove();
                }
            }

            // 删除用户所拥有的资源授权
            for (Role role : roles) {
                if ("4".equals(role.getType())
                        && businessSystemId.equals(role.getBusinessSystem().getId())) {
                    this.appResourceGrantDAO.deleteByRoleId(role.getId());
                    this.entityResourceGrantDAO.deleteByRoleId(role.getId());
                    this.layerResourceGrantDAO.deleteByRoleId(role.getId());
                    break;
                }
            }


            // 需要更新用户
            sysUserDAO.update(account);

        }

    }

    /**
     * Only the id and the plain password of the argument are used; the stored account supplies the
     * login name to encryptPassword, and the result replaces the stored password.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void resetPwd(Account account) {
        Account tmp = sysUserDAO.get(account.getId());
        String encryptPassword = tmp
                .encryptPassword(tmp.getLoginName(), account.getPassword());
        tmp.setPassword(encryptPassword);
        sysUserDAO.update(tmp);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void update(Account account) {
        sysUserDAO.update(account);

    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveUserRel(List<Account> accounts, String businessSystemId) {
        // Looked up once, on the first account, and reused for the rest, so an empty list never
        // calls businessSystemDAO.
        BusinessSystem businessSystem = null;
        for (Account account : accounts) {
            if (businessSystem == null) {
                businessSystem = businessSystemDAO
                        .get(businessSystemId);
            }
            // The incoming Account objects only provide ids; the persisted account gets the
            // business system added to its set.
            Account tmp = sysUserDAO.get(account.getId());
            tmp.getBusinessSystems().add(businessSystem);
            sysUserDAO.update(tmp);
        }

    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void save(Account account, String businessSystemId) {
        BusinessSystem businessSystem = businessSystemDAO
                .get(businessSystemId);
        account.getBusinessSystems().add(businessSystem);
        sysUserDAO.save(account);

    }

    @Override
    public PaginationObject<Account> getPaginationObjectByParams4HQL(
            Map<String, Object> parameters, PaginationParam paginParam) {
        return sysUserDAO.getPaginationObjectByParams4HQL(parameters, paginParam);
    }

    @Override
    public PaginationObject<Account> getAccountsOfOrgan(
            Map<String, Object> parameters, String layerOrder,
            PaginationParam paginParam) {
        return sysUserDAO.getAccountsOfOrgan(parameters, layerOrder, paginParam);
    }

    @Override
    public Account getById(String id) {
        return sysUserDAO.get(id);
    }

    @Override
    public PaginationObject<Account> getPaginationObjectOfSelectUser(
            Map<String, Object> parameters, PaginationParam paginParam) {
        return sysUserDAO.getPaginationObjectOfSelectUser(parameters, paginParam);
    }

    /**
     * Sets the link on both objects, then saves the new account before updating the employee row.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveSysUserAndUpdateEmployee(Account account, Employee employee,
            String businessSystemId) {
        BusinessSystem businessSystem = businessSystemDAO
                .get(businessSystemId);
        account.getBusinessSystems().add(businessSystem);
        account.setEmployee(employee);
        employee.setAccount(account);
        sysUserDAO.save(account);
        employeeDAO.update(employee);

    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateSysUserAndEmployee(Account oldAccount, Account currAccount) {
        // The previous employee is unlinked and written first, so if the new account points to a
        // different employee the old one keeps no account reference.
        Employee oldEmployee = oldAccount.getEmployee();
        if (oldEmployee != null) {
            oldEmployee.setAccount(null);
            employeeDAO.update(oldEmployee);
        }
        String newEmployeeName = null;
        // A changed account name is carried over to the employee. An equal name leaves
        // newEmployeeName null, and isNotEmpty later skips the rename. Example: old name "alpha",
        // new name "beta" sets the employee name to "beta".
        if (!oldAccount.getName().equals(currAccount.getName())) {
            newEmployeeName = currAccount.getName();
        }
        // Uses the instance returned by update rather than currAccount, and stops when it has no
        // employee, leaving the old employee only unlinked.
        Account tempAccount = sysUserDAO.update(currAccount);
        Employee tempEmployee = tempAccount.getEmployee();
        if (tempEmployee == null) {
            return;
        }
        if (StringUtils.isNotEmpty(newEmployeeName)) {
            tempEmployee.setName(newEmployeeName);
        }

        // Re-points the employee to the updated account, restoring the link the first step cleared
        // when the employee is unchanged.
        tempEmployee.setAccount(tempAccount);

        employeeDAO.update(tempEmployee);

    }

}

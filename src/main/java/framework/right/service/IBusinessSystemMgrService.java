/*
 * Declares links between accounts and business systems, plus lookups of systems by code, master
 * account or slave account.
 */
package framework.right.service;

import framework.common.dao.PaginationParam;
import framework.right.domain.Account;
import framework.right.domain.BusinessSystem;

import java.util.List;
import java.util.Map;

public interface IBusinessSystemMgrService {
    //用户与业务系统之间的关联关系
    void deleteBussinessAccountByIds(String businessSystemId,String accountId);

    void saveBussinessAccountByIds(String businessSystemId,String accountId);

    /**
     * Marked deprecated; IBusinessSystemService offers a paginated method of the same name that
     * also takes a filter map.
     */
    @Deprecated
    List<Account> getAllAccountsNotInBusinessSystem(String businessSystemId);

    /**
     * Takes a PaginationParam yet returns a plain List rather than a PaginationObject.
     */
    List<BusinessSystem> getBusinessSystemList(Map<String, Object> businessSystemMap, PaginationParam paginationParam);

    BusinessSystem getBusinessSystemByCode(String businessSystemCode);
    List<BusinessSystem> getBusinessSystemByMasterAccountId(String masterAccountId);

    BusinessSystem getBusinessSystemBySlaveAccountId(String slaveAccountId);
}

/*
 * Declares account data access over IBaseDAO with String keys, adding three paged queries that
 * each take a params map and a PaginationParam.
 */
package framework.right.dao;

import framework.common.dao.IBaseDAO;
import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.right.domain.Account;

import java.util.Map;

/**
 * 操作员用户数据访问接口
 */
public interface ISysUserDAO extends IBaseDAO<Account,String> {

    PaginationObject<Account> getPaginationObjectByParams4HQL(Map<String,Object> params,
                                                                PaginationParam paginationParam);


    /**
     * Takes the organization id as its own argument, separate from the params map.
     */
    PaginationObject<Account> getAccountsOfOrgan(Map<String,Object> params, String orgId, PaginationParam paginationParam);

    PaginationObject<Account> getPaginationObjectOfSelectUser(Map<String, Object> params, PaginationParam paginationParam);
}

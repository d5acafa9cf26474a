/*
 * Account web service operations that check their input, convert between AccountVO and Account
 * through UIComponents, and hand persistence and role grants to the injected services. The write
 * methods report their outcome as the SUCCESS or FAILED strings from BasicWebService and catch any
 * exception. get returns null on failure. The two list methods let exceptions propagate. Both
 * paging methods build a PaginationParam with no ordering and return only that page's list, so
 * totals are dropped.
 */
package framework.right.webservice.impl;

import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.right.domain.Account;
import framework.right.service.IAccountMgrService;
import framework.right.service.IAuthorizeService;
import framework.right.service.IRoleMgrService;
import framework.right.utils.AccountHelper;
import framework.right.vo.AccountVO;
import framework.right.webservice.IAccountWebService;
import framework.web.ui.UIComponents;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

public class AccountWebService extends BasicWebService implements IAccountWebService{

    // =================================================================
    // Service注入
    // =================================================================

    @Resource
    private IRoleMgrService roleMgrService;

    @Resource
    private IAuthorizeService authorizeService;

    @Resource
    private IAccountMgrService accountMgrService;  
    
    @Override
    public String save(AccountVO... accountVOs){
        // Only a null array is rejected; an empty call goes on to the loop, saves nothing and
        // returns SUCCESS.
        if (accountVOs==null){
            logger.debug("参数[accountVO]不能为空!");
            return FAILED;
        }
        try{
            // Every VO is converted before any save, so a conversion error saves nothing. An error
            // inside the loop returns FAILED after earlier accounts have already been passed to
            // saveAccount.
            List<Account> accounts = UIComponents.transformList(Arrays.asList(accountVOs), Account.class);
            for(Account account : accounts){
                accountMgrService.saveAccount(account);
            }
            return SUCCESS;
        }catch(Exception e){
            logger.error("保存帐号失败", e);
            return FAILED;
        }
    }

    @Override
    public String delete(String... id) {
        if(id==null){
            logger.debug("参数[id]值不能为空");
            return FAILED;
        }
        try{          
            // All ids go to the service in one batch call rather than one call per id.
            accountMgrService.deleteAccountByIds(id);
            logger.debug("删除[id = "+Arrays.toString(id)+"]成功!");
        }catch(Exception e){  
            // The exception goes to standard error here, not to the logger.
            e.printStackTrace();
            return FAILED;
        }	
        return SUCCESS;
    }

    @Override
    public String update(AccountVO... accountVOs){	
            if (accountVOs==null){
                logger.debug("参数[accountVO]不能为空!");
                return FAILED;
            }
            try{
                for(AccountVO accountVO : accountVOs){
                    // 在已有帐号上修改VO所带的属性，保留其角色、业务系统、员工
                    Account account = accountMgrService.getAccountById(accountVO.getId());
                    // VO properties are copied onto the loaded entity, so each VO must carry the
                    // id of an existing account.
                    UIComponents.transform(accountVO, account);
                    accountMgrService.updateAccount(account);
                }
                return SUCCESS;
            }catch(Exception e){
                e.printStackTrace();
                return FAILED;
            }
    }

    @Override
    public AccountVO get(String id) {	
        // A null or empty id returns null, the same as a failed lookup, so callers cannot tell the
        // two cases apart.
        if (StringUtils.isEmpty(id)) {
            logger.debug("参数[id]不能为空");		
            return null;
        }	
        // An id made only of spaces passes isEmpty and becomes "" here before the lookup.
        id = id.trim();
        try{
            Account account = accountMgrService.getAccountById(id);
            AccountVO accountVO = new AccountVO();
            UIComponents.transform(account, accountVO);
            return accountVO;
        }catch(Exception e){
            logger.error("查询帐号[id = " + id + "]失败", e);
            return null;
        }

    }

    @Override
    public String saveAdmin(String... accountIds) {
        try{
            // If getSuperAdminRole returns null, getId throws; the catch turns that into FAILED,
            // and no account is granted the role.
            String roleId =  roleMgrService.getSuperAdminRole().getId();
            authorizeService.roleAuthorizeWithAccount(roleId, accountIds);
            return SUCCESS;
        }catch(Exception e){
            e.printStackTrace();
            return FAILED;
        }
    }   

    @Override
    public List<AccountVO> listDataAdmin(Integer pageNum, Integer pageSize) {
        logger.debug("\n listDataAdmin() is running!");
        PaginationParam param = new PaginationParam();
        param.setPageNum(pageNum);
        param.setPageSize(pageSize);
        param.setOrders(null);
        // Only the page's result list is returned, so the row count held by the pagination object
        // is lost.
        PaginationObject<Account> tmpPaginObject = accountMgrService.getSuperAdminPaginationObject(param);
        PaginationObject<AccountVO> resultPaginObject = UIComponents.transformPaginationObject(tmpPaginObject, AccountVO.class);
        return resultPaginObject.getResultList();
    }

    /**
     * 查询：根据sessionId对应的当前帐号，分页获取该帐号可查看的用户列表
     */
    @Override
    public List<AccountVO> getByPage(String sessionId, Integer pageNum, Integer pageSize) {

        logger.debug("\n listDataAdmin() is running!");
        // If no user view exists for the session id, getAccountId throws NullPointerException, and
        // this method does not catch it.
        String accountId =AccountHelper.getUserViewBySessionId(sessionId).getAccountId();
        Account currentAccount = accountMgrService.getAccountById(accountId);
        PaginationParam param = new PaginationParam();
        param.setPageNum(pageNum);
        param.setPageSize(pageSize);
        param.setOrders(null);
        // The current account is passed with the paging parameters, and the service uses it to
        // decide which accounts are listed.
        List<Account> accounts = accountMgrService.getAccountPaginationObjectByParams(currentAccount, param).getResultList();
        return UIComponents.transformList(accounts, AccountVO.class);
    }
}

/*
 * Provides the shared service logic for role catalogs, which are tree nodes stored through
 * IRoleCatalogDAO and placed in the tree with the helpers of TreeServiceNotGeneric. Reads go
 * straight to the DAO. Saves and updates first fill in tree position, flags and timestamps, then
 * wrap the DAO write in the IServiceInterceptor before and after hooks. A catalog can be disabled,
 * where the row is kept, flagged and stamped with the logged-in account, or it can be deleted
 * outright.
 */
package framework.right.service.base;

import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.common.service.IServiceInterceptor;
import framework.common.tree.service.impl.TreeServiceNotGeneric;
import framework.right.dao.IRoleCatalogDAO;
import framework.right.dao.IRoleDAO;
import framework.right.domain.Account;
import framework.right.domain.RoleCatalog;
import framework.right.utils.AccountHelper;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;

public abstract class AbstractRoleCatalogService extends TreeServiceNotGeneric implements IRoleCatalogBaseService,
        IServiceInterceptor {

    protected Logger log = LoggerFactory.getLogger(this.getClass());

    @Resource
    protected IRoleDAO roleDAO;

    @Resource
    protected IRoleCatalogDAO roleCatalogDAO;

    @Override
    public RoleCatalog getRoleCatalogById(String id) {
        return roleCatalogDAO.get(id);
    }

    @Override
    public List<RoleCatalog> getRoleCatalogByIds(String... ids) {
        return roleCatalogDAO.get(ids);
    }

    @Override
    public List<RoleCatalog> getRoleCatalogList() {
        return roleCatalogDAO.getRoleCatalogList();
    }

    @Override
    public List<RoleCatalog> getRoleCatalogListByBusinessSystemId(String businessSystemId) {
        return roleCatalogDAO.getRoleCatalogListByBusinessSystemId(businessSystemId);
    }

    @Override
    public List<RoleCatalog> getRoleCatalogListByParentId(String parentId) {
        return roleCatalogDAO.getTreeListByParentId(parentId);
    }

    @Override
    public PaginationObject<RoleCatalog> getRoleCatalogPaginationObjectByParams(Map<String, Object> conditions,
            PaginationParam paginParam) {
        return roleCatalogDAO.getRoleCatalogPaginationObjectByParams(conditions, paginParam);
    }

    @Override
    public PaginationObject<RoleCatalog> getRoleCatalogPaginationObjectByOrParams(Map<String, Object> conditions,
            PaginationParam paginParam) {
        return roleCatalogDAO.getRoleCatalogPaginationObjectByOrParams(conditions, paginParam);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public RoleCatalog saveRoleCatalog(RoleCatalog roleCatalog, String parentId) {
        roleCatalog.setParent(parentId);
        // The layer order comes from createLayerOrder, given the entity class, the parent id and
        // the name of the parent property. It is therefore derived from the parentId passed here,
        // set just above, and not from any parent the object carried before.
        roleCatalog.setLayerOrder(createLayerOrder(RoleCatalog.class, parentId, "parent"));
        // Clears any id the caller supplied, so the DAO is handed the catalog as a new record. A
        // new catalog always starts enabled.
        roleCatalog.setId(null);
        roleCatalog.setEnabled(true);
        // Each date is filled only when it is missing, so a caller can preset it. By contrast,
        // updateRoleCatalog always overwrites modifyDate.
        if (roleCatalog.getRecordDate() == null) {
            roleCatalog.setRecordDate(new Date());
        }
        if (roleCatalog.getModifyDate() == null) {
            roleCatalog.setModifyDate(new Date());
        }

        // onBeforeSave sees the fully prepared catalog. onAfterSave gets the instance the DAO
        // returned, which is also what the caller receives.
        this.onBeforeSave(roleCatalog);
        roleCatalog = roleCatalogDAO.save(roleCatalog);
        this.onAfterSave(roleCatalog);
        return roleCatalog;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public RoleCatalog updateRoleCatalog(RoleCatalog roleCatalog) {
        roleCatalog.setModifyDate(new Date());
        this.onBeforeUpdate(roleCatalog);
        roleCatalog = roleCatalogDAO.update(roleCatalog);
        this.onAfterUpdate(roleCatalog);
        return roleCatalog;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void disableRoleCatalogByIds(String... ids) {
        for (String id : ids) {
            disableRoleCatalogById(id);
        }
    }

    @Transactional(rollbackFor = Exception.class)
    public void disableRoleCatalogById(String roleCatalogId) {
        RoleCatalog roleCatalog = this.getRoleCatalogById(roleCatalogId);
        roleCatalog.setEnabled(false);
        Account account = (Account) AccountHelper.getAttribute("loginUser");
        roleCatalog.setDisabler(account);
        roleCatalog.setDisableDate(new Date());
        this.roleCatalogDAO.update(roleCatalog);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteRoleCatalogByIds(String... ids) {
        for (String id : ids)
            roleCatalogDAO.remove(this.getRoleCatalogById(id));
    }
}

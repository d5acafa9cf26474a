/*
 * Declares the role-catalog service contract: lookups by id, by business system or by parent, two
 * paged queries over a condition map, and save, update, disable and delete.
 */
package framework.right.service.base;

import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.right.domain.RoleCatalog;

import java.util.List;
import java.util.Map;

public interface IRoleCatalogBaseService {

    RoleCatalog getRoleCatalogById(String id);

    List<RoleCatalog> getRoleCatalogByIds(String... ids);

    List<RoleCatalog> getRoleCatalogList();

    List<RoleCatalog> getRoleCatalogListByBusinessSystemId(String businessSystemId);

    List<RoleCatalog> getRoleCatalogListByParentId(String parentId);

    PaginationObject<RoleCatalog> getRoleCatalogPaginationObjectByParams(Map<String, Object> conditions,
            PaginationParam paginParam);

    PaginationObject<RoleCatalog> getRoleCatalogPaginationObjectByOrParams(Map<String, Object> conditions,
            PaginationParam paginParam);

    /**
     * The parent id is passed separately from the catalog. AbstractRoleCatalogService sets it on
     * the catalog itself, and it also drops any id the catalog already carries before saving.
     */
    RoleCatalog saveRoleCatalog(RoleCatalog roleCatalog, String parentId);

    RoleCatalog updateRoleCatalog(RoleCatalog roleCatalog);

    /**
     * 禁用角色目录
     */
    void disableRoleCatalogByIds(String... ids);

    void deleteRoleCatalogByIds(String... ids);
}

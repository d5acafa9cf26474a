/*
 * Declares role data access on top of IBaseDAO with String keys. It adds single-role lookups, role
 * lists keyed by station, account, resource or permission ids, and paged queries that return a
 * PaginationObject built from a caller-supplied PaginationParam. Several lookups come as overload
 * pairs, where the second form adds a type string.
 */
package framework.right.dao;

import framework.common.dao.IBaseDAO;
import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.right.domain.Role;

import java.util.List;
import java.util.Map;

/**
 *  角色数据访问接口
 */
public interface IRoleDAO extends IBaseDAO<Role,String> {

    /**
     * Takes no business system id, unlike the next two single-role lookups.
     */
    Role getSuperAdminRole();

    /**
     * Returns one Role for the given business system id, not a list.
     */
    Role getSystemAdminRole(String businessSystemId);
    
    Role getAnonymousRole(String businessSystemId);
    
    /**
     * Returns a list, unlike the single-role lookups above it.
     */
    List<Role> getNormalRole(String businessSystemId);
    
    List<Role> getRoleListByStationId(String stationId);

    /**
     * isDirect is a boxed Boolean, so a caller can pass null as well as true or false, and the
     * implementation decides what null means.
     */
    List<Role> getRoleListByAccountId(String accountId, Boolean isDirect);

    List<Role> getRoleListByAppResourceId(String appResourceId);

    List<Role> getRoleListByEntityResourceId(String entityResourceId);

    List<Role> getRoleListByLayerResourceId(String layerResourceId);

    /**
     * Overload of the one-argument form with an added type string; the entity, layer and
     * permission lookups follow the same pairing.
     */
    List<Role> getRoleListByAppResourceId(String appResourceId, String type);

    List<Role> getRoleListByEntityResourceId(String entityResourceId, String type);

    List<Role> getRoleListByLayerResourceId(String layerResourceId, String type);

    List<Role> getRoleListByPermission(String permission);

    List<Role> getRoleListByPermission(String permission, String type);

    /**
     * Overloaded with the no-argument getRoleList below; this form takes an operator id.
     */
    List<Role> getRoleList(String operatorId);

    List<Role> getRoleList();

    /**
     * One of three getRolePaginationObject overloads: system and operator, system only, or
     * pagination only.
     */
    PaginationObject<Role> getRolePaginationObject(String businessSystemId, String operatorId, PaginationParam paginationParam);

    PaginationObject<Role> getRolePaginationObjectByOperatorAndCatalogId(String businessSystemId, String catalogId, String operatorId, PaginationParam paginationParam);

    PaginationObject<Role> getRolePaginationObjectRecorder(String businessSystemId, String operatorId, PaginationParam paginationParam);

    PaginationObject<Role> getRolePaginationObjectRecorderByCatalogId(String businessSystemId, String catalogId, String operatorId, PaginationParam paginationParam);

    /**
     * Takes an account id rather than an operator id, like getMultistageRoleList, which returns an
     * unpaged list.
     */
    PaginationObject<Role> getRolesOfMultiStage(String businessSystemId, String accountId, PaginationParam paginationParam);

    PaginationObject<Role> getCommonRolePaginationObject(PaginationParam paginationParam);

    List<Role> getRoleByBusinessSystemIdAndType(String businessSystemId, String roleType);

    List<Role> getMultistageRoleList(String businessSystemId, String accountId);

    List<Role> getRoleByBusinessSystemId(String businessSystemId);

    PaginationObject<Role> getAuthStrategyRolePaginationObject(String businessSystemId,
                                                               PaginationParam paginationParam);

    PaginationObject<Role> getNoAuthStrategyRolePaginationObject(String businessSystemId,
                                                               PaginationParam paginationParam);

    PaginationObject<Role> getConfigRolePaginationObject(String roleId, String businessSystemId, PaginationParam paginationParam);

    /**
     * Takes a free-form params map together with a system id, a role id and a flag string.
     */
    public PaginationObject<Role> getRolePaginationObjectByParams4HQL(Map<String,Object> params, String businessSystemId, String roleId,
                                                               String flag, PaginationParam paginationParam);

    PaginationObject<Role> getRolePaginationObject(String businessSystemId,
            PaginationParam paginationParam);

    /**
     * Catalog-id variant; a later overload drops the business system id and keeps only the catalog
     * id and paging.
     */
    PaginationObject<Role> getRolePaginationObjectByCatalogId(
            String businessSystemId, String roleCatalogId,
            PaginationParam paginationParam);
    
    PaginationObject<Role> getRolePaginationObject(
            PaginationParam paginationParam);
    
    PaginationObject<Role> getRolePaginationObjectByCatalogId(
            String roleCatalogId, PaginationParam paginationParam);
}

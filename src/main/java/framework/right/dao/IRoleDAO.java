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

    Role getSuperAdminRole();

    Role getSystemAdminRole(String businessSystemId);
    
    Role getAnonymousRole(String businessSystemId);
    
    List<Role> getNormalRole(String businessSystemId);
    
    List<Role> getRoleListByStationId(String stationId);

    List<Role> getRoleListByAccountId(String accountId, Boolean deleteRole);

    List<Role> getRoleListByAppResourceId(String appResourceId);

    List<Role> getRoleListByEntityResourceId(String entityResourceId);

    List<Role> getRoleListByLayerResourceId(String layerResourceId);

    List<Role> getRoleListByAppResourceId(String appResourceId, String businessSystemId);

    List<Role> getRoleListByEntityResourceId(String entityResourceId, String businessSystemId);

    List<Role> getRoleListByLayerResourceId(String layerResourceId, String businessSystemId);

    List<Role> getRoleListByPermission(String permission);

    List<Role> getRoleListByPermission(String permission, String businessSystemId);

    List<Role> getRoleList(String businessSystemId);

    List<Role> getRoleList();

    PaginationObject<Role> getRolePaginationObject(String businessSystemId, String roleName, PaginationParam paginationParam);

    PaginationObject<Role> getRolePaginationObjectByOperatorAndCatalogId(String accountId, String businessSystemId, String id, PaginationParam paginationParam);

    PaginationObject<Role> getRolePaginationObjectRecorder(String businessSystemId, String roleName, PaginationParam paginationParam);

    PaginationObject<Role> getRolePaginationObjectRecorderByCatalogId(String businessSystemId, String roleName, String id, PaginationParam paginationParam);

    PaginationObject<Role> getRolesOfMultiStage(String businessSystemId, String id, PaginationParam paginationParam);

    PaginationObject<Role> getCommonRolePaginationObject(PaginationParam paginationParam);

    List<Role> getRoleByBusinessSystemIdAndType(String businessSystemId, String roleType);

    List<Role> getMultistageRoleList(String businessSystemId, String id);

    List<Role> getRoleByBusinessSystemId(String businessSystemId);

    PaginationObject<Role> getAuthStrategyRolePaginationObject(String businessSystemId,
                                                               PaginationParam paginationParam);

    PaginationObject<Role> getNoAuthStrategyRolePaginationObject(String businessSystemId,
                                                               PaginationParam paginationParam);

    PaginationObject<Role> getConfigRolePaginationObject(String keyWord, String businessSystemId, PaginationParam paginationParam);

    public PaginationObject<Role> getRolePaginationObjectByParams4HQL(Map<String,Object> params, String type, String businessSystemId,
                                                               String roleCatalogId, PaginationParam paginationParam);

    PaginationObject<Role> getRolePaginationObject(String name,
            PaginationParam paginationParam);

    PaginationObject<Role> getRolePaginationObjectByCatalogId(
            String businessSystemId, String roleCatalogId,
            PaginationParam paginationParam);
    
    PaginationObject<Role> getRolePaginationObject(
            PaginationParam paginationParam);
    
    PaginationObject<Role> getRolePaginationObjectByCatalogId(
            String roleCatalogId, PaginationParam paginationParam);
}

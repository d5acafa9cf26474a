/*
 * Declares station spec data access over IBaseDAO with String keys, with list lookups by name or
 * organization id and two paged queries.
 */
package framework.right.dao;

import framework.common.dao.IBaseDAO;
import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.right.domain.StationSpec;

import java.util.List;
import java.util.Map;

/**
 * 岗位职务管理数据访问接口
 */
public interface IStationSpecDAO extends IBaseDAO<StationSpec,String> {

    /**
     * 根据岗位职务名称获取岗位职务信息
     * @param stationSpecName 岗位职务名称
     * @return 岗位职务列表
     */
    List<StationSpec> getStationSpecListByName(String stationSpecName);

    List<StationSpec> getStationSpecListByOrgId(String orgId);

    /**
     * Passes filters as a StationSpec instance, whereas getStationSpecPaginationObject takes a
     * params map.
     */
    PaginationObject<StationSpec> getStationSpecPaginationObjectByParams(StationSpec stationSpecParam , PaginationParam paginationParam);

    PaginationObject<StationSpec> getStationSpecPaginationObject(Map<String,Object> params,PaginationParam paginationParam);

}

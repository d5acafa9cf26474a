/*
 * Declares station data access over IBaseDAO with String keys. It covers lookups by name, role,
 * employee or organization id, paged queries over a list of organization ids, and a count.
 */
package framework.right.dao;

import framework.common.dao.IBaseDAO;
import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.right.domain.Station;

import java.util.List;

/**
 * 岗位数据访问接口
 */
public interface IStationDAO extends IBaseDAO<Station,String> {


    List<Station> getStationListByName(String stationName);
    //根据角色id获取角色对应的岗位
    List<Station> getStationListByRoleId(String roleId);

    List<Station> getStationListByEmployeeId(String employeeId);

    List<Station> getStationListByOrgId(String orgId);

    PaginationObject<Station> getStationPaginationObjectByOrgId(List<String> allOrgList, PaginationParam paginationParam);

    /**
     * Returns a primitive int, so no null result is possible.
     */
    int getSubEmployeeCount(String stationId);

    PaginationObject<Station> getStationPaginationObjectByOrgIdAndName(List<String> allOrgIdList, String keyWord, PaginationParam paginationParam);
}

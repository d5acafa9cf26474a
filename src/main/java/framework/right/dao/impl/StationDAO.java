/*
 * Looks up stations through named queries, binding each argument under the parameter name that
 * query expects. Two paged variants take a list of organization ids instead of one.
 */
package framework.right.dao.impl;

import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.right.dao.IStationDAO;
import framework.right.domain.Station;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class StationDAO extends RightBaseDAO<Station, String> implements IStationDAO {

  @Override
  public List<Station> getStationListByName(String name) {
    Map<String, Object> parameters = new HashMap<String, Object>();
    parameters.put("name", name);
    // The query name is resolved at run time, so a misspelt name fails only when the method is
    // called.
    return this.findByNamedQuery("stationDAO.getStationListByName", parameters);
  }

  @Override
  public List<Station> getStationListByRoleId(String roleId) {
    Map<String, Object> parameters = new HashMap<String, Object>();
    parameters.put("roleId", roleId);
    return this.findByNamedQuery("stationDAO.getStationListByRoleId", parameters);
  }

  @Override
  public List<Station> getStationListByEmployeeId(String employeeId) {
    Map<String, Object> parameters = new HashMap<String, Object>();
    parameters.put("employeeId", employeeId);
    return this.findByNamedQuery("stationDAO.getStationListByEmployeeId", parameters);
  }

  @Override
  public List<Station> getStationListByOrgId(String orgId) {
    Map<String, Object> parameters = new HashMap<String, Object>();
    parameters.put("orgId", orgId);
    return this.findByNamedQuery("stationDAO.getStationListByOrgId", parameters);
  }

  @Override
  public PaginationObject<Station> getStationPaginationObjectByOrgId(
      List<String> orgIdList, PaginationParam param) {
    Map<String, Object> parameters = new HashMap<String, Object>();
    parameters.put("orgId", orgIdList);
    // Binds the whole id list under the same orgId name that getStationListByOrgId binds a single
    // id to.
    return this.findPaginationObjectByNamedQuery("stationDAO.getStationListByOrgId", parameters,
        param);
  }

  @Override
  public int getSubEmployeeCount(String stationId) {
    Map<String, Object> parameters = new HashMap<String, Object>();
    parameters.put("stationId", stationId);
    // The single result is turned into text and parsed, so a null result throws
    // NullPointerException and a count above Integer.MAX_VALUE throws NumberFormatException.
    return Integer.parseInt(this.findSingleResultByNamedQuery("stationDAO.getSubEmployeeCount",
        parameters).toString());
  }

  @Override
  public PaginationObject<Station> getStationPaginationObjectByOrgIdAndName(
      List<String> orgIdList, String name, PaginationParam paginationParam) {
    Map<String, Object> parameters = new HashMap<String, Object>();
    parameters.put("orgId", orgIdList);
    // Wraps the name for a contains match, so sales becomes %sales%. A null name becomes %null%,
    // because StringBuilder appends the text null.
    parameters.put("name", new StringBuilder("%").append(name).append("%").toString());
    return this.findPaginationObjectByNamedQuery("stationDAO.getStationListByOrgIdAndName",
        parameters, paginationParam);
  }

}

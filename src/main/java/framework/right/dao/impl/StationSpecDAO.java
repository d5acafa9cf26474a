/*
 * Queries station specifications in several ways: by name or organization through named queries,
 * by a condition object through the shared query builder, and through a hand-built HQL string.
 * That string lists enabled specs with an optional name filter and caller ordering.
 */
package framework.right.dao.impl;

import framework.common.dao.IBaseDAO;
import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.common.tools.query.builder.QueryBuilder;
import framework.right.dao.IStationSpecDAO;
import framework.right.domain.StationSpec;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class StationSpecDAO extends RightBaseDAO<StationSpec, String>
    implements IStationSpecDAO {

  @Override
  public List<StationSpec> getStationSpecListByName(String name) {
    Map<String, Object> parameters = new HashMap<String, Object>();
    parameters.put("name", name);
    return this.findByNamedQuery("stationSpecDAO.getStationSpecListByName", parameters);
  }

  @Override
  public List<StationSpec> getStationSpecListByOrgId(String orgId) {
    Map<String, Object> parameters = new HashMap<String, Object>();
    parameters.put("orgId", orgId);
    return this.findByNamedQuery("stationSpecDAO.getStationSpecListByOrgId", parameters);
  }

  @Override
  public PaginationObject<StationSpec> getStationSpecPaginationObjectByParams(StationSpec condition, PaginationParam paginParam) {
    QueryBuilder builder = createQueryBuilder();
    return findPaginationObjectByQueryBuilderWithOrCondition(builder, condition, paginParam);
  }

  @Override
  public PaginationObject<StationSpec> getStationSpecPaginationObject(Map<String, Object> parameters, PaginationParam paginParam) {
    String hql = "from StationSpec t where t.enabled = true ";
    // Any non-empty map adds the name filter, so a non-empty map needs a name entry to bind.
    if (parameters != null && parameters.size() > 0) {
      hql = hql + "and t.name like :name ";
    }
    hql = hql + " order by ";
    // paginParam must not be null. Each order ends with a comma and recordDate desc closes the
    // list. For example, one ascending order whose path is name gives order by name asc ,
    // recordDate desc; with no orders the clause is only recordDate desc.
    if (paginParam.getOrders() != null && paginParam.getOrders().length > 0) {
      for (IBaseDAO.Order order : paginParam.getOrders()) {
        hql = hql + AccountDAO.requirePropertyPath(order.getProperty()) + (order.isDesc() ? " desc " : " asc ") + ",";
      }
    }
    hql = hql + " recordDate desc";
    PaginationObject<StationSpec> paginationObject = this.getSQLSupportDAO().findPaginationObjectByQueryString(hql, parameters, paginParam);
    return paginationObject;
  }

}

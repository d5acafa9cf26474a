/*
 * Builds HQL text at run time for three paged account searches. The first covers all accounts,
 * filtered by business system, role type and free-text fields; the second covers accounts of an
 * organization subtree; the third covers accounts not yet linked to a business system. In each
 * method the caller's map is both the filter description and the bound parameters. Every key other
 * than the reserved ones becomes an Account property name in an OR-joined like group. Caller
 * orders follow recordDate desc, each passed through AccountDAO.requirePropertyPath.
 */
package framework.right.dao.impl;

import framework.common.dao.IBaseDAO;
import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.right.dao.ISysUserDAO;
import framework.right.domain.Account;

import java.util.Iterator;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class SysUserDAO extends RightBaseDAO<Account, String> implements ISysUserDAO {

	@Override
	public PaginationObject<Account> getPaginationObjectByParams4HQL(
            Map<String, Object> parameters, PaginationParam paginParam) {
        String hql = "select distinct a from Account a  ";
        // keySet is read before the null checks below, so parameters must not be null.
        Iterator<String> keys = parameters.keySet().iterator();
        // The joins are added in separate loops, so the from-clause always lists businessSystems
        // before roles, whatever order the map iterates in.
        if (parameters != null && parameters.size() > 0) {
            while (keys.hasNext()) {
                String key = keys.next();
                if (key.equals("businessSystemId")) {
                    hql = hql + "  join a.businessSystems b ";
                }
            }
        }
        if (parameters != null && parameters.size() > 0) {
            for (String key : parameters.keySet()) {
                if (key.equals("roleType")) {
                    hql = hql + "  join a.roles r";
                }
            }

        }
        hql = hql + " where a.enabled = true  ";
        if (parameters != null && parameters.size() > 0) {
            for (String key : parameters.keySet()) {
                if (key.equals("businessSystemId")) {
                    hql = hql + " and b.id=:businessSystemId";
                }
            }
        }
        // kept aside so the like-clause below only sees the search fields
        boolean hasBusinessSystemId = parameters.containsKey("businessSystemId");
        Object businessSystemId = parameters.get("businessSystemId");
        boolean hasRoleType = parameters.containsKey("roleType");
        Object roleType = parameters.get("roleType");
        // The map is changed in place: both reserved keys are taken out for the like loop and put
        // back afterwards, so after the call the caller's map holds the same entries.
        if (parameters.containsKey("businessSystemId")) {
            parameters.remove("businessSystemId");
        }
        parameters.remove("businessSystemId");
        if (parameters != null && parameters.size() > 0) {
            for (String key : parameters.keySet()) {
                if (key.equals("roleType")) {
                    hql = hql + " and r.type=:roleType";
                    break;
                }
            }

        }
        if (parameters.containsKey("roleType")) {
            parameters.remove("roleType");
        }
        // Example: {businessSystemId=s1, roleType=2, name=%a%} yields select distinct a from
        // Account a join a.businessSystems b join a.roles r where a.enabled = true and
        // b.id=:businessSystemId and r.type=:roleType and ( a.name like :name ) order by
        // a.recordDate desc.
        if (parameters != null && parameters.size() > 0) {
            hql = hql + " and (";
            int i = 0;
            keys = parameters.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                if (key.equals("businessSystemId") || key.equals("roleType")) {
                    continue;
                }
                if (i == 0) {
                    hql = hql + " a." + key + " like " + ":" + key;
                } else {
                    hql = hql + " or a." + key + " like " + ":" + key;
                }
                i++;
            }
            hql = hql + " ) ";

        }
        if (hasBusinessSystemId) {
            parameters.put("businessSystemId", businessSystemId);
        }
        if (hasRoleType) {
            parameters.put("roleType", roleType);
        }
        hql = hql + " order by a.recordDate desc ";
        // Caller orders are appended after recordDate desc, so they only break ties in it.
        if (paginParam.getOrders() != null && paginParam.getOrders().length > 0) {
            for (IBaseDAO.Order order : paginParam.getOrders()) {
                hql = hql + "," + AccountDAO.requirePropertyPath(order.getProperty()) + (order.isDesc() ? " desc " : " asc ");
            }
        }
        return this.getSQLSupportDAO().findPaginationObjectByQueryString(hql, parameters, paginParam);
    }

    @Override
    public PaginationObject<Account> getAccountsOfOrgan(
            Map<String, Object> parameters, String layerOrder,
            PaginationParam paginParam) {
        // businessSystemId must be in the map, because the query always binds it.
        String hql = "select distinct a from Account a join a.businessSystems b where a.enabled=true and b.id=:businessSystemId and (a.employee.comp.layerOrder like :layerOrder"
                + " or a.employee.dept.layerOrder like :layerOrder) ";
        Iterator<String> keys = parameters.keySet().iterator();
        // A size above one means at least one key besides businessSystemId, given that key is
        // present, which the base query needs anyway.
        if (parameters != null && parameters.size() > 1) {
            hql = hql + " and (";
            int i = 0;
            while (keys.hasNext()) {
                String key = keys.next();
                if (key.equals("businessSystemId")) {
                    continue;
                }
                if (i == 0) {
                    hql = hql + " a." + key + " like " + ":" + key;
                } else {
                    hql = hql + " or a." + key + " like " + ":" + key;
                }
                i++;
            }
            hql = hql + " ) ";

        }
        // Added after the like loop so it does not become a like filter. The trailing % makes a
        // prefix match: layerOrder 001002 matches 001002003 in either the company or the
        // department. The entry stays in the caller's map.
        parameters.put("layerOrder", layerOrder + "%");
        hql = hql + " order by a.recordDate desc ";
        if (paginParam.getOrders() != null && paginParam.getOrders().length > 0) {
            for (IBaseDAO.Order order : paginParam.getOrders()) {
                hql = hql + "," + AccountDAO.requirePropertyPath(order.getProperty()) + (order.isDesc() ? " desc " : " asc ");
            }
        }
        return this.getSQLSupportDAO().findPaginationObjectByQueryString(hql, parameters, paginParam);

    }

    @Override
    public PaginationObject<Account> getPaginationObjectOfSelectUser(
            Map<String, Object> parameters, PaginationParam paginParam) {
        // Selects accounts with no link to the given business system. Unlike the other searches
        // there is no enabled filter, and property names are not prefixed with an alias.
        String hql = "from Account where id not in(select a.id from Account a join a.businessSystems b where b.id = :businessSystemId) ";
        Iterator<String> keys = parameters.keySet().iterator();

        if (parameters != null && parameters.size() > 1) {

            hql = hql + " and (";
            int i = 0;
            while (keys.hasNext()) {
                String key = keys.next();
                if (key.equals("businessSystemId")) {
                    continue;
                }
                if (i == 0) {
                    hql = hql + " " + key + " like " + ":" + key;
                } else {
                    hql = hql + " or " + key + " like " + ":" + key;
                }
                i++;
            }
            hql = hql + " ) ";
        }
        hql = hql + " order by recordDate desc ";
        if (paginParam.getOrders() != null && paginParam.getOrders().length > 0) {
            for (IBaseDAO.Order order : paginParam.getOrders()) {
                hql = hql + "," + AccountDAO.requirePropertyPath(order.getProperty()) + (order.isDesc() ? " desc " : " asc ");
            }
        }
        return this.getSQLSupportDAO().findPaginationObjectByQueryString(hql, parameters, paginParam);
    }

}

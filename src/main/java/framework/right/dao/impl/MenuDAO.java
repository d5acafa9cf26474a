/*
 * Queries and deletes Menu rows, using HQL for reads and native SQL for the delete by module.
 * Paged menu listings for a module use a fixed ordering, then append caller sort properties only
 * after isPropertyPath accepts them, because they are concatenated into the query text.
 * getMenusByAppResourceIds runs two queries over the same numbered id parameters and merges both
 * results into one map keyed by resource id and menu id.
 */
package framework.right.dao.impl;

import framework.common.dao.IBaseDAO;
import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.common.tools.ext.SQLUtils;
import framework.right.dao.IMenuDAO;
import framework.right.domain.AppResource;
import framework.right.domain.Menu;
import framework.right.utils.RightConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class MenuDAO extends RightBaseDAO<Menu, String> implements IMenuDAO
{

    /**
     * 根据查询参数获取对象分页列表
     * 
     * @param parameters
     * @param paginParam
     * @return
     */
    @Override
    public PaginationObject<Menu> getPaginationObjectByParams4HQL(Map<String, Object> parameters,
            PaginationParam paginParam)
    {
        // parameters must supply moduleId; only enabled menus of that module are listed.
        String queryString = "from Menu c where c.enabled = true and  c.module.id = :moduleId ";
        queryString += " order by c.orderNo , c.recordDate desc ";
        // Caller orders go after orderNo and recordDate, so they only break ties. An order on name
        // desc gives " order by c.orderNo , c.recordDate desc ,name desc ". Orders that fail
        // isPropertyPath are silently dropped.
        if (paginParam.getOrders() != null && paginParam.getOrders().length > 0)
        {
            for (IBaseDAO.Order order : paginParam.getOrders())
            {
                if (isPropertyPath(order.getProperty()))
                {
                    queryString += "," + order.getProperty() + (order.isDesc() ? " desc " : " asc ");
                }
            }
        }
        return getSQLSupportDAO().findPaginationObjectByQueryString(queryString, parameters, paginParam);
    }

    /**
     * Accepts only dot-separated segments that start with a letter, underscore or dollar sign and
     * continue with letters, digits, underscores or dollar signs. "module.name" passes, while
     * "name desc", "a..b" or "a." fail. The -1 limit in split keeps trailing empty segments, which
     * is what makes "a." fail. Null or empty input returns false.
     */
    private static boolean isPropertyPath(String property)
    {
        if (property == null || property.length() == 0)
        {
            return false;
        }
        for (String part : property.split("\\.", -1))
        {
            if (part.length() == 0 || !(Character.isLetter(part.charAt(0)) || part.charAt(0) == '_' || part.charAt(0) == '$'))
            {
                return false;
            }
            for (int i = 1; i < part.length(); i++)
            {
                char c = part.charAt(i);
                if (!(Character.isLetterOrDigit(c) || c == '_' || c == '$'))
                {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void removeMenusByModuleId(String moduleId)
    {

        // Deletes menus of every module whose layer_order begins with the target module's
        // layer_order, the target itself included; "001" matches "001" and "001002". SQLUtils
        // builds the concatenation with '%' for RIGHT_DB_TYPE, because the concat syntax varies by
        // database.
        String sql = "delete from  security_menu where module_id in ( select a.id from ( select e.id from security_module e where e.layer_order like  "
            + SQLUtils.getConcatFunction(
                RightConstants.RIGHT_DB_TYPE,
                new String[] { "(select t.layer_order from security_module t where t.id = :moduleId)",
                    "'%'" }) + ")a)";

        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("moduleId", moduleId);
        getSQLSupportDAO().executeNativeSQL(sql, parameters);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<String, Menu> getMenusByAppResourceIds(List<String> ids, String businessSystemId)
    {
        String businessSystemCondition = "";
        String businessSystemCondition2 = "";
        // With a business system id, the same value is bound both as the module's business system
        // id and as the resource's businessSystemCode.
        if (StringUtils.isNotBlank(businessSystemId))
        {
            businessSystemCondition = " module.businessSystem.id = :businessSystemId and appResource.businessSystemCode = :businessSystemId and ";
            businessSystemCondition2 = " t.module.businessSystem.id = :businessSystemId and r.businessSystemCode = :businessSystemId and ";
        }

        String hql = " from Menu  where " + businessSystemCondition
            + "enabled = true and appResource is not null and appResource.enabled = true and ( ";
        String condition = "";
        String condition2 = "";

        List<Menu> result = new ArrayList<Menu>();
        int i = 0;

        Map<String, Object> m = new HashMap<String, Object>();

        // Each id gets its own numbered parameter (id1, id2, ...). Both condition strings use
        // these names, so map m serves both queries.
        for (String id : ids)
        {
            i++;
            condition += " appResource.id=:id" + i + " or ";
            condition2 += " r.id=:id" + i + " or ";
            m.put("id" + i, id);
        }

        if (StringUtils.isNotBlank(businessSystemId))
        {
            m.put("businessSystemId", businessSystemId);
        }

        Map<String, Menu> menMap = new HashMap<String, Menu>();
        // An empty ids list leaves both conditions blank, so no query runs and the map comes back
        // empty.
        if (StringUtils.isNotBlank(condition))
        {

            // Cutting at the last "or" drops the trailing " or " and closes the bracket. For two
            // ids, the tail becomes " appResource.id=:id2 )".
            condition = condition.substring(0, condition.lastIndexOf("or")) + ")";
            result = (List<Menu>) getSQLSupportDAO().findListByQueryString(hql + condition, m);

            if (result != null && result.size() > 0)
            {

                for (int j = 0; j < result.size(); j++)
                {

                    // Keys join the resource id, "menu" and the menu id, for example R1menuM7.
                    menMap.put(result.get(j).getAppResource().getId() + "menu" + result.get(j).getId(), result.get(j));
                }
            }
        }

        if (StringUtils.isNotBlank(condition2))
        {
            condition2 = condition2.substring(0, condition2.lastIndexOf("or")) + ")";

            // Finds menus attached to the parent of a requested resource of type '2', returning
            // each menu t paired with that child resource r.
            String hql2 = " select t,r from Menu t , AppResource r where " + businessSystemCondition2
                + "t.appResource.id=r.parent.id and r.type='" + "2" + "'"
                + "and (" + condition2;

            List<Object[]> l = (List<Object[]>) getSQLSupportDAO().findListByQueryString(hql2, m);

            if (l != null && l.size() > 0)
            {

                for (int j = 0; j < l.size(); j++)
                {

                    AppResource appResource = (AppResource) l.get(j)[1];
                    Menu menu = (Menu) l.get(j)[0];
                    // These entries are keyed by the child resource id, so a menu reached through
                    // several children is stored once per child. A key equal to one from the first
                    // query is overwritten with the menu of the same id.
                    menMap.put(appResource.getId() + "menu" + menu.getId(), menu);
                }
                return menMap;
            }
        }

        return menMap;
    }
}

/*
 * Reads Module data and builds a flat TreeModel list that combines organizations, business systems
 * and modules. A paged listing returns a module with its direct children, or the root modules of a
 * business system, and moves the requested module to the front of the page. getModuleParent
 * collects enabled ancestors by recursing through parent links. Caller sort properties are
 * appended only when they pass an identifier check.
 */
package framework.right.dao.impl;

import framework.common.dao.IBaseDAO;
import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.common.tree.domain.TreeModel;
import framework.right.dao.IModuleDAO;
import framework.right.domain.Module;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class ModuleDAO extends RightBaseTreeDAO<Module, String> implements IModuleDAO
{

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public List getAllSysAndModules()
    {
        Map<String, Object> parameters = new HashMap<String, Object>();

        // Returns untyped TreeModel rows. The parameter map is empty because the SQL binds
        // nothing.
        return this.getSQLSupportDAO().findListByNativeSQL(TreeModel.class, getAllSysAndModulesSql(), parameters);
    }

    private String getAllSysAndModulesSql()
    {
        StringBuffer buffer = new StringBuffer();
        // Every branch yields the same columns. Organizations of type 1 or 2 get type 3, business
        // systems get type 1 under their organization, and modules get type 2 under their parent
        // module, or under their business system at the root. Non-module rows fill icon and
        // layerOrder with empty strings so the UNION column lists line up.
        buffer.append(" select t.id,t.parent_id as parentId,t.name,3 as type,0 as iconType,'' as icon ,''layerOrder");
        buffer.append(" from security_organization t where t.type in (1,2) and t.Enabled = '1' ");

        buffer.append(" union select s.id,s.org_id as parentId,s.name,1 as type,0 as iconType,'' as icon ,''layerOrder");
        buffer.append(" from security_business_system s where s.Enabled = '1' ");

        buffer.append(" union select m.id,case when m.parent_id is null then m.business_system_id else m.parent_id ");
        buffer.append(" end as parentId, m.name,2 as type,m.icon_type as iconType,m.icon, m.layer_order as layerOrder");
        // The join keeps only modules whose business system is also enabled. UNION also drops
        // duplicate rows.
        buffer.append(" from security_module m, security_business_system b ");
        buffer.append(" where m.business_system_id = b.id and m.enabled = '1' and b.enabled = '1' ");

        return buffer.toString();
    }

    @Override
    public PaginationObject<Module> getPaginationObjectByParams4HQL(Map<String, Object> parameters,
            PaginationParam paginParam)
    {
        // The single sysOrModuleId parameter covers three cases: the module with that id, its
        // enabled direct children, or the root modules of a business system with that id. This
        // lets one call serve both a module node and a system node.
        String queryString = "from Module c where (c.enabled = true and  c.id=:sysOrModuleId) or (c.parent.id = :sysOrModuleId and   c.enabled=true)"
            + "or (c.parent is null and c.businessSystem.id = :sysOrModuleId and c.enabled = true) ";

        queryString += " order by  c.orderNo,c.layerOrder asc  , c.recordDate desc ";

        // Caller orders only break ties left by orderNo, layerOrder and recordDate.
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

        PaginationObject<Module> e = getSQLSupportDAO().findPaginationObjectByQueryString(queryString, parameters,
            paginParam);
        // Only the current page is searched, so a requested module that falls on another page is
        // not moved.
        if (e.getResultList() != null && e.getResultList().size() > 0)
        {
            // move the requested module itself to the head of the result list
            Module requestedModule = null;
            for (int i = 0; i < e.getResultList().size(); i++)
            {
                // String.valueOf lets a non-String parameter value compare against the module's
                // String id.
                if (e.getResultList().get(i).getId().equals(String.valueOf(parameters.get("sysOrModuleId"))))
                {
                    requestedModule = e.getResultList().get(i);
                    e.getResultList().remove(i);
                    break;
                }
            }

            if (requestedModule != null)
            {
                // Requires a modifiable result list. The page keeps its size because one element
                // was removed first.
                e.getResultList().add(0, requestedModule);
            }
            return e;
        }
        else
        {
            return e;
        }
    }

    /**
     * Every dot-separated segment must be an identifier: "parent.name" passes, while "name asc" or
     * "a." fail. Null or empty input returns false.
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

    /**
     * Appends ancestors nearest first and stops at the first disabled one without looking above
     * it. For C under B under A, with B disabled nothing is added; with all enabled, the list gets
     * B then A. A null or root module adds nothing.
     */
    @Override
    public void getModuleParent(Module e, List<Module> modules)
    {
        if (e != null && e.getParent() != null)
        {
            Module m = e.getParent();
            if (m.getEnabled())
            {
                modules.add(m);
                this.getModuleParent(m, modules);
            }
        }
    }
}

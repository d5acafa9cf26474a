/*
 * Reads LayerResource records through HQL strings and named queries run by the inherited
 * SQL-support DAO. Lookups filter by code, business system code or parent id. The ordered queries
 * sort by layerOrder descending, so the first element has the highest layerOrder. The tree-list
 * method reuses the business-system lookup and converts each row into a TreeModel via
 * LayerResource.convertVOMapping. The injected business-system and organization DAOs are
 * referenced only by the deprecated permission-tree method.
 */
package framework.right.dao.impl;

import framework.common.tools.ext.ListUtils;
import framework.common.tree.domain.TreeModel;
import framework.right.dao.IBusinessSystemDAO;
import framework.right.dao.ILayerResourceDAO;
import framework.right.dao.IOrganizationDAO;
import framework.right.domain.BusinessSystem;
import framework.right.domain.LayerResource;
import framework.right.domain.Organization;
import framework.web.ui.UIComponents;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class LayerResourceDAO extends RightBaseDAO<LayerResource, String> implements ILayerResourceDAO
{

    @Resource
    private IBusinessSystemDAO businessSystemDAO;
    
    @Resource
    private IOrganizationDAO organizationDAO;
    
    /**
     * Returns the first row whose code matches, or null when none does. The query has no order by,
     * so if several rows share a code, the database decides which one comes first.
     */
    @Override
    public LayerResource getLayerResourceByCode(String code)
    {

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("code", code);

        List<LayerResource> l = this.getSQLSupportDAO().findListByQueryString(" from LayerResource t where t.code=:code",
            map);
        if (ListUtils.isNotEmpty(l))
        {
            return l.get(0);

        }
        else
        {
            return null;
        }
    }

    /**
     * Runs a named query, defined by name rather than in this class, with the code bound as
     * businessSystemCode. getLayerResourceTreeList builds on its result.
     */
    @Override
    public List<LayerResource> getLayerResourceByBusinessSystemCode(String businessSystemCode)
    {

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("businessSystemCode", businessSystemCode);

        return this.findByNamedQuery("LayerResourceDAO.getLayerResourceByBusinessSystemCode", map);
    }

    /**
     * 获取所有的资源列表
     */
    @Override
    public List<LayerResource> getLayerResourceList()
    {
        // Passing null makes the overload below skip the business-system filter, so the result is
        // every enabled resource.
        return getLayerResourceList(null);
    }

    /**
     * 过滤指定系统的资源列表
     */
    @Override
    public List<LayerResource> getLayerResourceList(String businessSystemCode)
    {
        // With an empty or null code, the HQL stays "from LayerResource t where t.enabled = 1
        // order by t.layerOrder desc". A code such as S1 adds the businessSystemCode condition
        // before the order by and binds it.
        Map<String, Object> parameters = new HashMap<String, Object>();
        String hql = "from LayerResource t where t.enabled = 1";
        
        if (StringUtils.isNotEmpty(businessSystemCode))
        {
        	hql += " and t.businessSystemCode = :businessSystemCode";
        	parameters.put("businessSystemCode", businessSystemCode);
        }
        // The order by has to be appended last, after the optional condition, or the HQL would be
        // malformed.
        hql += " order by t.layerOrder desc";
        List<LayerResource> list = this.getSQLSupportDAO().findListByQueryString(
            hql, parameters);
        return list;
    }

    /**
     * Returns the child with the highest layerOrder under the given parent, or null when there are
     * no children. An empty or null pId targets root-level resources whose parent is null instead.
     */
    @Override
	public LayerResource getLastestLayerResourceByParentId(String pId) {
    	Map<String, Object> parameters = new HashMap<String, Object>();
    	List<LayerResource> list=null;
		if (StringUtils.isNotEmpty(pId)) {
			parameters.put("pid", pId);
			list = this.getSQLSupportDAO().findListByQueryString(
			    "from LayerResource t where t.parent.id=:pid order by t.layerOrder desc", parameters);
		}else{
			// The parameter map stays empty here because the root-level query binds nothing.
			list = this.getSQLSupportDAO().findListByQueryString(
				    "from LayerResource t where t.parent.id is null order by t.layerOrder desc", parameters);
		}
		if(list!=null&&list.size()>0){
			return list.get(0);
		}else{
			return null;
		}
	}
    
    /**
     * Unlike the method above, an empty or null pId runs no query and returns null, rather than
     * root-level resources or an empty list, so callers get null in that case.
     */
    @Override
	public List<LayerResource> getLayerResourcesByParentId(String pId) {
    	Map<String, Object> parameters = new HashMap<String, Object>();
    	List<LayerResource> list=null;
		if (StringUtils.isNotEmpty(pId)) {
			parameters.put("pid", pId);
			list = this.getSQLSupportDAO().findListByQueryString(
			    "from LayerResource t where t.parent.id=:pid order by t.layerOrder desc", parameters);
		}
		
		return list;
	}

    @Override
    public List<TreeModel> getLayerResourceTreeList(String code)
    {

        // Each resource's name is cut to the text after its last dot before conversion, so
        // "sys.layer.roads" becomes "roads". A name without a dot stays whole, because lastIndexOf
        // gives -1 and substring starts at 0. setName changes the very objects returned by the
        // lookup.
        List<LayerResource> l = getLayerResourceByBusinessSystemCode(code);
        List<TreeModel> ls = new ArrayList<TreeModel>();
        // An empty or null lookup result yields an empty list; both branches return ls, never
        // null.
        if (l != null && l.size() > 0)
        {
            for (LayerResource layer : l)
            {

                String name = layer.getName();
                layer.setName(name.substring(name.lastIndexOf(".") + 1));
                TreeModel e = UIComponents.transform(TreeModel.class, layer,
                    LayerResource.convertVOMapping);

                ls.add(e);
            }
            return ls;
        }
        else
            return ls;
    }
    
    /**
     * 构建的查询不会被执行，始终返回空列表
     */
    @Deprecated
    @Override
    public List<Object[]> getLayerResourcePermissionTreeListByAccountIdAndSysId(String businessSystemId,
        String accountId)
    {
        String orgid = "";
        // orgid stays empty when no business system has the given id.
        BusinessSystem bu = businessSystemDAO.get(businessSystemId);
        if (bu != null)
        {
            orgid = bu.getOrganization().getId();
        }
        
        String sql = "from Organization m where m.enabled = true and m.id= '" + orgid + "'";
        List<Organization> orgs = this.getSQLSupportDAO().findListByQueryString(sql, new HashMap<String, Object>());
        // Each matching organization is added first, then the same list is handed to
        // getOrganizationParent to extend.
        List<Organization> orgsAndParents = new ArrayList<Organization>();
        if (orgs != null && orgs.size() > 0)
        {
            for (Organization o : orgs)
            {
                orgsAndParents.add(o);
                organizationDAO.getOrganizationParent(o, orgsAndParents);
            }
        }
        
        String tmpsql = "";
        // Joins the collected ids into an OR chain; for ids X and Y the text becomes a.id='X' or
        // a.id='Y'.
        if (orgsAndParents != null && orgsAndParents.size() > 0)
        {
            int i = 0;
            for (Organization s : orgsAndParents)
            {
                i++;
                if (i == orgsAndParents.size())
                    tmpsql += "a.id='" + s.getId() + "'";
                else
                    tmpsql += "a.id='" + s.getId() + "' or ";
            }
        }
        
        sql = "select id,"
            + "                                                                                                                                             name,"
            + "                                                                                                                      parentId,"
            + "                                                                                                                  case"
            + "                                                                                                                         when amount > 0 then"
            + "                                                                                                        'true'"
            + "                                                                                                                    else"
            + "                                                                                                                        'false'"
            + "                                                                                                                 end as selected"
            + "                                                                                                       from (select a.id,"
            + "                                                                                                                      a.name,"
            + "                                                                                                                    a.parent_id parentId,"
            + "                                                                                                      ((select count(*)"
            + "                                                                                                              from security_layer_resource_grant c"
            + "                                                                                      where c.role_id in"
            + "                                                                                                               (select role_id"
            + "                                                                                                               from security_role_account sr"
            + "                                                                                             where sr.account_id = :accountId"
            + "                                                                  union"
            + "                                                                                                                      select role_id"
            + "                                                                                                               from security_role_station rs"
            + "                                                                                             where rs.station_id in"
            + "                                                                                                           (select es.station_id"
            + "                                                                                                         from security_employee_station es"
            + "                                                                                         where es.employee_id ="
            + "                                                                                                           (select ac.employee_id"
            + "                                                                                                        from security_account ac"
            + "                                                                  from security_organization a  where ("
            + tmpsql
            + ") and a.enabled = '1' and a.id = (select b.org_id from security_business_system b where b.id = :businessSystemId)";
        
        // accountId and businessSystemId are the named parameters that the built query text refers
        // to.
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("accountId", accountId);
        parameters.put("businessSystemId", businessSystemId);
        return new ArrayList<Object[]>();
    }
}

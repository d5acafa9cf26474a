/*
 * Reads application resources and their grants through named queries, ad hoc HQL and native SQL,
 * and flattens modules, menus, resources and grants into lists of TreeModel nodes or Object[] rows
 * that refer to each other by parent id. Several tree builders work in two phases: a first query
 * finds the rows an account may see, and its results decide which modules a second query loads
 * before the lists are concatenated. Selection-style permission trees reuse the role tree query
 * with a null role and then mark nodes as selected from a set of resource ids. Grant nodes and
 * per-menu resource copies get synthetic layer orders or id suffixes so repeated entries stay
 * distinct.
 */
package framework.right.dao.impl;

import framework.basic.domain.SystemVar;
import framework.basic.service.ISystemVarService;
import framework.common.dao.IBaseDAO;
import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.common.tree.domain.TreeModel;
import framework.right.dao.IAppResourceDAO;
import framework.right.dao.IModuleDAO;
import framework.right.domain.AppResource;
import framework.right.domain.AppResourceGrant;
import framework.right.domain.Module;
import framework.right.domain.VBussModuleAppResource;
import framework.right.utils.RightConstants;
import framework.web.ui.UIComponents;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

/**
 * Spring repository for AppResource entities keyed by String id; in the tree builders the node
 * type field separates modules, menus, resources and grants by small codes set either in the SQL
 * or in this class.
 */
@Repository
public class AppResourceDAO extends RightBaseTreeDAO<AppResource, String> implements IAppResourceDAO {
	/**
	 * Used by the two system permission-tree methods, which pass it each module together with the
	 * list being built.
	 */
	@Resource
	private IModuleDAO moduleDAO;
	
	/**
	 * Supplies the configurable display name of the super-administrator root node.
	 */
	@Resource
	private ISystemVarService systemVarService;
	
	/**
	 * Returns view rows of type 'appr4' whose parentId equals the given id, bound as the named
	 * parameter treeId.
	 */
	@Override
	public List<VBussModuleAppResource>  getSeverceAppResourceByBusinessId(String id){
		Map<String,Object> parameters = new HashMap<String, Object>();
		parameters.put("treeId", id);
		return this.getSQLSupportDAO().findListByQueryString("from VBussModuleAppResource t where t.type='appr4' and t.parentId = :treeId", parameters);
	}
	/**
	 * Assigns a random UUID string when the id is null or empty, so the base save always receives
	 * a non-empty key; an existing id is kept, which lets the same call serve updates.
	 */
	@Override
	public AppResource save(AppResource entity) {
		if(StringUtils.isEmpty(entity.getId())){
			entity.setId(UUID.randomUUID().toString());
		}
		return super.save(entity);
	}
	
	
	/**
	 * Returns view rows of any type under the given parent id, unlike the 'appr4'-only variant
	 * above.
	 */
	@Override
	public List<VBussModuleAppResource>  getVBussModuleAppResourceByParentId(String id){
		Map<String,Object> parameters = new HashMap<String, Object>();
		parameters.put("treeId", id);
		return this.getSQLSupportDAO().findListByQueryString("from VBussModuleAppResource t where t.parentId = :treeId", parameters);

	}
	
	@Override
	public AppResource  getAppResourceById(String id){
		Map<String,Object> parameters = new HashMap<String, Object>();
		parameters.put("id", id);
		Object result = this.findSingleResultByNamedQuery("appResourceDAO.getAppResourceById",
				parameters);
		// A result whose string form is the literal text "null" counts as no result, so callers
		// get either a real entity or null.
		if (result != null && !"null".equals(result.toString())) {
			return (AppResource) result;
		} else {
			return null;
		}
	}

	/**
	 * Looks up one resource by code, with the same absent-result rule as the id lookup.
	 */
	@Override
	public AppResource getAppResourceByCode(String code) {
		Map<String,Object> parameters = new HashMap<String, Object>();
		parameters.put("code", code);
		Object result = this.findSingleResultByNamedQuery("appResourceDAO.getAppResourceByCode",
				parameters);
		if (result != null && !"null".equals(result.toString())) {
			return (AppResource) result;
		} else {
			return null;
		}
	}
    /**
     * Looks up one resource by its content value, again mapping a missing or "null"-text result to
     * null.
     */
    @Override
    public AppResource getAppResourceByContent(String content){
		Map<String,Object> parameters = new HashMap<String, Object>();
		parameters.put("content", content);
		Object result = this.findSingleResultByNamedQuery("appResourceDAO.getAppResourceByContent",
				parameters);
		if (result != null && !"null".equals(result.toString())) {
			return (AppResource) result;
		} else {
			return null;
		}
    }

	/**
	 * Same query as the two-argument form, with no business-system filter.
	 */
	@Override
	public List<AppResource> getAppResourceByTypes(String types) {
		return getAppResourceByTypes(types, null);
	}

    /**
     * Builds HQL for resources whose type is any of a comma-separated list, optionally limited to
     * one business system and ordered by layerOrder; returns null rather than an empty list when
     * types is empty.
     */
    @Override
    public List<AppResource> getAppResourceByTypes(String types, String businessSystemCode) {
        Map<String,Object> parameters = new HashMap<String, Object>();
        if(StringUtils.isNotEmpty(types)){
         parameters.put("type", types);
         String queryStr = "from AppResource where 1=1 ";
         if (StringUtils.isNotEmpty(businessSystemCode)) {
             queryStr += " and businessSystemCode = :businessSystemCode";
		}
         // At this point the map holds only the "type" entry, so the loop below runs once, moves
         // the types string into value and leaves the map empty.
         Iterator<String> keys = parameters.keySet().iterator();	
		if(parameters!=null&&parameters.size()>0){
        queryStr += " and (";}
		int i=0;
		String value="";
			while (keys.hasNext()) 
					{String key = keys.next();
					if(key.equals("type")){
						value=(String) parameters.get(key);
						parameters.remove(key);
					}else if(i==0){
						queryStr += " "+key+" like "+":"+key;
					}else{
					queryStr += " or "+key+" like "+":"+key;
					}
					i++;}
			// With the map now empty, the " and (" opener added above is stripped instead of being
			// closed.
			if(parameters!=null&&parameters.size()>0){
				queryStr += " ) ";
			}else{
				queryStr=queryStr.replaceAll(" and "+"\\(", "");
			}
		queryStr=queryStr.replaceAll(" and "+"\\("+" "+"\\)"+" ", "");
		if(StringUtils.isNotEmpty(value)){
				String quer="";
				// A comma list becomes one OR group with a numbered parameter per item, e.g. "1,3"
				// gives " and (  type = :type0 or   type = :type1 )" with type0=1 and type1=3; a
				// single value binds plain :type.
				if(value.indexOf(",") != -1){
				String ids[] = value.split(",");
					if( ids != null ){	
							quer = "  and (";		
							for ( int j = 0 ; j < ids.length ; j ++ )
							{
								if(j == ids.length -1 ){
										
									quer +="  type = :type"+j+" ";  
								} else {
									quer +="  type = :type"+j+" or "; 
								}
								parameters.put("type"+j, ids[j]);
							}
							quer+=")";
						}
						
					} else {
							quer+= " and ( type = :type  )"; 
							parameters.put("type", value);
					}
			queryStr+=quer;
		}
			
		queryStr+="  order by layerOrder";
		// The business-system parameter is bound only now, after the loop has finished with the
		// map, and only when its clause was added to the query.
		if (StringUtils.isNotEmpty(businessSystemCode)) {
			parameters.put("businessSystemCode", businessSystemCode);
		}
		
		  List<AppResource> list = this.getSQLSupportDAO().findListByQueryString(queryStr, parameters);
		  return list;
		}
		return null;
    }

	/**
	 * Returns the first resource the named query finds for this permission, or null for a blank
	 * permission or no match.
	 */
	@Override
	public AppResource getAppResourceListByPermission(String permission) {
		if (StringUtils.isEmpty(permission)) {
			return null;
		}
		Map<String,Object> parameters = new HashMap<String, Object>();
		parameters.put("permission", permission);
		List<AppResource> list = this.findByNamedQuery("appResourceDAO.getAppResourceListByPermission",parameters);
		return (list == null || list.isEmpty()) ? null : list.get(0);
	}

	/**
	 * A blank role id returns null without querying.
	 */
	@Override
	public List<AppResource> getAppResourceListByRoleId(String roleId) {
		if (StringUtils.isEmpty(roleId)) {
			return null;
		}
		Map<String,Object> parameters = new HashMap<String, Object>();
		parameters.put("roleId", roleId);
		return this.findByNamedQuery("appResourceDAO.getAppResourceListByRoleId",
				parameters);
	}

	/**
	 * A blank account id returns null without querying, so callers that iterate the result must
	 * allow for null.
	 */
	@Override
	public List<AppResource> getAppResourceListByAccountId(String accountId) {
		if (StringUtils.isEmpty(accountId)) {
			return null;
		}
		Map<String,Object> parameters = new HashMap<String, Object>();
		parameters.put("accountId", accountId);
		return this.findByNamedQuery("appResourceDAO.getAppResourceListByAccountId",
				parameters);
	}

	@Override
	public List<AppResource> getAppResourceListByAccountId(String accountId,
			String parentId) {
		return null;
	}
	
	/**
	 * Runs a named query with no parameters; the permission-id tree uses its result as the
	 * candidate set.
	 */
	@Override
	public List<AppResource> getAppResourceList(){
		Map<String,Object> parameters = new HashMap<String, Object>();

		return this.findByNamedQuery("appResourceDAO.getAppResourceList",
				parameters);
	}

	/**
	 * Pages enabled resources of type '1'; every map key except businessSystemId becomes an OR'ed
	 * "key like :key" condition, with each key passed through AccountDAO.requirePropertyPath
	 * before it is written into the HQL text.
	 */
	@Override
	public PaginationObject<AppResource> getAppResourceListByParams4HQL(
			Map<String, Object> parameters, PaginationParam paginParam) {
		String queryString = "from AppResource a where  a.type = '1' and a.enabled = true ";
		Iterator<String> keys = parameters.keySet().iterator();
		// The group is opened only when some key besides businessSystemId exists, e.g. keys name
		// and businessSystemId match on name alone, while businessSystemId by itself adds no
		// condition.
		if (parameters != null && parameters.size() > (parameters.containsKey("businessSystemId") ? 1 : 0)) {
			queryString += " and (";
			int i = 0;
			while (keys.hasNext()) {
				String key = AccountDAO.requirePropertyPath(keys.next());
				if(!key.equals("businessSystemId")){
					if (i == 0) {
						queryString += " " + key + " like " + ":" + key;
					} else {
						queryString += " or " + key + " like " + ":" + key;
					}
					i++;
				}
				
			}
			queryString += " ) ";
		}
		queryString += " order by a.layerOrder, a.recordDate desc ";
		// Caller orders follow the fixed layerOrder and recordDate sort, so they only break ties
		// that sort leaves.
		if(paginParam.getOrders() != null && paginParam.getOrders().length > 0){
			for (IBaseDAO.Order order : paginParam.getOrders()) {
				queryString += "," + AccountDAO.requirePropertyPath(order.getProperty())
						+ (order.isDesc() ? " desc " : " asc ");
			}
		}

		return this.getSQLSupportDAO().findPaginationObjectByQueryString(
				queryString, parameters, paginParam);
	}
	
	/**
	 * Marks a resource as selected when the comma-separated permission ids contain
	 * "function:<code>:view" or "function:<code>:exec"; e.g. a resource with code "user" is
	 * selected by "function:user:exec".
	 */
	@Override
	public List<TreeModel> getAppResourcePermissionTreeListByPermisIds(
			String permisIds) {
		List<String> permissions = Arrays.asList(StringUtils.split(permisIds, ","));
		Set<String> appResourceIds = new HashSet<String>();
		// Each lookup scans the permission list, so cost grows with resources times permission
		// ids.
		for (AppResource appResource : getAppResourceList()) {
			if (permissions.contains("function:" + appResource.getCode() + ":view") || permissions.contains("function:" + appResource.getCode() + ":exec")) {
				appResourceIds.add(appResource.getId());
			}
		}
		return getAppResourcePermissionTree(appResourceIds);
	}

	/**
	 * 功能资源权限树(同角色的权限树), 标识在 appResourceIds 中的资源设为选中
	 */
	private List<TreeModel> getAppResourcePermissionTree(Set<String> appResourceIds) {
		// A null role reuses the role tree query as the full tree; the selection flags it returns
		// are then overwritten from the id set.
		List<TreeModel> treeModels = getAppResourcePermissionTreeListByRoleId(null);
		for (TreeModel treeModel : treeModels) {
			treeModel.setSelected(appResourceIds.contains(treeModel.getId()));
		}
		return treeModels;
	}

	@Override
	public List<TreeModel> getEntityResourcePermissionTreeListByPermisIds(
			String permisIds) {
		return null;
	}
	
	/**
	 * Maps each untyped row by position: 0 id, 1 name, 3 content, 5 parent id, 7 type, 9 selected
	 * flag; only columns 3 and 5 are checked for null.
	 */
	@Override
	public List<TreeModel> getAppResourcePermissionTreeListByRoleId(String roleId) {
		Map<String,Object> parameters = new HashMap<String,Object>();
		parameters.put("roleId", roleId);
		List<Object[]> resultList = this.findUntypedByNamedQuery("appResourceDAO.getAppResourcePermissionTreeListByRoleId", parameters);
		List<TreeModel> treeModels = new ArrayList<TreeModel>();
		for (Object[] objects : resultList) {
			TreeModel treeModel = new TreeModel();
			treeModel.setId(objects[0].toString());
			treeModel.setName(objects[1].toString());
			treeModel.setParentId(objects[5]==null ? null:objects[5].toString());
			treeModel.setType(objects[7].toString());
			treeModel.setContent(objects[3]==null?null:objects[3].toString());
			// Boolean.valueOf on the text selects only "true" in any letter case; any other value,
			// such as "1", reads as false.
			treeModel.setSelected(Boolean.valueOf(objects[9].toString()));
			treeModels.add(treeModel);
		}
		return treeModels;
	}

	@Override
	public List<TreeModel> getAppResourcePermissionTreeListByRoleId(
			String roleId, String granterId) {
		return null;
	}

	/**
	 * Selects exactly the resources returned by getAppResourceListByAccountId, on top of the same
	 * full tree.
	 */
	@Override
	public List<TreeModel> getAppResourcePermissionTreeListByAccountId(
			String accountId) {
		Set<String> appResourceIds = new HashSet<String>();
		for (AppResource appResource : getAppResourceListByAccountId(accountId)) {
			appResourceIds.add(appResource.getId());
		}
		return getAppResourcePermissionTree(appResourceIds);
	}


	/**
	 * Collects the grants the granter holds through roles on its account and through roles of its
	 * employee record's stations, then returns one node per grant followed by one node per
	 * distinct granted resource.
	 */
	@Override
	public List<TreeModel> getAuthorizedAppResourcePermissionTreeListByAccountId(
			String granterId) {
		Map<String,Object> parameters = new HashMap<String,Object>();
		Boolean isRole = false;
		List<TreeModel> tree = new ArrayList<TreeModel>();
		parameters.put("granterId", granterId);
		String hql ="select appg from Account  a join a.roles r join r.appResourceGrants appg where a.id=:granterId";
		List<AppResourceGrant> appResourceGrant1= this.getSQLSupportDAO().findListByQueryString(hql,parameters);
		
		String hql2 ="select distinct appg from Employee e join e.stations s join s.roles r join r.appResourceGrants appg where e.account.id=:granterId";
		List<AppResourceGrant> appResourceGrant2= this.getSQLSupportDAO().findListByQueryString(hql2,parameters);
		List<AppResourceGrant> appResourceGrantAll  = new ArrayList<AppResourceGrant>();
		Map<String,AppResource> map = new HashMap<String, AppResource>();
		// Account-role grants are kept only when the station query did not also return them,
		// compared by id, so a grant reachable both ways appears once; repeats inside the first
		// list are not removed.
		if(appResourceGrant1 !=null && appResourceGrant1.size()>0){
			for (AppResourceGrant app1 : appResourceGrant1) {
				Boolean nex = true;
				for (AppResourceGrant app2 : appResourceGrant2) {
					if (app1.getId().equals(app2.getId())) {
						nex= false;
					}
				}
				if(nex){
					appResourceGrantAll.add(app1);
				}
			}
		}
		appResourceGrantAll.addAll(appResourceGrant2);
		// i numbers the grants from 1 and is appended to the resource's layerOrder, zero-padded to
		// four digits, e.g. layerOrder "001" gives "0010007" for the 7th grant and "0010042" for
		// the 42nd; from the 1000th grant on, the value set by the transform is left as it is.
		int i=0;
		for(AppResourceGrant tm1 : appResourceGrantAll){
			i++;
			TreeModel  ttm= (TreeModel)UIComponents.transform(tm1, new TreeModel(),AppResourceGrant.convertVOMapping);
			if(i<10){
				ttm.setLayerOrder(tm1.getAppResource().getLayerOrder()+"000"+i);
			}else if(i>=10&&i<100){
				ttm.setLayerOrder(tm1.getAppResource().getLayerOrder()+"00"+i);
			}else if(i>=100&&i<1000){
				ttm.setLayerOrder(tm1.getAppResource().getLayerOrder()+"0"+i);
			}
			tree.add(ttm);
		}
		
		// Keying by resource id leaves one node per resource however many grants point at it;
		// HashMap gives these nodes no defined order.
		for(AppResourceGrant app :appResourceGrantAll){
			map.put(app.getAppResource().getId(), app.getAppResource());
		}
        for(String ids :map.keySet()){
        	TreeModel ttm= (TreeModel)UIComponents.transform(map.get(ids), new TreeModel(),AppResource.convertVOMapping);
        	tree.add(ttm);
        }
		
		return tree;
	}

	/**
	 * Returns a resource node of type "r" for the given resource and role, followed by one node of
	 * type "p" per grant, with grant layer orders padded the same way as in the authorized tree.
	 */
	@Override
	public List<TreeModel> getAccessAppResourceResourceOfPermissionListByRoleId(
			String resourceId, String roleId) {
		List<TreeModel> tree = new ArrayList<TreeModel>();
		Map<String,Object> parameters = new HashMap<String,Object>();
		parameters.put("resourceId", resourceId);
		parameters.put("roleId", roleId);
		String hql ="select appg.appResource, appg from Role r join r.appResourceGrants appg where appg.appResource.id =:resourceId and r.id=:roleId order by appg.appResource.layerOrder";
		List<Object[]> appResourceGrant= this.getSQLSupportDAO().findListByQueryString(hql,parameters);
		int i = 0;
		if(appResourceGrant!=null&&appResourceGrant.size()>0){
			for(Object t[] :appResourceGrant){
				 i++;
				 AppResource appr = (AppResource)t[0];
				 AppResourceGrant apprgl = (AppResourceGrant)t[1];
				 if(appr!=null){
					 Boolean ise = false;
					 // The linear scan stops the resource node from being added twice when several
					 // grants share it.
					 for(TreeModel t3: tree){
						 if(t3.getId().equals(appr.getId())){
							 ise=true;
						 }
					 }
					 if(!ise){
						 TreeModel tm = new TreeModel();
						 tm=(TreeModel)UIComponents.transform(appr, tm , AppResource.convertVOMapping);
						 tm.setType("r");
						 tree.add(tm);
					 }
				 }
				 if(apprgl!=null){
					 TreeModel tm1 = new TreeModel();
					 tm1 = (TreeModel)UIComponents.transform(apprgl, tm1 , AppResourceGrant.convertVOMapping);
					 if(i<10){
						 tm1.setLayerOrder(appr.getLayerOrder()+"000"+i);
						}else if(i>=10&&i<100){
							tm1.setLayerOrder(appr.getLayerOrder()+"00"+i);
						}else if(i>=100&&i<1000){
							tm1.setLayerOrder(appr.getLayerOrder()+"0"+i);
						}
						tm1.setType("p");
						tree.add(tm1);
				 }
			}
		}else{
			return tree;
		}
		
		return tree;
	}

	@Override
	public List<TreeModel> getAppResourcePermissionTreeListByAccountId(
			String accountId, String granterId) {
		return null;
	}
	/**
	 * Builds an account's menu tree for one business system in two queries: menus reached through
	 * an exec permission, then only the modules those menus hang under, returned with modules
	 * first and menus after them.
	 */
	@Override
	public List<TreeModel> getAppResourceTreeListByActIdAndSysId(
			String accountId, String businessSystemId) {
		// Module rows use their order_no as module_no and a constant order_no, while the menu rows
		// below use a constant module_no and their own order_no, so both shapes fit one TreeModel
		// mapping and the same sort columns.
		String sql2 = "select distinct b.id,  b.name,  b.parent_id parentId, 1 as type,  '' as content,"
				+ " b.icon, b.order_no as module_no, 9999990 as order_no, b.icon_type as iconType, b.color "
				+ "  from security_module b"
				+ "  where b.business_system_id = :businessSystemId "
				+ " and b.enabled = '1' ";
		Map<String,Object> parameters = new HashMap<String, Object>();		
		
		// A role counts when it is enabled and is linked to the account directly in this system,
		// linked directly with type '5' in any system, or linked to a station of the account's
		// employee record; UNION drops repeated role ids.
		String sql= "select me.id  id,  me.name,  me.module_id parentId,  "
				+ " 2    as type,        ar.content   as content,  "
				+ " me.icon,  "
				+ " 99999990  as module_no, me.order_no, "
				+ " me.icon_type as iconType, me.color "
				+ "  from security_menu me   "
				+ " join security_module m    "
				+ " on me.module_id = m.id  "
				+ " join security_app_resource ar  "
				+ " on ar.id = me.resource_id  "
				+ " join security_app_resource_grant sa    "
				+ " on sa.app_resource_id = ar.id  "
				+ " join (select role_id  "
				+ " from security_role_account sr  "
				+ " join security_role a    on sr.role_id = a.id "
				+ " where a.enabled = '1' and a.business_system_id = :businessSystemId "+
                " and sr.account_id = :accountId   "
				+ " union "
				+      " select role_id  "
				+      " from security_role_account sr    "
				+      " join security_role a  "
				+      " on sr.role_id = a.id  "
				+      " where a.enabled = '1'   "
				+      " and a.type = '5'    "
				+      " and sr.account_id = :accountId  "
				+      " union "
				+ " select role_id  "
				+ " from security_role_station rs "
				+ " join security_role b on rs.role_id = b.id "
				+ " where b.enabled = '1' "
				+ " and b.business_system_id = :businessSystemId  "
				+ " and rs.station_id in "
				+ "    (select es.station_id  "
				+ "  from security_employee_station es "
				+ " join security_employee ac "
				+ " on ac.id = es.employee_id  "
				+ "  where ac.account_id = :accountId "
				+ " )) sra   "
				+ " on sa.role_id = sra.role_id  "
				+ " join security_role a   "
				+ " on sa.role_id = a.id  "
				+ " where m.business_system_id = :businessSystemId "
				+ " and sa.permission like '%:exec'   "
				+ " and me.enabled = '1'   "
				+ " and m.enabled = '1'   "
				+ " and ar.enabled = '1' "
				+ " and ar.type = '1' "
				+ " order by module_no, order_no";
		parameters.put("accountId", accountId);
		parameters.put("businessSystemId", businessSystemId);

		List<TreeModel> list = this.getSQLSupportDAO().findListByNativeSQL(TreeModel.class, sql, parameters);
		// An empty menu list returns at once, so the parent filter below is never built from zero
		// ids.
		if (list.isEmpty()) {
			return list;
		}
		String pa = "";
		if (list != null && list.size() > 0) {
			for(int i=0;i<list.size();i++){
				// String.valueOf turns a null parent id into the text "null", which is why that
				// text is skipped along with blanks.
				if(StringUtils.isNotBlank(String.valueOf((list.get(i).getParentId()))) && !String.valueOf((list.get(i).getParentId())).equals("null")){
					pa +=" b.id = '"+ list.get(i).getParentId() + "' or ";
				}
			}
			// Cuts off the trailing "or " after the last term, e.g. " b.id = 'M1' or  b.id = 'M2'
			// or " becomes " b.id = 'M1' or  b.id = 'M2' ".
			pa= pa.substring(0, pa.lastIndexOf("or"));
		}
		sql2 += " and ( ";
		sql2 += pa;
		sql2 += " ) order by b.order_no";
		// A fresh map binds only businessSystemId, since the module query names no account
		// parameter.
		parameters= new HashMap<String, Object>();
		parameters.put("businessSystemId", businessSystemId);
		List<TreeModel> modules = this.getSQLSupportDAO().findListByNativeSQL(TreeModel.class, sql2, parameters); 
		if (modules == null) {
			return new ArrayList<TreeModel>();
		}
		// Menus are appended after their parent modules in the returned list.
		modules.addAll(list);
		return modules;
	}
	/**
	 * One union query returning all enabled modules of the system plus the menus the account
	 * reaches through an exec or view permission; unlike the two-query form, it does not limit
	 * modules to those with visible menus.
	 */
	@Override
	@Deprecated
	public List<TreeModel> getAppResourceTreeListByActIdAndSysIdByMenu(
			String accountId, String businessSystemId) {
		Map<String,Object> parameters = new HashMap<String, Object>();		
		
		String sql= "select distinct b.id,  b.name,  b.parent_id parentId, 1 as type,  '' as content,"
				+ " b.icon, b.order_no as module_no, 9999990 as order_no, b.icon_type as iconType, b.color "
				+ "  from security_module b"
				+ "  where b.business_system_id = :businessSystemId "
				+ " and b.enabled = '1' "
				+ "  union "
		        + "select me.id  id,  me.name,  me.module_id parentId,  "
		        + " 2    as type,        ar.content   as content,  "
		        + " me.icon,  "
		        + " 99999990  as module_no, me.order_no, "
		        + " me.icon_type as iconType, me.color "
		        + "  from security_menu me   "
		        + " join security_module m    "
		        + " on me.module_id = m.id  "
		        + " join security_app_resource ar  "
		        + " on ar.id = me.resource_id  "
		        + " join security_app_resource_grant sa    "
		        + " on sa.app_resource_id = ar.id  "
		        + " join (select role_id  "
		        + " from security_role_account sr  "
		        + " join security_role a    on sr.role_id = a.id "
		        + " where a.enabled = '1' and a.business_system_id = :businessSystemId "+
                " and sr.account_id = :accountId   "
		        + " union "
	        +      " select role_id  "
		    +      " from security_role_account sr    "
		    +      " join security_role a  "
		    +      " on sr.role_id = a.id  "
		    +      " where a.enabled = '1'   "
		    +      " and a.type = '5'    "
		    +      " and sr.account_id = :accountId  "
		    +      " union "
		    + " select role_id  "
		    + " from security_role_station rs "
		    + " join security_role b on rs.role_id = b.id "
		    + " where b.enabled = '1' "
		    + " and b.business_system_id = :businessSystemId  "
		    + " and rs.station_id in "
		    + "    (select es.station_id  "
		    + "  from security_employee_station es "
		    + " join security_employee ac "
		    + " on ac.id = es.employee_id  "
		    + "  where ac.account_id = :accountId "
		    + " )) sra   "
		    + " on sa.role_id = sra.role_id  "
		    + " join security_role a   "
		    + " on sa.role_id = a.id  "
		    + " where m.business_system_id = :businessSystemId "
			+ " and ( sa.permission like '%:exec' or sa.permission like '%:view')  "
		    + " and me.enabled = '1'   "
		    + " and m.enabled = '1'   "
		    + " and ar.enabled = '1' "
		    + " and ar.type = '1' "
		    + " order by module_no, order_no";
		parameters.put("accountId", accountId);
		parameters.put("businessSystemId", businessSystemId);

		List<TreeModel> list = this.getSQLSupportDAO().findListByNativeSQL(TreeModel.class, sql, parameters);
		return list;
	}
	
	/**
	 * Returns the account's visible menus (exec or view), the modules they sit in, and every
	 * ancestor module of those, each added once.
	 */
	@Override
	public  List<TreeModel> getAppResourceTreeListByAcoountIdAndSysIdByMenu(
			String accountId, String businessSystemId) {
		Map<String,Object> parameters = new HashMap<String, Object>();		
		
		 String  sql="select distinct me.id  id,  me.name,  me.module_id parentId,   2    "
				+ "as type,        ar.content   as content,   me.icon,   99999990  as module_no, "
				+ "me.order_no,  me.icon_type as iconType, me.color,m.layer_order as layerOrder,ar.business_system_token as businessSystemToken "
				+ " from security_menu me"
				+ " join security_module m    "
				+ "  on me.module_id = m.id   "
				+ "  join security_app_resource ar "
				+ "  on ar.id = me.resource_id   "
				+ "   join security_app_resource_grant sa     "
				+ "           on sa.app_resource_id = ar.id   "
				+ "             join (select role_id   "
				+ "                from security_role_account sr  "
				+ "                join security_role a"
				+ "                  on sr.role_id = a.id  "
				+ "                 where a.enabled = '1' and a.business_system_id = :businessSystemId  "
				+ "                 and sr.account_id = :accountId "
				+ "                    union "
				+ "     select role_id"
				+ "    from security_role_account sr"
				+ "    join security_role a"
				+ "    on sr.role_id = a.id"
				+ "   where a.enabled = '1'"
				+ "   and a.type = '5' "
				+ " and sr.account_id = :accountId"
				+ " union  select role_id  from security_role_station rs"
				+ " join security_role b on rs.role_id = b.id"
				+ " where b.enabled = '1'"
				+ " and b.business_system_id = :businessSystemId"
				+ " and rs.station_id in"
				+ " (select es.station_id"
				+ " from security_employee_station es"
				+ " join security_employee ac"
				+ " on ac.id = es.employee_id"
				+ " where ac.account_id = :accountId"
				+ " )) sra"
				+ " on sa.role_id = sra.role_id"
				+ " join security_role a "
				+ " on sa.role_id = a.id"
				+ " where m.business_system_id = :businessSystemId"
				+ " and ( sa.permission like '%:exec' or sa.permission like '%:view')"
				+ " and me.enabled = '1'"
				+ " and m.enabled = '1' "
				+ "and ar.enabled = '1'"
				+ "  and ar.type = '1'"
				+ " order by module_no, order_no";
		
		parameters.put("accountId", accountId);
		parameters.put("businessSystemId", businessSystemId);

		// Module rows carry their own layer_order and an empty businessSystemToken so their
		// columns line up with the menu rows, which take layerOrder from their module.
		String moduleSql = "select distinct b.id,  b.name,  b.parent_id parentId, 1 as type,  '' as content,"
				+ " b.icon, b.order_no as module_no, 9999990 as order_no, b.icon_type as iconType, b.color, b.layer_order as layerOrder,'' as businessSystemToken "
				+ "  from security_module b"
				+ "  where b.business_system_id = :businessSystemId "
				+ " and b.enabled = '1' ";

		Map<String,Object> parameters2= new HashMap<String, Object>();
		parameters2.put("businessSystemId", businessSystemId);
		// Loads every enabled module of the system; the list serves only as the pool from which
		// ancestor modules are picked.
		List<TreeModel> modules = this.getSQLSupportDAO().findListByNativeSQL(TreeModel.class, moduleSql+" order by b.order_no ", parameters2);  
		
		List<TreeModel> list = this.getSQLSupportDAO().findListByNativeSQL(TreeModel.class, sql, parameters);
		
		
		// Parent modules are queried only when menus were found, e.g. menus under M1 and M2 give "
		// and (  b.id = 'M1' or  b.id = 'M2' )"; a module repeated in the OR list still matches
		// once.
		if (list != null && list.size() > 0) {
			String module_id = " and ( ";
			for(int i=0;i<list.size();i++){
			if(i==list.size()-1){
				module_id +=" b.id = '"+ list.get(i).getParentId() + "' )";
			}else{
				module_id +=" b.id = '"+ list.get(i).getParentId() + "' or ";
			}
			}
			Map<String,Object> parametersm= new HashMap<String, Object>();
			parametersm.put("businessSystemId", businessSystemId);
			List<TreeModel> menuModules = this.getSQLSupportDAO().findListByNativeSQL(TreeModel.class, moduleSql+module_id+" order by b.order_no ", parametersm); 
			list.addAll(menuModules);
		}
		List<TreeModel> ancestorModules = new ArrayList<TreeModel>();
		// 树中已有节点的ID, 每个上级模块只加一次
		Set<String> ids = new HashSet<String>();
		// Seeding the set with menu and parent-module ids makes ids.add fail for modules already
		// present, so each ancestor is added once and none repeats a parent module.
		for(TreeModel treeModel:list){
			ids.add(treeModel.getId());
		}
		// A module is an ancestor when its layerOrder is a proper prefix of the layerOrder of a
		// listed type "1" node, e.g. "001" for "001002"; each module is tested against the menus'
		// own parent modules, so ancestors at any depth are found in this one pass.
		for(TreeModel module :modules){
			String key = module.getLayerOrder();
			for(TreeModel treeModel:list){
				if(treeModel.getType().equals("1")&&
					treeModel.getLayerOrder().length()>key.length()&&
					key.equals(treeModel.getLayerOrder().substring(0, key.length()))&&
					ids.add(module.getId())){
					ancestorModules.add(module);
				}
			}
		}
		// Ancestors are appended after menus and parent modules, so the list is not in tree order.
		list.addAll(ancestorModules);
		return list;
	}
	
	
	
	
	
	
	/**
	 * Whole-system menu tree with no resource-level filter.
	 */
	@Override
	public List<TreeModel> getAppResourceTreeListBySysId(String businessSystemId){
		
		return getAppResourceTreeListBySysId(businessSystemId,null);
	}
	
	/**
	 * Returns every enabled module and every enabled menu of the system with a type '1' resource,
	 * without regard to any account; a non-empty inResType is inserted verbatim into an IN list on
	 * ar.res_level, so it must already be a comma-separated SQL value list.
	 */
	@Override
	public List<TreeModel> getAppResourceTreeListBySysId(String businessSystemId,String inResType){
		Map<String,Object> parameters = new HashMap<String, Object>();
		String sql="";		
			parameters.put("businessSystemId", businessSystemId);
		 String sqls1="";
		 String sqls2="";
		 String sqls3="";
		 String sqls4="";
			// On MySQL the CASE also treats an empty-string parent id as missing, so both null and
			// '' come out as parentId ''; on other databases only null is tested.
			if(RightConstants.RIGHT_DB_TYPE.equals("MYSQL")){
				sqls1=" and b.parent_id != ''";
				sqls2="  or b.parent_id = ''";
				sqls3=" and me.module_id != '' ";
				sqls4="  or me.module_id = '' ";
			}
			// Here modules take order_no 0 and menus module_no 0, the reverse of the placeholders
			// in the account queries, and UNION drops identical rows.
			sql= "select distinct b.id as id," 
					+ "              b.name, case "
					+ " when b.parent_id is not null "+sqls1
					+ " then b.parent_id"
					+ " when b.parent_id is null "+sqls2
					+ " then ''"
					+ " end as parentId ,"
					+ "              1 as type,"
					+ "              '' as content,"
					+ "              b.icon,"
					+ "              b.order_no as module_no,"
					+ "              0 as order_no,"
					+ "              b.icon_type as iconType,b.color, '' as   businessSystemToken"
					+ "  from security_module b"
					+ " where b.business_system_id = :businessSystemId"
					+ "   and b.enabled = '1'"
					+ " union"
					+ " select me.id as id,"
					+ "        me.name,"
					+ " case "
					+ "   when me.module_id is not null "+sqls3
					+ " then me.module_id"
					+ "   when me.module_id is null "+sqls4
					+ " then ''"
					+ " end as parentId ,"
					+ "       2 as type,"
					+ "       ar.content as content,"
					+ "       me.icon,"
					+ "       0 as module_no,"
					+ "       me.order_no,"
					+ "       me.icon_type as iconType,me.color,ar.business_system_token as businessSystemToken "
					+ "  from security_menu me"
					+ "  join security_module m on me.module_id = m.id"
					+ "                        and m.business_system_id = :businessSystemId"
					+ "  join security_app_resource ar on ar.id = me.resource_id"
					+ " where me.enabled = '1'"
					+ "   and m.enabled = '1'"
					+ "   and ar.enabled = '1'"
					+ "   and ar.type = '1'"
					+ (StringUtils.isNotEmpty(inResType)?" and ar.res_level in ("+inResType+")":"")
					+ " order by module_no, order_no";
		List<TreeModel> list = this.getSQLSupportDAO().findListByNativeSQL(TreeModel.class, sql, parameters);
		return list;
	}
	/**
	 * Builds a flat tree for the super administrator: a synthetic root with id "000", then every
	 * enabled system resource of type '1', which the SQL gives the literal parent "000".
	 */
	@Override
	public List<TreeModel> getAppResourceTreeListBySuperAdmin(){
		Map<String,Object> parameters = new HashMap<String, Object>();
		String sql="select t.id,t.name,'000' as parentid ,t.type ,t.content ,'' as icon "
				+ "     from   security_app_resource  t "
				+ " where t.enabled = '1' and  t.is_system = '1' and  t.type=  '1' order by ORDER_NO ";
		List<TreeModel> list = new ArrayList<TreeModel>();
		TreeModel top = new TreeModel();
		SystemVar systemVar = this.systemVarService.getSystemVarByKey("super.admin.menu.name");
		// The built-in name is used unless the system variable super.admin.menu.name exists and
		// has a non-empty value.
		String name = "超级管理员";
		if (systemVar != null && StringUtils.isNotEmpty(systemVar.getValue())) {
			name = systemVar.getValue();
		}
		top.setName(name);
		top.setParentId(null);
		top.setId("000");
		top.setIcon("");
		top.setContent("");
		list.add(top);
		List<TreeModel> lst = this.getSQLSupportDAO().findListByNativeSQL(TreeModel.class, sql,parameters);
		// The root node is returned even when no resources match.
		if(lst != null && lst.size() > 0){
			list.addAll(lst);
		}
		return list;
	}



	/**
	 * Row form of the system permission tree: modules that own enabled menus plus the list entries
	 * added for their parents, menu rows of type 2 and sub-resources of type 3, each row laid out
	 * as id, name, parentId, type, resource_id, resource_code.
	 */
	public List<Object[]> getAppResourcePermissionTreeListBySysId_bak(String businessSystemId) {
		Map<String,Object> parameters = new HashMap<String, Object>();
		parameters.put("businessSystemId", businessSystemId);
		String sql = "select a.*                                                       "+
						" from (select m.*,                                                 "+
						" (select count(*)                                             "+
						"          from security_menu me                                    "+
						"         where me.module_id = m.id                                   "+
						"           and me.enabled = '1') amount                     "+ 
						"          from security_module m                                   "+
						"         where m.business_system_id = :businessSystemId              "+
						"           and m.enabled = '1') a                          "+
						" where a.amount > 0                                    ";
		List<Object[]> moduleRows = this.getSQLSupportDAO().findListByNativeSQL(sql, parameters);
		// Joins the module ids into an OR list, e.g. two modules give "m.id='A' or m.id='B'"; with
		// no modules, the method returns an empty list.
		String tmpsql = "";
		if(moduleRows != null && moduleRows.size() > 0){
			int i=0;
			for(Object[] s :moduleRows){
				i++;
				if(i == moduleRows.size()){
					tmpsql += "m.id='"+s[0]+"'";
				}else{
					tmpsql += "m.id='"+s[0]+"' or ";
				}
			}
		}
		if(StringUtils.isBlank(tmpsql)){
			return new ArrayList<Object[]>();
		}
		sql = "from Module m where m.enabled = true and (" +tmpsql+")";
		parameters.clear();
		
		List<Module> modulesAndParents = new ArrayList<Module>();
		List<Module> modules = getSQLSupportDAO().findListByQueryString(sql, parameters);
		if(modules != null && modules.size() > 0)
			for(Module m :modules){
				modulesAndParents.add(m);
				moduleDAO.getModuleParent(m,modulesAndParents);
			}
		
		sql = "select me.id id,   " +
				"                                                                  me.name," +
				"                                                                 me.module_id parentId," +
				"                                                                   2 as type," +
				"                                                               me.resource_id," +
				"                                                               ar.code resource_code " +
				"                                               from security_menu me, security_app_resource ar " +
				"                                                         where me.module_id in (select c.id " +
				"                                                                                from security_module c   " +
				"                                                                                where c.business_system_id = :businessSystemId  " +
				"                                                                                     and c.enabled = '1')                              " +
				"                                                       and me.enabled = '1'   " +
				"                                                 and me.resource_id = ar.id " +
				"                                       ";
		parameters.put("businessSystemId", businessSystemId);
		List<Object[]> menuRows = getSQLSupportDAO().findListByNativeSQL(sql, parameters);
		
		// Type 3 rows are enabled resources of type '2' whose parent is the resource of an enabled
		// menu in the system, and that menu's id becomes their parentId.
		sql = "select distinct d.id, d.name, f.id parentId, 3 as type, d.id resource_id, d.code resource_code " +
				"  from security_app_resource d," +
				"        (select e.resource_id, e.id" +
				"           from security_menu e, security_module g" +
				"          where e.module_id = g.id and g.enabled = '1'" +
				"           and g.business_system_id = :businessSystemId " +
				"           and e.enabled = '1') f" +
				" where d.enabled = '1'" +
				"    and d.parent_id = f.resource_id" +
				"    and d.type = '2' ";
		parameters.put("businessSystemId", businessSystemId);
		List<Object[]> subResourceRows = getSQLSupportDAO().findListByNativeSQL(sql, parameters);
		// LinkedHashMap keyed by id keeps first-insertion order while a later put replaces the
		// row, so modules come first and a menu or sub-resource row with the same id overwrites
		// the earlier entry in place.
		Map<String,Object[]> map= new LinkedHashMap<String,Object[]>();
		if(modulesAndParents!=null && modulesAndParents.size()>0){
			for(Module m :modulesAndParents){
				Object[] ors = new Object[6];
				ors[0] = m.getId();
				ors[1] = m.getName();
				ors[2] = m.getParent()!=null?m.getParent().getId():"";
				ors[3] = new BigDecimal("1");
				ors[4] = "";
				ors[5] = "";
				map.put(m.getId(), ors);
			}
		}
		if(menuRows!=null && menuRows.size()>0){
			for(Object[] ors :menuRows){
				map.put(String.valueOf(ors[0]), ors);
			}
		}
		if(subResourceRows!=null && subResourceRows.size()>0){
			for(Object[] ors :subResourceRows){
				map.put(String.valueOf(ors[0]), ors);
			}
		}
		List<Object[]> re = new ArrayList<Object[]>();
		for(String a:map.keySet()){
			re.add(map.get(a));
		}
		return re;
	}

	/**
	 * Same module and menu phases as the row form above, but each menu is expanded with copies of
	 * every resource in its layer-order subtree rather than only its direct sub-resources.
	 */
	@Override
	public List<Object[]> getAppResourcePermissionTreeListBySysId(String businessSystemId) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("businessSystemId", businessSystemId);
		String sql = "select a.*                                                       "+
				" from (select m.*,                                                 "+
				" (select count(*)                                             "+
				"          from security_menu me                                    "+
				"         where me.module_id = m.id                                   "+
				"           and me.enabled = '1') amount                     "+ 
				"          from security_module m                                   "+
				"         where m.business_system_id = :businessSystemId              "+
				"           and m.enabled = '1') a                          "+
				" where a.amount > 0  order by a.layer_Order desc ,a.order_No                                   ";
		// Modules are ordered by layer_order descending, then order_no, which sets the order in
		// which module rows enter the map below.
		List<Object[]> moduleRows = this.getSQLSupportDAO().findListByNativeSQL(sql, parameters);
		String tmpsql = "";
		if (moduleRows != null && moduleRows.size() > 0) {
			int i = 0;
			for (Object[] s : moduleRows) {
				i++;
				if (i == moduleRows.size()) {
					tmpsql += "m.id='" + s[0] + "'";
				} else {
					tmpsql += "m.id='" + s[0] + "' or ";
				}
			}
		}
		if (StringUtils.isBlank(tmpsql)) {
			return new ArrayList<Object[]>();
		}
		sql = "from Module m where m.enabled = true and (" + tmpsql + ") order by m.layerOrder desc ,m.orderNo ";
		parameters.clear();

		List<Module> modulesAndParents = new ArrayList<Module>();
		List<Module> modules = getSQLSupportDAO().findListByQueryString(sql, parameters);
		if (modules != null && modules.size() > 0)
			for (Module m : modules) {
				modulesAndParents.add(m);
				moduleDAO.getModuleParent(m, modulesAndParents);
			}

		// Menu rows carry type -2 and a seventh column, the resource's layer_order, which is read
		// below as index 6.
		sql = "select me.id id,   "
				+ "                                                                  me.name,"
				+ "                                                                 me.module_id parentId,"
				+ "                                                                   -2 as type,"
				+ "                                                               me.resource_id,"
				+ "                                                              ar.code resource_code,  "
				+ "										ar.layer_order layer_order "
				+ "                                                              from security_menu me, security_app_resource ar "
				+ "                                                        where me.module_id in (select c.id "
				+ "                                                                             from security_module c   "
				+ "                                                                              where c.business_system_id = :businessSystemId  "
				+ "                                                                                  and c.enabled = '1')  "
				+ "                                                              and me.enabled = '1' and ar.enabled='1'  "
				+ "                                                              and me.resource_id = ar.id order by me.ORDER_NO ";

		parameters.put("businessSystemId", businessSystemId);
		List<Object[]> menuRows = getSQLSupportDAO().findListByNativeSQL(sql, parameters);
		
		// Loads every enabled resource once, with columns id, name, parent_id, type, id again,
		// code and layer_order, as the pool from which each menu's subtree is cut.
		List<Object[]> lbParent =this.getSQLSupportDAO().findListByNativeSQL("select t.id as id,t.name,t.parent_id, t.type as type,t.id as resource_id,t.code, t.layer_order from security_app_resource t where  t.enabled = 1 ", new HashMap());
		
		if(menuRows!=null&&menuRows.size()>0){
			List<Object[]> k = new ArrayList<Object[]>();
			for(int i=0;i<menuRows.size();i++){
				// resources whose layer order starts with this menu's layer order
				List<Object[]> lb = new ArrayList<Object[]>();
				if(lb!=null){
					// A resource joins the menu's subtree when its layer_order starts with the
					// menu resource's layer_order, the menu resource itself included; rows are
					// cloned because the same resource may be rewritten for several menus.
					for(Object[] objects :lbParent){
						if(objects[6]!=null&&objects[6].toString().length()>=menuRows.get(i)[6].toString().length()){
							if(objects[6].toString().substring(0,menuRows.get(i)[6].toString().length()).equals(menuRows.get(i)[6].toString())){
								lb.add(objects.clone());
							}
						}
					}
				}
				if(lb != null && lb.size() > 0){
					 for(int j=0;j<lb.size();j++){
							// Appending "menu" and the menu id makes ids and parent ids unique per
							// menu, e.g. resource R under menu M becomes "RmenuM" with parent
							// "PmenuM".
							lb.get(j)[0]=String.valueOf(lb.get(j)[0])+"menu"+menuRows.get(i)[0];
							if(lb.size()>0&&lb.get(j)[2] != null&&StringUtils.isNotBlank(String.valueOf(lb.get(j)[2]))){
								lb.get(j)[2]=String.valueOf(lb.get(j)[2])+"menu"+menuRows.get(i)[0];
							}
							
					 }
				}
				if(lb!=null&&lb.size()>0){
					for(int j =0;j<lb.size();j++){
						Object[] cc= new Object[6];
						if(String.valueOf(lb.get(j)[3]).equals("1")){
							cc[1]=lb.get(j)[1]+"";
						}else{
							cc[1]=lb.get(j)[1]+"";
						}
						// The menu's own resource, and any copy without a parent, is hung directly
						// under the menu id; other copies keep their suffixed parent.
						if(!lb.get(j)[0].equals(menuRows.get(i)[4]+"menu"+menuRows.get(i)[0])&&lb.get(j)[2]!=null){
							cc[2]=lb.get(j)[2];
						}else{
							cc[2]=menuRows.get(i)[0];
						}
						cc[0]=lb.get(j)[0];
						// Copies get type "3" unless their type equals the string "1", in which
						// case they get "2"; columns 4 and 5 take the menu's resource id and code.
						if(!lb.get(j)[3].equals("1")&&lb.get(j)[3]!=null){
							cc[3]="3";
						}else{
							cc[3]="2";
						}
						cc[4]=menuRows.get(i)[4];
						cc[5]=menuRows.get(i)[5];
						k.add(cc);
					}		 
				}
			}
			// Expanded rows are appended after all menu rows, so they enter the map only after
			// every menu has.
			menuRows.addAll(k);
		}

		// Modules enter first as six-column rows with numeric type 1 and empty resource fields; a
		// menu or copy row with the same id replaces them in place.
		Map<String, Object[]> map = new LinkedHashMap<String, Object[]>();
		if (modulesAndParents != null && modulesAndParents.size() > 0) {
			for (Module m : modulesAndParents) {
				Object[] ors = new Object[6];
				ors[0] = m.getId();
				ors[1] = m.getName();
				ors[2] = m.getParent() != null ? m.getParent().getId() : "";
				ors[3] = new BigDecimal("1");
				ors[4] = "";
				ors[5] = "";
				map.put(m.getId(), ors);
			}
		}
		if (menuRows != null && menuRows.size() > 0) {
			for (Object[] ors : menuRows) {
				map.put(String.valueOf(ors[0]), ors);
			}
		}
		
		List<Object[]> re = new ArrayList<Object[]>();
		for (String a : map.keySet()) {
			re.add(map.get(a));
		}
		for(Object[] objects : re){
			if(String.valueOf(objects[1]).contains("设备管理页面")){
				System.out.println("cc");
			}
		}
		return re;
	}

	/**
	 * Pages resources by type and name pattern; a null name is set to "%%" on the caller's own
	 * entity before binding, so keyName is never null.
	 */
	@Override
	public PaginationObject<AppResource> getAppResourceListByParams(
			AppResource appResource, PaginationParam paginParam) {
		Map<String,Object> parameters = new HashMap<String, Object>();
		if(appResource.getName() == null){
			appResource.setName("%%");
		}
		parameters.put("type", appResource.getType());
		parameters.put("keyName",  appResource.getName());
		return this.findPaginationObjectByNamedQuery("appResourceDAO.getAppResourceListByParams", parameters, paginParam);
	}
	/**
	 * A blank parent id returns null without querying.
	 */
	@Override
	public List<AppResource> getAppResourceByParentId(String parentId){
		if (StringUtils.isEmpty(parentId)) {
			return null;
		}
		Map<String,Object> parameters = new HashMap<String, Object>();
		parameters.put("parentId", parentId);
		return  this.findByNamedQuery("appResourceDAO.getAppResourceByParentId",parameters);
	}
	/**
	 * Finds copies of a resource by code prefix, e.g. code "order" matches "orderCOPY" and
	 * "orderCOPY2"; systemId is compared with businessSystemCode.
	 */
	@Override
	public List<AppResource> getCopyAppResourceList(String code, String systemId){
		
		Map<String,Object> parameters = new HashMap<String, Object>();
		parameters.put("code", code+"COPY"+"%");
		parameters.put("systemId", systemId);
		List<AppResource> list =this.getSQLSupportDAO().findListByQueryString(" from AppResource t where t.code like :code and t.businessSystemCode = :systemId ", parameters);
		return list;
		
	}
}

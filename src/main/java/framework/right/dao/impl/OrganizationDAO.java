/*
 * Loads organizations from a tree in which each node's layerOrder string starts with its parent's
 * layerOrder, so a prefix match on layerOrder selects a whole subtree. Subtree, company and
 * department lookups resolve a start node first: the given id, or the tree root when the id is
 * empty. They then narrow by prefix, depth, type and enabled flag. Most overloads end in a few
 * builder-based or named-query methods. getTopOrganization runs native SQL with each layer adding
 * four characters to layer_order.
 */
package framework.right.dao.impl;

import framework.common.dao.IBaseDAO;
import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.common.tools.ext.SQLUtils;
import framework.common.tools.query.builder.QueryBuilder;
import framework.common.tools.query.builder.operation.AndOperation;
import framework.common.tools.query.builder.operation.Operation;
import framework.common.tree.domain.TreeModel;
import framework.right.dao.IOrganizationDAO;
import framework.right.domain.Organization;
import framework.right.utils.RightConstants;
import framework.right.vo.OrgStationVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

/**
 * 组织机构DAO类
 */
@Repository
public class OrganizationDAO extends
        RightBaseTreeDAO<Organization, String> implements IOrganizationDAO {

    /**
     * Runs a named single-result query keyed by employeeId and returns null both when nothing
     * comes back and when the result's string form is the literal text "null"; otherwise it casts
     * the result to Organization.
     */
    public Organization getCompanyByEmployeeId(String employeeId) {

        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("employeeId", employeeId);

        Object result = findSingleResultByNamedQuery(
                "organizationDAO.getCompanyByEmployeeId", parameters);

        return (result == null || "null".equals(result.toString())) ? null
                : (Organization) result;
    }

    /**
     * Same lookup pattern as getCompanyByEmployeeId, keyed by name: a null result, or one whose
     * toString() is "null", comes back as null.
     */
    public Organization getCompanyByName(String name) {

        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("name", name);

        Object result = findSingleResultByNamedQuery(
                "organizationDAO.getCompanyByName", parameters);

        return (result == null || "null".equals(result.toString())) ? null
                : (Organization) result;
    }

    /**
     * Loads the node by id and returns it if it is a company; otherwise it follows getParent()
     * upward until it reaches a node whose isCompany() is true.
     */
    public Organization getCompanyByDeptId(String orgId) {

        Organization organization = get(orgId);
        if (organization.isCompany()) {
            return organization;
        }

        while (organization.isCompany() != true) {
            organization = organization.getParent();
        }

        return organization;
    }

    /**
     * Returns the named query's single result cast straight to Organization, without the
     * "null"-string check the company lookups perform.
     */
    public Organization getDepartmentByEmployeeId(String employeeId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("employeeId", employeeId);

        Object result = findSingleResultByNamedQuery(
                "organizationDAO.getDepartmentByEmployeeId", parameters);

        return (Organization) result;
    }

    public Organization getOrganizationByStationId(String stationId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("stationId", stationId);

        Object result = findSingleResultByNamedQuery(
                "organizationDAO.getOrganizationByStationId", parameters);

        return (Organization) result;
    }

    /**
     * Delegates with level -1 (whole subtree), isContainDept false (types "3" and "4" excluded)
     * and isContainChild true.
     */
    public List<Organization> getSubOrganizationListByParentId(String parentId) {
        return getSubOrganizationListByParentId(parentId, -1, false, true);
    }

    /**
     * Delegates with isContainChild fixed to true, so no isRemoteOrg filter is added.
     */
    public List<Organization> getSubOrganizationListByParentId(String parentId,
            int level, Boolean isContainDept) {
        return getSubOrganizationListByParentId(parentId, level, isContainDept,
                true);

    }
    
    /**
     * Paged form of the three-argument overload, again with isContainChild true.
     */
    public PaginationObject<Organization> getSubOrganizationPaginationObjectByParentId(
            String parentId, int level, Boolean isContainDept,
            PaginationParam param) {
        return getSubOrganizationPaginationObjectByParentId(parentId, level, isContainDept,
                true,param);
    }
    
    
	/**
	 * Variant that also filters by a name fragment and orders only by layerOrder; the start node,
	 * depth and type rules match the main builder method below.
	 */
	public PaginationObject<Organization> getSubOrganizationPaginationObjectByParentId(
			String parentId, String name, int level, Boolean isContainDept,
			PaginationParam param) {
        boolean isContainChild = true;
        Organization parent = null;
        if (StringUtils.isNotEmpty(parentId)) {
            parent = get(parentId);
        } else {
            parent = getRoot();
        }

        QueryBuilder queryBuilder = createQueryBuilder();

        // Seeding the AND with a constant 1 = 1 comparison gives every later append() a base
        // expression, even when no optional filter is added.
        AndOperation operation = new AndOperation(
                QueryBuilder.createEqualOperation("1", "1"));

        operation.append(QueryBuilder.createEqualOperation("enabled", 1));

        // A level of -1 selects the whole subtree, 0 selects every node at the parent's level, and
        // any other value selects the subtree limited to that many layers below the parent.
        if (level == -1) {
            operation.append(QueryBuilder.createLikeOperationWithParam(
                    "layerOrder", parent.getLayerOrder() + "%"));
        } else if (level == 0) {
            operation.append(QueryBuilder.createEqualOperationWithParam(
                    "level", parent.getLevel()));
        } else {
            operation.append(QueryBuilder.createLikeOperationWithParam(
                    "layerOrder", parent.getLayerOrder() + "%"));

            // Each layer adds four characters. A parent layerOrder of "00010002" (8 chars) with
            // level 2 allows lengths up to 8 + 2 * 4 = 16, i.e. descendants down to two layers
            // below.
            int layerOrderLength = parent.getLayerOrder().length() + level * 4;
            operation.append(QueryBuilder.createLessEqualOperation(
                    "length(t.layerOrder)", layerOrderLength));
        }

        if (!isContainChild) {
            operation.append(QueryBuilder.createEqualOperation("isRemoteOrg",
                    false));
        }

        if (!isContainDept) {
            operation.append(QueryBuilder.createNotInOperation("type",
                    new String[] { "3", "4" }));
        }
        
        // Only a non-null, non-empty name adds a contains match, wrapped in % on both sides.
        if(name != null && !("".equals(name))){
        	operation.append(QueryBuilder.createLikeOperationWithParam("name", "%" +  name  + "%"));
        }

        queryBuilder.setOperationExpression(operation);

        queryBuilder.addOrder(IBaseDAO.Order.create("layerOrder", false));

        return findPaginationObjectByQueryBuilder(queryBuilder, param);
	}

    /**
     * Passes a non-paginating PaginationParam, so the full result list is returned from the paged
     * method.
     */
    public List<Organization> getSubOrganizationListByParentId(String parentId,
            int level, Boolean isContainDept, Boolean isContainChild) {
    	PaginationParam notPaginParam = PaginationParam.getNotPaginInstance();
    	return getSubOrganizationPaginationObjectByParentId(parentId,
    			level, isContainDept, isContainChild,notPaginParam).getResultList();
    }
    
    
    /**
     * Main builder query: it resolves the start node (the id, or the root when the id is empty),
     * adds the enabled, depth, remote and type conditions, and orders by level, orderNo and
     * layerOrder.
     */
    public PaginationObject<Organization> getSubOrganizationPaginationObjectByParentId(
            String parentId, int level, Boolean isContainDept,
            Boolean isContainChild,PaginationParam param) {

        Organization parent = null;
        if (StringUtils.isNotEmpty(parentId)) {
            parent = get(parentId);
        } else {
            parent = getRoot();
        }

        QueryBuilder queryBuilder = createQueryBuilder();

        AndOperation operation = new AndOperation(
                QueryBuilder.createEqualOperation("1", "1"));

        operation.append(QueryBuilder.createEqualOperation("enabled", 1));
    	
    	String functionTypes = null ;
    	if(StringUtils.isNotEmpty(functionTypes)){
           operation.append(QueryBuilder.createEqualOperation("functionTypes", functionTypes));
    	}

        if (level == -1) {
            // If no start node was found, the whole-subtree case adds no layerOrder condition, so
            // every enabled organization matches.
            if (parent != null) {
                operation.append(QueryBuilder.createLikeOperationWithParam(
                        "layerOrder", parent.getLayerOrder() + "%"));
            }
        } else if (level == 0) {
        	// Matches by equal level, which also returns nodes outside the parent's subtree at
        	// that depth, including the parent itself.
        	operation.append(QueryBuilder.createEqualOperationWithParam("level", parent.getLevel()));
        } else {

            operation.append(QueryBuilder.createLikeOperationWithParam(
                    "layerOrder", parent.getLayerOrder() + "%"));

            // Example: root layerOrder "0001" and level 1 give a maximum length of 4 + 4 = 8, i.e.
            // the root and its direct children.
            int layerOrderLength = parent.getLayerOrder().length() + level * 4;
            operation.append(QueryBuilder.createLessEqualOperation(
                    "length(t.layerOrder)", layerOrderLength));
        }

        // With isContainChild false, organizations flagged isRemoteOrg are excluded.
        if (!isContainChild) {
            operation.append(QueryBuilder.createEqualOperation("isRemoteOrg",
                    false));
        }

        // With isContainDept false, rows whose type is "3" or "4" are excluded.
        if (!isContainDept) {
            operation.append(QueryBuilder.createNotInOperation("type",
                    new String[] { "3", "4" }));
        }

        queryBuilder.setOperationExpression(operation);

        queryBuilder.addOrder(IBaseDAO.Order.create("level", false));
        queryBuilder.addOrder(IBaseDAO.Order.create("orderNo", false));
        queryBuilder.addOrder(IBaseDAO.Order.create("layerOrder", false));

        System.out.println("-----------------------"+queryBuilder.getHQL());
        
        return findPaginationObjectByQueryBuilder(queryBuilder, param);
    }

    /**
     * Queries the direct children of parentId, or of the root when parentId is empty. The type
     * list is "1" to "4" when departments are included, and only "1" and "2" otherwise.
     */
    public List<Organization> getOrganizationListByParentId(String parentId,
            Boolean isContainDept) {
        Map<String, Object> parameters = new HashMap<String, Object>();

        if (StringUtils.isEmpty(parentId)) {
            Organization parent = getRoot();
            parameters.put("parentId", parent.getId());
        } else {
            parameters.put("parentId", parentId);
        }
        List<String> list = new ArrayList<String>();
        if (isContainDept) {
            list.add("1");
            list.add("2");
            list.add("3");
            list.add("4");
            parameters.put("type", list);

        } else {
            list.add("1");
            list.add("2");
            parameters.put("type", list);
        }
        return findByNamedQuery(
                "organizationDAO.getOrganizationListByParentId", parameters);
    }

    /**
     * Unlike the subtree methods, parentId is passed through as-is, with no fallback to the root
     * when it is empty.
     */
    public List<Organization> getDepartmentListByParentId(String parentId) {

        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("parentId", parentId);

        return findByNamedQuery(
                "organizationDAO.getDepartmentListByParentId", parameters);
    }

    /**
     * Paged form of getDepartmentListByParentId, using the same named query and parameter.
     */
    public PaginationObject<Organization> getDepartmentPaginationObjectByParentId(
            String parentId, PaginationParam param) {

        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("parentId", parentId);

        return findPaginationObjectByNamedQuery(
                "organizationDAO.getDepartmentListByParentId", parameters,
                param);

    }

    /**
     * Passes the start node's layerOrder plus "%" as the parameter. As a LIKE pattern this also
     * matches the start node's own layerOrder.
     */
    public List<Organization> getSubDepartmentListByParentId(String parentId) {

        Organization parent = null;

        if (StringUtils.isNotEmpty(parentId)) {
            parent = get(parentId);
        } else {
            parent = getRoot();
        }

        Map<String, Object> parameters = new HashMap<String, Object>();

        parameters.put("layerOrder", parent.getLayerOrder() + "%");

        return findByNamedQuery(
                "organizationDAO.getSubDepartmentListByParentId", parameters);
    }

    /**
     * Paged form of getSubDepartmentListByParentId with the same start-node resolution and prefix
     * parameter.
     */
    public PaginationObject<Organization> getSubDepartmentPaginationObjectByParentId(
            String parentId, PaginationParam param) {

        Organization parent = null;

        if (StringUtils.isNotEmpty(parentId)) {
            parent = get(parentId);
        } else {
            parent = getRoot();
        }

        Map<String, Object> parameters = new HashMap<String, Object>();

        parameters.put("layerOrder", parent.getLayerOrder() + "%");

        return findPaginationObjectByNamedQuery(
                "organizationDAO.getSubDepartmentListByParentId", parameters,
                param);

    }

    /**
     * Returns OrgStationVO rows in the chosen subtree, excluding remote entries and ordered by
     * layerOrder ascending.
     */
    public List<OrgStationVO> getHomeOrganizationListByParentId(
            String parentId, Boolean isContainStation) {
        Organization root;
        if (StringUtils.isNotEmpty(parentId)) {
            root = get(parentId);
        } else {
            root = getRoot();
        }
        // 判断一下，选中的是否是虚拟自身的节点，如果是，则取其父的根节点
        if (root.getIsSelf() && (root.getParent() != null)) {
            root = root.getParent();
        }
        // Filters on isRemote = false. Without isContainStation, only rows with type '0' are kept.
        String hql = "from OrgStationVO o where o.isRemote = false and o.layerOrder like :layerOrder";
        if (!isContainStation) {
            hql += " and o.type = '0'";
        }
        hql += " order by o.layerOrder asc";
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("layerOrder", root.getLayerOrder() + "%");
        return this.getSQLSupportDAO().findListByQueryString(
                hql, parameters);
    }
    
    /**
     * Builds native SQL that returns enabled organizations at one layer, plus an isParent column.
     * A child row in the left join makes that column differ, and distinct folds the duplicate rows
     * produced when a node has several children.
     */
    public List<Organization> getTopOrganization(String layer, Boolean isfirst) {
        String parametersql = "";
        if(layer != null && layer.length() > 0){
        	// 转义单引号，防止SQL注入
        	String escapedLayer = layer.replace("'", "''");
        	// When isfirst is true, the prefix match plus a length equal to layer's length selects
        	// exactly the node whose layer_order equals layer. Otherwise the length is
        	// layer.length() + 4, so only direct children are selected.
        	if(isfirst){
        		parametersql = new StringBuilder(" and t.layer_order like '")
                			   .append(escapedLayer).append("%'").append(" and length(t.layer_order) = ")
                			   .append(layer.length()).toString();
        	}else{
        		parametersql = new StringBuilder(" and t.layer_order like '")
         			   .append(escapedLayer).append("%'").append(" and length(t.layer_order) = ")
         			   .append((layer.length() + 4)).toString();
        	}
        }else{
        	// With no layer given, a length of 4 selects the top-layer organizations.
        	parametersql = " and length(t.layer_order) = 4";
        }
        // Trims the joined child id before the decode. For the SQLSERVER database type it uses the
        // ltrim(rtrim(...)) form instead of trim.
        String ac = "trim(b.id)";
        if(RightConstants.RIGHT_DB_TYPE.equals("SQLSERVER")){
        	ac = "ltrim(rtrim(b.id))";
        }
        String sql = new StringBuilder("select distinct t.*,t.layer_order as layerOrder , t.order_no as orderNo,")
        .append(SQLUtils.getDecodeFunction(RightConstants.RIGHT_DB_TYPE, ac, "''", "0", "1"))
        .append(" as isParent from security_organization t")
        .append(" left join security_organization b on t.id = b.parent_id  ")
        .append(" where t.enabled  = 1 ").append(parametersql)
        .append(" order by t.order_no,t.layer_order ").toString();
        List<Organization> resultList = this.getSQLSupportDAO().findListByNativeSQL(Organization.class, sql, null);
        return resultList;
    }

    public List<TreeModel> getHierarchicalStationListByRoleId(String roleId) {

        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("roleId", roleId);

        findUntypedByNamedQuery(
                "organizationDAO.getHierarchicalStationListByRoleId",
                parameters);

        return Collections.emptyList();
    }

    /**
     * Appends "_%" instead of "%". As a LIKE pattern this needs at least one more character than
     * the node's own layerOrder, so the node itself is not counted.
     */
    public int getSubOrganizationCount(String orgId) {

        Organization organization = null;

        if (StringUtils.isNotEmpty(orgId)) {
            organization = get(orgId);
        } else {
            organization = getRoot();
        }

        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("layerOrder", organization.getLayerOrder() + "_%");

        return (Integer) findSingleResultByNamedQuery(
                "organizationDAO.getSubOrganizationCount", parameters);
    }

    /**
     * Passes the node's exact layerOrder, with no wildcard appended; how it is matched is left to
     * the named query.
     */
    public int getSubStationCount(String orgId) {

        Organization organization = null;

        if (StringUtils.isNotEmpty(orgId)) {
            organization = get(orgId);
        } else {
            organization = getRoot();
        }

        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("layerOrder", organization.getLayerOrder());

        return (Integer) findSingleResultByNamedQuery(
                "organizationDAO.getSubStationCount", parameters);
    }

    public int getSubEmployeeCount(String orgId) {

        Organization organization = null;

        if (StringUtils.isNotEmpty(orgId)) {
            organization = get(orgId);
        } else {
            organization = getRoot();
        }

        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("layerOrder", organization.getLayerOrder());

        return (Integer) findSingleResultByNamedQuery(
                "organizationDAO.getSubEmployeeCount", parameters);
    }

    /**
     * 根据id或name查询其下子组织机构
     */
    public PaginationObject<Organization> getSubDepartmentPaginationObjectByParentIdAndName(
            String parentId, String name, PaginationParam paginationParam) {

        // A null name becomes "%%" through defaultString, so only the layerOrder prefix
        // effectively filters.
        Organization parent = null;

        if (StringUtils.isNotEmpty(parentId)) {
            parent = get(parentId);
        } else {
            parent = getRoot();
        }

        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("name", "%" + StringUtils.defaultString(name) + "%");
        parameters.put("layerOrder", parent.getLayerOrder() + "%");

        return findPaginationObjectByNamedQuery(
                "organizationDAO.getSubDepartmentPaginationObjectByParentIdAndName",
                parameters, paginationParam);

    }

    /**
     * Appends ancestors of e into the caller-supplied list, nearest parent first. It recurses
     * upward and stops at the root or at the first disabled ancestor; that ancestor and everything
     * above it are left out.
     */
    public void getOrganizationParent(Organization e,
            List<Organization> list) {
        if (e != null && e.getParent() != null) {
            Organization m = e.getParent();
            if(m.getEnabled()){
               list.add(m);
               getOrganizationParent(m, list);
            }
        }
    }
    /**
     * Passes the whole set as the single layerOrder parameter of the named query.
     */
    public List<Organization> getOrganizationByLayerOrder(Set<String> layerOrder) {
    	Map<String, Object> parameters = new HashMap<String, Object>();

    	parameters.put("layerOrder", layerOrder);

    	return findByNamedQuery("organizationDAO.getOrganizationByLayerOrder",
    			parameters);
    }
    
    /**
     * String overload that binds a single layerOrder to the same named query as the set overload.
     */
    public List<Organization> getOrganizationByLayerOrder(String layerOrder) {
    	Map<String, Object> parameters = new HashMap<String, Object>();

    	parameters.put("layerOrder", layerOrder);

    	return findByNamedQuery("organizationDAO.getOrganizationByLayerOrder",
    			parameters);
    }
	/**
	 * Returns the named query's untyped rows as a raw List, with no cast to Organization.
	 */
	@SuppressWarnings("rawtypes")
	public List getParentOrganizations(String orgId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("orgId", orgId);
		return findUntypedByNamedQuery("organizationDAO.getAllParentOrganizations", parameters);
	}
}

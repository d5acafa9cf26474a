/*
 * Reads role catalogs for the rights module. Plain lists come from named queries. A flat tree of
 * enabled catalogs and their enabled roles comes from native SQL. Paged lists always start from an
 * enabled = true clause, and the caller's condition map is then handed to the base class's
 * query-builder helpers.
 */
package framework.right.dao.impl;

import framework.basic.dao.impl.DefaultTreeDataSourceDAO;
import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.common.tools.query.builder.QueryBuilder;
import framework.common.tree.domain.TreeModel;
import framework.right.dao.IRoleCatalogDAO;
import framework.right.domain.RoleCatalog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class RoleCatalogDAO extends DefaultTreeDataSourceDAO<RoleCatalog,String> implements IRoleCatalogDAO{

	@Override
	public List<RoleCatalog> getRoleCatalogList() {
		Map<String,Object> parameters = new HashMap<String,Object>();
		
		// The named query has no parameters, so an empty map is passed instead of null.
		return super.findByNamedQuery("RoleCatalog.getRoleCatalogList", parameters);
	}

	@Override
	public List<RoleCatalog> getRoleCatalogListByBusinessSystemId(
			String businessSystemId) {
		Map<String,Object> parameters = new HashMap<String,Object>();
		parameters.put("businessSystemId", businessSystemId);
		return super.findByNamedQuery("RoleCatalog.getRoleCatalogListByBusinessSystemId", parameters);
	}

	@Override
	public List<TreeModel> getRoleCatalogTreeList() {
		// Catalog rows get type '1' with their parent catalog as parentId, and role rows get type
		// '2' with their catalog as parentId. Only roles whose catalog is also enabled appear. A
		// role's layerorder is its catalog's with '0000' appended, so catalog 0003 gives 00030000
		// and, compared as text, sorts right after its catalog. The union also drops identical
		// rows.
		String  sql = 
		"select tt.*" +
		"  from (select c.id, c.name, c.parent as parentId, c.layerorder, '1' as type" +
		"          from security_role_catalog c" +
		"         where c.enabled = '1'" +
		"        union" +
		"        select t.id, t.name, t.catalog as parentId, concat(p.layerorder, '0000'), '2' as type" +
		"          from security_role t, security_role_catalog p" +
		"         where t.enabled = '1'" +
		"           and p.enabled = '1'" +
		"           and t.catalog = p.id) tt order by tt.layerOrder";
		
		Map<String,Object> parameters = new HashMap<String,Object>();
		return super.getSQLSupportDAO().findListByNativeSQL(TreeModel.class, sql, parameters);
	}

	@Override
	public PaginationObject<RoleCatalog> getRoleCatalogPaginationObjectByParams(
			Map<String, Object> conditions, PaginationParam paginParam) {
		QueryBuilder builder = super.createQueryBuilder();
		// The enabled filter is fixed here, and the condition map can only narrow or widen results
		// within enabled catalogs.
		builder.createWhereClause(QueryBuilder.createEqualOperationWithParam("enabled", Boolean.TRUE));
		
		return super.findPaginationObjectByQueryBuilderWithAndCondition4Map(builder, conditions, paginParam.getPageSize(), 
				paginParam.getPageNum(), paginParam.getOrders());
	}

	@Override
	public PaginationObject<RoleCatalog> getRoleCatalogPaginationObjectByOrParams(
			Map<String, Object> conditions, PaginationParam paginParam) {
		QueryBuilder builder = super.createQueryBuilder();
		builder.createWhereClause(QueryBuilder.createEqualOperationWithParam("enabled", Boolean.TRUE));
				
		// Same as the method above, but the conditions go to the base class's OrCondition helper
		// instead of the AndCondition one.
		return super.findPaginationObjectByQueryBuilderWithOrCondition4Map(builder, conditions, paginParam.getPageSize(), 
				paginParam.getPageNum(), paginParam.getOrders());
	}

}

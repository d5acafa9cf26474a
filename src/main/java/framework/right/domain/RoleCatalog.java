/*
 * Adds only named queries to the inherited role catalog mapping. Every query filters on enabled =
 * true. The two list queries sort by layerOrder ascending, and each has a count twin with the same
 * filter, so a list and its count stay consistent when paging.
 */
package framework.right.domain;

import framework.right.domain.base.AbstractRoleCatalog;

import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * 角色目录
 */
@Entity
@Table(name = "SECURITY_ROLE_CATALOG")
@NamedQueries(
		value = {
				@NamedQuery(name="RoleCatalog.getRoleCatalogList",query="from RoleCatalog t where t.enabled = true order by t.layerOrder asc"),
				@NamedQuery(name="RoleCatalog.getRoleCatalogListCount",query="select count(*) from RoleCatalog t where t.enabled = true"),
				@NamedQuery(name="RoleCatalog.getRoleCatalogListByBusinessSystemId",query="from RoleCatalog t where t.businessSystem.id = :businessSystemId and t.enabled = true order by t.layerOrder asc"),
				@NamedQuery(name="RoleCatalog.getRoleCatalogListByBusinessSystemIdCount",query="select count(*) from RoleCatalog t where t.businessSystem.id = :businessSystemId and t.enabled = true")
		})
public class RoleCatalog extends AbstractRoleCatalog {
	private static final long serialVersionUID = 1L;
}

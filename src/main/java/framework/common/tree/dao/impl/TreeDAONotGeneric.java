/*
 * Maintains layer codes for tree entities that have a parent reference and a layerOrder string;
 * each level adds four digits to its parent's code. Queries are HQL text using the entity name
 * from the JPA metamodel and run through the SQL support DAO. The parent test adapts to whether
 * the parent attribute is an association or a plain string column. setEntityManager must be called
 * before any query method, since metamodel lookups depend on it.
 */
package framework.common.tree.dao.impl;

import framework.common.dao.ISQLSupportDAO;
import framework.common.dao.impl.SQLSupportDAO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.metamodel.EntityType;

import org.apache.commons.lang.StringUtils;

/**
 * 非泛型树形数据访问：按实体类型与父节点属性操作层级编码
 */
public class TreeDAONotGeneric {

	/**
	 * 每级层级编码的位数
	 */
	public static final int LAYER_LENGTH = 4;

	private EntityManager entityManager;

	private ISQLSupportDAO sQLSupportDAO;

	public TreeDAONotGeneric() {
	}

	/**
	 * 设置 EntityManager；未设置 SQL 辅助 DAO 时以该 EntityManager 创建
	 */
	public void setEntityManager(EntityManager entityManager) {
		// Creates a helper only if none is present, so an injected one set earlier is kept;
		// setting one later replaces the created helper.
		this.entityManager = entityManager;
		if (sQLSupportDAO == null) {
			sQLSupportDAO = new SQLSupportDAO(entityManager);
		}
	}

	public void setsQLSupportDAO(ISQLSupportDAO sQLSupportDAO) {
		this.sQLSupportDAO = sQLSupportDAO;
	}

	/**
	 * 生成新节点的层级编码：父节点 layerOrder + 同级最大序号加 1（4 位补零）
	 */
	@SuppressWarnings("unchecked")
	public String createLayerOrder(Class<?> entityClass, String parentId, String parentProperty) {
		String entityName = entityType(entityClass).getName();
		String prefix = "";
		// A null or empty parentId means a root node, whose code has no prefix.
		if (StringUtils.isNotEmpty(parentId)) {
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("id", parentId);
			List<String> parentLayer = sQLSupportDAO.findListByQueryString(
					"select t.layerOrder from " + entityName + " t where t.id = :id", parameters);
			// An unknown parent, or one without a code, leaves the prefix empty, so the child gets
			// a root-length code.
			if (!parentLayer.isEmpty() && parentLayer.get(0) != null) {
				prefix = parentLayer.get(0);
			}
		}
		Map<String, Object> parameters = new HashMap<String, Object>();
		// Siblings without a code are excluded, so the loop below never sees null.
		List<String> siblings = sQLSupportDAO.findListByQueryString("select t.layerOrder from " + entityName
				+ " t where " + parentCondition(entityClass, parentId, parentProperty, parameters)
				+ " and t.layerOrder is not null", parameters);
		// Starts at 1 when there are no siblings. Siblings 00010001 and 00010003 under prefix 0001
		// raise next to 4, giving 00010004.
		int next = 1;
		for (String layerOrder : siblings) {
			// Codes shorter than four characters, or with a non-numeric last four, do not affect
			// the sequence.
			if (layerOrder.length() >= LAYER_LENGTH
					&& StringUtils.isNumeric(layerOrder.substring(layerOrder.length() - LAYER_LENGTH))) {
				next = Math.max(next, Integer.parseInt(layerOrder.substring(layerOrder.length() - LAYER_LENGTH)) + 1);
			}
		}
		// leftPad never truncates, so a sequence above 9999 comes out with five digits.
		return prefix + StringUtils.leftPad(String.valueOf(next), LAYER_LENGTH, '0');
	}

	/**
	 * 查询直接子节点，按 layerOrder 排序
	 */
	@SuppressWarnings("unchecked")
	public <T> List<T> getTreeListByParentId(Class<T> entityClass, String parentId, String parentProperty) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		// String order of layerOrder equals numeric order only while sibling codes have equal
		// length.
		return sQLSupportDAO.findListByQueryString("from " + entityType(entityClass).getName() + " t where "
				+ parentCondition(entityClass, parentId, parentProperty, parameters) + " order by t.layerOrder",
				parameters);
	}

	/**
	 * 查询根节点（父节点为空），有多个时取 layerOrder 最小者
	 */
	public <T> T getRoot(Class<T> entityClass, String parentProperty) {
		// The first parentless node in layerOrder order is the root; null if there are none.
		List<T> roots = getTreeListByParentId(entityClass, null, parentProperty);
		return roots.isEmpty() ? null : roots.get(0);
	}

	private EntityType<?> entityType(Class<?> entityClass) {
		return entityManager.getMetamodel().entity(entityClass);
	}

	/**
	 * 父节点条件；父属性可以是关联（parent.id）或字符串列
	 */
	private String parentCondition(Class<?> entityClass, String parentId, String parentProperty,
			Map<String, Object> parameters) {
		// The metamodel throws IllegalArgumentException if the entity has no attribute with this
		// name.
		boolean association = entityType(entityClass).getAttribute(parentProperty).isAssociation();
		String path = "t." + parentProperty;
		if (StringUtils.isEmpty(parentId)) {
			// For a string column an empty value also counts as no parent: "(t.parent is null or
			// t.parent = '')".
			return association ? path + " is null" : "(" + path + " is null or " + path + " = '')";
		}
		parameters.put("parentId", parentId);
		// An association is compared by its id, as in "t.parent.id = :parentId"; a string column
		// is compared directly.
		return (association ? path + ".id" : path) + " = :parentId";
	}
}

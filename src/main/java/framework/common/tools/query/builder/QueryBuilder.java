/*
 * Assembles an HQL query of the form "from entity t", followed by up to two condition trees and
 * any order-by entries. Conditions come from the static factories and are held either as an
 * accumulating base clause or as one replaceable expression. getHQL and getParameters each rebuild
 * from scratch with a fresh map. Their parameter names p0, p1… match because the same traversal
 * runs both times, so all conditions must be set before either call.
 */
package framework.common.tools.query.builder;

import framework.common.dao.IBaseDAO;
import framework.common.tools.query.builder.operation.AndOperation;
import framework.common.tools.query.builder.operation.CompareOperation;
import framework.common.tools.query.builder.operation.NotInOperation;
import framework.common.tools.query.builder.operation.Operation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * HQL 查询构造器：from 实体 t where 条件 order by 排序
 */
public class QueryBuilder {

	/**
	 * 查询别名
	 */
	public static final String ALIAS = "t";


	/**
	 * Entity name placed after from; HQL works on entity names, not table names.
	 */
	private final String entityName;

	/**
	 * 基础条件
	 */
	private Operation whereClause;

	/**
	 * 条件表达式
	 */
	private Operation operationExpression;

	/**
	 * Kept in insertion order; each entry becomes one order-by term.
	 */
	private final List<IBaseDAO.Order> orders = new ArrayList<IBaseDAO.Order>();

	public QueryBuilder(String entityName) {
		this.entityName = entityName;
	}

	/**
	 * 等于，值直接写入 HQL
	 */
	public static Operation createEqualOperation(String property, Object value) {
		// The value goes through literal(): numbers and booleans appear bare, anything else is
		// quoted with embedded quotes doubled.
		return new CompareOperation(property, "=", value, false);
	}

	/**
	 * 等于，值作为命名参数绑定
	 */
	public static Operation createEqualOperationWithParam(String property, Object value) {
		// The value is bound under the next free p-name when the query is built.
		return new CompareOperation(property, "=", value, true);
	}

	/**
	 * like，通配符由调用方提供
	 */
	public static Operation createLikeOperationWithParam(String property, String value) {
		// The value is bound unchanged, so a partial match needs the caller's wildcards, such as
		// %abc%.
		return new CompareOperation(property, "like", value, true);
	}

	/**
	 * 小于等于，值直接写入 HQL
	 */
	public static Operation createLessEqualOperation(String property, Object value) {
		return new CompareOperation(property, "<=", value, false);
	}

	/**
	 * not in，值直接写入 HQL
	 */
	public static Operation createNotInOperation(String property, Object[] values) {
		// A null or empty array makes this condition disappear from the where clause.
		return new NotInOperation(property, values);
	}

	/**
	 * 设置条件表达式
	 */
	public void setOperationExpression(Operation operation) {
		// Replaces any earlier expression; unlike createWhereClause it does not accumulate.
		this.operationExpression = operation;
	}

	/**
	 * 追加基础条件（多次调用以“与”连接）
	 */
	public void createWhereClause(Operation operation) {
		// Successive calls nest to the left: after a, b, c the clause is And(And(a,b),c), rendered
		// as ((a and b) and c).
		whereClause = whereClause == null ? operation : new AndOperation(whereClause, operation);
	}

	/**
	 * 追加排序，属性须为属性路径
	 */
	public void addOrder(IBaseDAO.Order order) {
		orders.add(order);
	}

	public String getHQL() {
		// The parameter values gathered here are discarded; getParameters supplies them.
		return build(new HashMap<String, Object>());
	}

	/**
	 * getHQL() 中命名参数的值
	 */
	public Map<String, Object> getParameters() {
		// Runs the identical build so the names match those in getHQL, provided no condition
		// changed in between.
		Map<String, Object> parameters = new HashMap<String, Object>();
		build(parameters);
		return parameters;
	}

	private String build(Map<String, Object> parameters) {
		StringBuilder hql = new StringBuilder("from ").append(entityName).append(' ').append(ALIAS);
		String separator = " where ";
		// Empty conditions, such as a not in with no values, are skipped. The first non-empty one
		// gets where and the second gets and, so no dangling where appears.
		for (Operation operation : new Operation[] { whereClause, operationExpression }) {
			String condition = operation == null ? "" : operation.toHQL(parameters);
			if (condition.length() > 0) {
				hql.append(separator).append(condition);
				separator = " and ";
			}
		}
		separator = " order by ";
		for (IBaseDAO.Order order : orders) {
			String property = order.getProperty();
			// Properties already starting with t. are kept, others are prefixed, so layerOrder
			// desc becomes "order by t.layerOrder desc".
			hql.append(separator).append(property.startsWith(ALIAS + ".") ? property : ALIAS + "." + property)
					.append(order.isDesc() ? " desc" : " asc");
			separator = ", ";
		}
		return hql.toString();
	}
}

/*
 * Base for condition nodes: each renders itself to HQL while registering bound values in a shared
 * map. The static helpers supply alias qualification, literal quoting and parameter naming to the
 * subclasses.
 */
package framework.common.tools.query.builder.operation;

import framework.common.tools.query.builder.QueryBuilder;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * 查询条件
 */
public abstract class Operation {

	/**
	 * Matches dotted identifiers such as parent.id; anything else counts as an expression and is
	 * left unqualified.
	 */
	private static final Pattern PROPERTY_PATH = Pattern.compile("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");

	/**
	 * 生成 HQL 条件片段，命名参数的值写入 parameters；无条件时返回空串
	 */
	public abstract String toHQL(Map<String, Object> parameters);

	/**
	 * 属性路径加上查询别名，表达式（如 length(t.layerOrder)、1）原样输出
	 */
	protected static String qualify(String property) {
		// parent.id becomes t.parent.id; t.code, length(t.code) and 1 pass through unchanged.
		if (PROPERTY_PATH.matcher(property).matches() && !property.startsWith(QueryBuilder.ALIAS + ".")) {
			return QueryBuilder.ALIAS + "." + property;
		}
		return property;
	}

	/**
	 * 值以 HQL 字面量输出
	 */
	protected static String literal(Object value) {
		if (value instanceof Number || value instanceof Boolean) {
			return value.toString();
		}
		// Single quotes are doubled, so O'Brien is emitted as 'O''Brien'.
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	/**
	 * 登记命名参数，返回参数名
	 */
	protected static String addParameter(Map<String, Object> parameters, Object value) {
		// Names follow the map's size, so they stay unique only while no other keys enter the map;
		// with two entries already present the next name is p2.
		String name = "p" + parameters.size();
		parameters.put(name, value);
		return name;
	}
}

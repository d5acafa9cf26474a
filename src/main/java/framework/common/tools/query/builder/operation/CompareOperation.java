/*
 * A single comparison rendered as qualified property, operator, then either a bound named
 * parameter or an inline literal.
 */
package framework.common.tools.query.builder.operation;

import java.util.Map;

/**
 * 比较条件：属性 运算符 值（值以字面量或命名参数输出）
 */
public class CompareOperation extends Operation {

	private final String property;

	private final String operator;

	private final Object value;

	private final boolean withParam;

	public CompareOperation(String property, String operator, Object value, boolean withParam) {
		this.property = property;
		this.operator = operator;
		this.value = value;
		this.withParam = withParam;
	}

	@Override
	public String toHQL(Map<String, Object> parameters) {
		// With withParam the value takes the next free name from the shared map. An empty map
		// gives p0, so a like on name renders as "t.name like :p0".
		String right = withParam ? ":" + addParameter(parameters, value) : literal(value);
		return qualify(property) + " " + operator + " " + right;
	}
}

/*
 * Renders a not in list with every value inlined through literal, so it adds nothing to the
 * parameter map.
 */
package framework.common.tools.query.builder.operation;

import java.util.Map;

/**
 * not in 条件，值以字面量输出
 */
public class NotInOperation extends Operation {

	private final String property;

	private final Object[] values;

	public NotInOperation(String property, Object[] values) {
		this.property = property;
		this.values = values;
	}

	@Override
	public String toHQL(Map<String, Object> parameters) {
		// Null or empty values give "", which enclosing builders treat as no condition. Property
		// code with values 1 and x gives "t.code not in (1, 'x')".
		if (values == null || values.length == 0) {
			return "";
		}
		StringBuilder hql = new StringBuilder(qualify(property)).append(" not in (");
		for (int i = 0; i < values.length; i++) {
			hql.append(i == 0 ? "" : ", ").append(literal(values[i]));
		}
		return hql.append(")").toString();
	}
}

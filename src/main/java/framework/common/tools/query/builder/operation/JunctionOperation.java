/*
 * Holds child conditions and joins their HQL with the word its subclass supplies, wrapping the
 * result in parentheses. Rendering writes child parameters into the one shared map in child order.
 */
package framework.common.tools.query.builder.operation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 多个条件以 and/or 连接
 */
public abstract class JunctionOperation extends Operation {

	private final String joiner;

	private final List<Operation> operations = new ArrayList<Operation>();

	protected JunctionOperation(String joiner, Operation... operations) {
		this.joiner = joiner;
		for (Operation operation : operations) {
			add(operation);
		}
	}

	/**
	 * Nulls are skipped so callers can pass optional conditions without checking them first.
	 */
	protected void add(Operation operation) {
		if (operation != null) {
			operations.add(operation);
		}
	}

	public boolean isEmpty() {
		return operations.isEmpty();
	}

	@Override
	public String toHQL(Map<String, Object> parameters) {
		StringBuilder hql = new StringBuilder();
		for (Operation operation : operations) {
			String condition = operation.toHQL(parameters);
			// Children that render empty are left out: a, empty, b gives (a and b). If all are
			// empty the result is "", so a parent skips this group too.
			if (condition.length() > 0) {
				hql.append(hql.length() == 0 ? "" : " " + joiner + " ").append(condition);
			}
		}
		return hql.length() == 0 ? "" : "(" + hql + ")";
	}
}

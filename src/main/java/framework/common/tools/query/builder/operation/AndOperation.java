/*
 * Joins child conditions with and; null children are dropped and append returns this for chaining.
 */
package framework.common.tools.query.builder.operation;

/**
 * “与”条件
 */
public class AndOperation extends JunctionOperation {

	public AndOperation(Operation... operations) {
		super("and", operations);
	}

	public AndOperation append(Operation operation) {
		add(operation);
		return this;
	}
}

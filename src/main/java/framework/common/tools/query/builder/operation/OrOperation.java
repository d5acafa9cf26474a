/*
 * Joins its operations with "or"; append adds one more and returns this for chaining.
 */
package framework.common.tools.query.builder.operation;

/**
 * “或”条件
 */
public class OrOperation extends JunctionOperation {

	public OrOperation(Operation... operations) {
		super("or", operations);
	}

	public OrOperation append(Operation operation) {
		add(operation);
		return this;
	}
}

/*
 * A checked exception that carries an error code alongside its message; callers must catch or
 * declare it.
 */
package framework.common.exception;

/**
 * 框架业务异常（受检异常）<br>
 * 以错误代码标识异常，可附带说明信息。
 */
public class FrameworkException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * 错误代码
	 */
	private final String code;

	public FrameworkException(String code, String message) {
		super(message);
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}

/*
 * Generic serializable envelope for REST responses. It carries a flag string marking success or
 * failure, an exception message, a url and the typed result payload. Setters store values
 * unchecked, so each caller decides which fields it fills for a given outcome.
 */
package framework.right.webservice.vo;

import java.io.Serializable;

/**
 * REST 服务统一返回结果
 */
public class ResultVO<T> implements Serializable {

	private static final long serialVersionUID = 4718021915350246077L;

	// 结果标识：success 成功，faile 有错
	private String flag;

	// 异常信息
	private String exception;

	private String url;

	// 结果数据
	private T result;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getException() {
		return exception;
	}

	public void setException(String exception) {
		this.exception = exception;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public T getResult() {
		return result;
	}

	public void setResult(T result) {
		this.result = result;
	}
}

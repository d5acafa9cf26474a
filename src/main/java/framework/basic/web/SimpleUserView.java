/*
 * A serializable base for per-user view objects that carries the user's HttpSession. Being
 * transient keeps it out of Java serialization and @JsonIgnore keeps it out of Jackson JSON, so a
 * restored or deserialized copy has a null session.
 */
package framework.basic.web;

import java.io.Serializable;

import javax.servlet.http.HttpSession;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * 用户视图基类，持有用户的 HTTP 会话（不序列化）
 */
public class SimpleUserView implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 用户的 HTTP 会话
	 */
	private transient HttpSession session;

	public SimpleUserView() {
	}

	@JsonIgnore
	public HttpSession getSession() {
		return session;
	}

	@JsonIgnore
	public void setSession(HttpSession session) {
		this.session = session;
	}
}

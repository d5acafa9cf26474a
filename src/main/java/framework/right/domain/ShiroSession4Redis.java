/*
 * Pairs a Shiro session with its id as one Serializable value, so both are written and read
 * together; the class only holds these two fields.
 */
package framework.right.domain;

import java.io.Serializable;

import org.apache.shiro.session.Session;

/**
 * redis中保存的shiro会话,以会话id为键
 */
public class ShiroSession4Redis implements Serializable {

	private static final long serialVersionUID = 2753046171925306187L;

	// 会话id
	private Serializable id;

	// shiro会话
	private Session session;

	public ShiroSession4Redis() {
	}

	public Serializable getId() {
		return id;
	}

	public void setId(Serializable id) {
		this.id = id;
	}

	public Session getSession() {
		return session;
	}

	public void setSession(Session session) {
		this.session = session;
	}

}

/*
 * Serializable holder for the three single sign-on values a client sends back: business system ID,
 * session ID and ticket. Each is a plain field with a getter and setter that does no checking, so
 * any of them may be null.
 */
package framework.right.webservice.vo;

import java.io.Serializable;

/**
 * 单点登录令牌：客户端在SOAP消息头中回传 systemID、sessionID 与 ticket
 */
public class AuthToken implements Serializable {

	private static final long serialVersionUID = -5238816044127358430L;

	// 业务系统ID
	private String systemId;

	// 会话ID
	private String sessionId;

	// 票据，同时保存在会话属性 ticket 中
	private String ticket;

	public String getSystemId() {
		return systemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getTicket() {
		return ticket;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}
}

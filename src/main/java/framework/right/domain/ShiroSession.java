/*
 * Stores a Shiro session as one row keyed by its session id, with the whole session serialized
 * into a byte array; the constructor writes that form and deSerializable reads it back.
 */
package framework.right.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

import org.apache.commons.lang.SerializationUtils;
import org.apache.shiro.session.Session;

/**
 * 数据库中保存的shiro会话<br>
 * VALUE 为会话对象序列化后的字节
 */
@Entity
@Table(name = "SECURITY_SESSION")
public class ShiroSession implements Serializable {

	private static final long serialVersionUID = -6310286462783592734L;

	@Id
	@Column(name = "ID")
	private String id;

	@Column(name = "SESSION_ID")
	private String sessionId;

	@Lob
	@Column(name = "VALUE")
	private byte[] value;

	public ShiroSession() {
	}

	/**
	 * 由shiro会话构造,会话id即为主键
	 * 
	 * @param session
	 */
	public ShiroSession(Session session) {
		// The session must already have an id, since getId() is dereferenced here; id and
		// sessionId end up equal.
		this.sessionId = session.getId().toString();
		this.id = this.sessionId;
		// The session object itself must be Serializable, or the cast throws ClassCastException.
		this.value = SerializationUtils.serialize((Serializable) session);
	}

	/**
	 * 反序列化为shiro会话
	 * 
	 * @return 会话, 没有内容时为null
	 */
	public Session deSerializable() {
		// A null or zero-length value returns null instead of reaching the deserializer.
		if (this.value == null || this.value.length == 0) {
			return null;
		}
		return (Session) SerializationUtils.deserialize(this.value);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public byte[] getValue() {
		return value;
	}

	public void setValue(byte[] value) {
		this.value = value;
	}

}

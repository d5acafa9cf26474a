/*
 * A JPA entity for a key/value system setting stored in BASIC_SYSTEM_VAR, keyed by a 32-character
 * string id generated by UUIDGenerator on save. SystemVarService looks rows up by key.
 */
package framework.basic.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 系统变量（键值配置）
 */
@Entity
@Table(name = "BASIC_SYSTEM_VAR")
public class SystemVar implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 标识
	 */
	@Id
	@GenericGenerator(name = "system-uuid", strategy = "framework.basic.generators.UUIDGenerator")
	@GeneratedValue(generator = "system-uuid")
	@Column(name = "ID", length = 32)
	private String id;
	/**
	 * 变量键
	 */
	@Column(name = "VAR_KEY")
	private String key;
	/**
	 * 变量值
	 */
	@Column(name = "VAR_VALUE")
	private String value;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * SystemVarService matches on this key; when several rows share it, that lookup returns the
	 * one with the smallest id.
	 */
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}

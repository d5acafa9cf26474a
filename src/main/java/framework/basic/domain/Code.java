/*
 * A JPA entity for a data-dictionary row in BASIC_CODE: a lookup mark and its value. It is keyed
 * by a 32-character string id that UUIDGenerator assigns when Hibernate saves a new row, and
 * CodeService reads rows by mark.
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
 * 数据字典代码
 */
@Entity
@Table(name = "BASIC_CODE")
public class Code implements Serializable {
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
	 * 标记（查找键）
	 */
	@Column(name = "MARK")
	private String mark;
	/**
	 * 代码值
	 */
	@Column(name = "CODE_VALUE")
	private String value;

	/**
	 * When the entity is new, the UUID generator fills this on save.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}

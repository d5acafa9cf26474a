/*
 * Serializable value object describing one business system, with plain accessors that store and
 * return each field unchanged and no other logic.
 */
package framework.right.vo;

import java.io.Serializable;

/**
 * 业务系统
 */
public class BusinessSystemVO implements Serializable {

	private static final long serialVersionUID = 6517390128473326528L;

	private String id;

	private String name;

	private String code;

	private String description;

	/**
	 * Boolean wrapper, so besides true and false it can be null when unset; unboxing a null here
	 * throws NullPointerException, and orderNo has the same null case.
	 */
	private Boolean enabled;

	private Integer orderNo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	public Integer getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(Integer orderNo) {
		this.orderNo = orderNo;
	}
}

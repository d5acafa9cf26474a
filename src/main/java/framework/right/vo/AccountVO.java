/*
 * Carries an account's scalar attributes as a serializable value object for the web service, with
 * one private field and one getter/setter pair per attribute. No method validates, converts or
 * derives anything. Each setter stores its argument as given and each getter returns the stored
 * value, so every field starts as null and may be set back to null, including the Boolean and
 * Integer wrappers.
 */
package framework.right.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * 账号传输对象（webservice），与账号的标量属性一一对应
 */
public class AccountVO implements Serializable {

	/**
	 * Fixed so that Java serialization keeps accepting streams written with this same value;
	 * changing it makes previously serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -3150863790466620147L;

	private String id;

	// 账号名称
	private String name;

	// 登录名
	private String loginName;

	// 密码
	private String password;

	// 最后登录时间
	private Date lastLoginTime;

	// 帐号状态
	private String status;

	// 系统自带账号
	private Boolean isSystem;

	// 是否主账号
	private Boolean isMaster;

	// 帐号类型
	private String type;

	// 启用/禁用
	private Boolean enabled;

	private String description;

	/**
	 * Integer rather than int, so an account with no order set reports null instead of 0; code
	 * that sorts by it or unboxes it has to handle that case.
	 */
	private Integer orderNo;

	// 记录日期
	private Date recordDate;

	// 修改日期
	private Date modifyDate;

	private String email;

	private String mobile;

	/**
	 * Kept apart from password and, like it, stored and returned exactly as the caller supplies
	 * it; this class applies no transformation to either.
	 */
	private String mobilePassword;

	// 昵称
	private String nickname;

	/**
	 * prop1 through prop6 are six independent String fields with identical plain accessors;
	 * nothing in this class gives any of them a fixed meaning.
	 */
	private String prop1;

	private String prop2;

	private String prop3;

	private String prop4;

	private String prop5;

	private String prop6;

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

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Date getLastLoginTime() {
		return lastLoginTime;
	}

	/**
	 * Keeps the caller's Date instance itself, not a copy, so later changes to that Date show up
	 * through getLastLoginTime; recordDate and modifyDate behave the same way.
	 */
	public void setLastLoginTime(Date lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Returns the wrapper, which is null when never set; using it directly in an if or other
	 * boolean context then throws NullPointerException, and the same holds for getIsMaster and
	 * getEnabled.
	 */
	public Boolean getIsSystem() {
		return isSystem;
	}

	public void setIsSystem(Boolean isSystem) {
		this.isSystem = isSystem;
	}

	public Boolean getIsMaster() {
		return isMaster;
	}

	public void setIsMaster(Boolean isMaster) {
		this.isMaster = isMaster;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(Integer orderNo) {
		this.orderNo = orderNo;
	}

	public Date getRecordDate() {
		return recordDate;
	}

	public void setRecordDate(Date recordDate) {
		this.recordDate = recordDate;
	}

	public Date getModifyDate() {
		return modifyDate;
	}

	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMobilePassword() {
		return mobilePassword;
	}

	public void setMobilePassword(String mobilePassword) {
		this.mobilePassword = mobilePassword;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getProp1() {
		return prop1;
	}

	public void setProp1(String prop1) {
		this.prop1 = prop1;
	}

	public String getProp2() {
		return prop2;
	}

	public void setProp2(String prop2) {
		this.prop2 = prop2;
	}

	public String getProp3() {
		return prop3;
	}

	public void setProp3(String prop3) {
		this.prop3 = prop3;
	}

	public String getProp4() {
		return prop4;
	}

	public void setProp4(String prop4) {
		this.prop4 = prop4;
	}

	public String getProp5() {
		return prop5;
	}

	public void setProp5(String prop5) {
		this.prop5 = prop5;
	}

	public String getProp6() {
		return prop6;
	}

	public void setProp6(String prop6) {
		this.prop6 = prop6;
	}
}

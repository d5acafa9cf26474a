/*
 * Serializable role entry for the user view, carrying the role's scalar attributes plus the list
 * of data-layer grants attached to it. The grant list starts as an empty ArrayList and the setter
 * swaps a null argument for a new empty list. The accessors therefore never let the field become
 * null, and callers can iterate it without a null check.
 */
package framework.right.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 角色（用户视图中的角色列表元素）
 */
public class RoleVO implements Serializable {

	private static final long serialVersionUID = -2411874385212707402L;

	private String id;

	private String name;

	// 角色编码，作为 Shiro 的角色名
	private String code;

	// 角色类型：0 超级管理员，1 系统管理员，2 普通，3 匿名，4 用户单独授权，5 公共
	private String type;

	private Boolean enabled;

	// 所属业务系统ID
	private String businessSystemId;

	// 数据分级授权
	private List<LayerResourceGrantVO> layerResourceGrantVOList = new ArrayList<LayerResourceGrantVO>();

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

	public String getBusinessSystemId() {
		return businessSystemId;
	}

	public void setBusinessSystemId(String businessSystemId) {
		this.businessSystemId = businessSystemId;
	}

	/**
	 * Returns the live list, not a copy, so adding to it changes this role directly.
	 */
	public List<LayerResourceGrantVO> getLayerResourceGrantVOList() {
		return layerResourceGrantVOList;
	}

	/**
	 * A non-null argument is kept by reference, so later changes to the caller's list show up
	 * here.
	 */
	public void setLayerResourceGrantVOList(List<LayerResourceGrantVO> layerResourceGrantVOList) {
		this.layerResourceGrantVOList = layerResourceGrantVOList == null ? new ArrayList<LayerResourceGrantVO>() : layerResourceGrantVOList;
	}
}

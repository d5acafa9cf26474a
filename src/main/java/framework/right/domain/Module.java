/*
 * Maps a module row in SECURITY_MODULE, a node in a per-system menu-grouping tree with an optional
 * parent module, an owning business system, a layerOrder path string, a sort number, display
 * fields and recorder data. getModulesBySysOrModuleId takes one id that may be either a module id,
 * returning that module's children, or a business system id, returning the system's modules that
 * have no parent; either way only enabled modules come back, sorted by orderNo and then
 * layerOrder. removeModuleTreeAllNodeByParentId is a bulk delete matching layerOrder with like, so
 * the caller must supply the wildcard, and a pattern without % removes only exact matches.
 */
package framework.right.domain;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.ConstraintMode;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ForeignKey;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

/**
 * 功能模块(业务系统下的菜单分组，树结构)
 */
@Entity
@Table(name = "SECURITY_MODULE")
@NamedQueries({
		/* 业务系统的一级模块或某模块的下级模块 */
		@NamedQuery(name = "moduleDAO.getModulesBySysOrModuleId", query = "from Module c where c.enabled = true and (c.parent.id = :sysOrModuleId "
				+ "or (c.parent is null and c.businessSystem.id = :sysOrModuleId)) order by c.orderNo asc, c.layerOrder asc"),
		/* 按层级结构标识删除模块及其所有下级模块 */
		@NamedQuery(name = "moduleDAO.removeModuleTreeAllNodeByParentId", query = "delete from Module m where m.layerOrder like :layerOrder") })
public class Module implements Serializable {
	private static final long serialVersionUID = 2961453806720351764L;

	/**
	 * 模块标识
	 */
	@Id
	@GenericGenerator(name = "id-generator", strategy = "uuid")
	@GeneratedValue(generator = "id-generator", strategy = GenerationType.IDENTITY)
	private String id;
	/**
	 * 模块名称
	 */
	private String name;
	/**
	 * 上级模块<br>
	 * 不建外键：按层级结构标识一次删除整棵子树时，行的删除顺序不定
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PARENT_ID", foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
	private Module parent;
	/**
	 * 所属业务系统
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "BUSINESS_SYSTEM_ID")
	private BusinessSystem businessSystem;
	/**
	 * 层级结构标识
	 */
	@Column(name = "LAYER_ORDER")
	private String layerOrder;
	/**
	 * 排序号
	 */
	@Column(name = "ORDER_NO")
	private Integer orderNo;
	/**
	 * 图标
	 */
	private String icon;
	/**
	 * 图标类型
	 */
	@Column(name = "ICON_TYPE")
	private Integer iconType;
	/**
	 * 颜色
	 */
	private String color;
	/**
	 * 是否可用
	 */
	private Boolean enabled;
	/**
	 * 记录者
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "RECORDER")
	@NotFound(action = NotFoundAction.IGNORE)
	private Account recorder;
	/**
	 * 记录日期
	 */
	@Column(name = "RECORD_DATE")
	private Date recordDate;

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

	// Null marks a top-level module, which getModulesBySysOrModuleId then finds through
	// businessSystem instead.
	public Module getParent() {
		return parent;
	}

	public void setParent(Module parent) {
		this.parent = parent;
	}

	// The listing query checks this only for modules without a parent; a child is found through
	// its parent alone, whatever system it names.
	public BusinessSystem getBusinessSystem() {
		return businessSystem;
	}

	public void setBusinessSystem(BusinessSystem businessSystem) {
		this.businessSystem = businessSystem;
	}

	// The subtree delete matches on this value, so a descendant goes with its ancestor only if its
	// layerOrder fits the pattern built for that ancestor; as a bulk HQL delete it also bypasses
	// cascades and does not update Module objects already loaded in the session.
	public String getLayerOrder() {
		return layerOrder;
	}

	public void setLayerOrder(String layerOrder) {
		this.layerOrder = layerOrder;
	}

	// Primary ascending sort key of the listing query, with layerOrder breaking ties.
	public Integer getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(Integer orderNo) {
		this.orderNo = orderNo;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public Integer getIconType() {
		return iconType;
	}

	public void setIconType(Integer iconType) {
		this.iconType = iconType;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public Boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	public Account getRecorder() {
		return recorder;
	}

	public void setRecorder(Account recorder) {
		this.recorder = recorder;
	}

	public Date getRecordDate() {
		return recordDate;
	}

	public void setRecordDate(Date recordDate) {
		this.recordDate = recordDate;
	}
}

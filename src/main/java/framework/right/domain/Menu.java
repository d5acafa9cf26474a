/*
 * Maps a menu entry row in SECURITY_MENU that belongs to a module and points at a functional
 * resource, with display fields (icon, icon type, color), a sort number, an enabled flag and who
 * recorded it and when. The module, resource and recorder are lazily loaded many-to-one links. The
 * one named query lists a module's enabled menus in ascending orderNo order.
 */
package framework.right.domain;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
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
 * 菜单(模块下指向功能资源的导航项)
 */
@Entity
@Table(name = "SECURITY_MENU")
@NamedQueries({
		// Matches on the module's id only; menus whose enabled is null or false are skipped, and
		// where orderNo is null their place in the order is left to the database.
		@NamedQuery(name = "menuDAO.getMenusByModuleId", query = "from Menu m where m.module.id = :moduleId and m.enabled = true order by m.orderNo asc") })
public class Menu implements Serializable {
	private static final long serialVersionUID = -6021356310471937436L;

	/**
	 * 菜单标识
	 */
	@Id
	@GenericGenerator(name = "id-generator", strategy = "uuid")
	@GeneratedValue(generator = "id-generator", strategy = GenerationType.IDENTITY)
	private String id;
	/**
	 * 菜单名称
	 */
	private String name;
	/**
	 * 所属模块
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "MODULE_ID")
	private Module module;
	/**
	 * 对应的功能资源
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "RESOURCE_ID")
	private AppResource appResource;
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
	 * 排序号
	 */
	@Column(name = "ORDER_NO")
	private Integer orderNo;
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

	public Module getModule() {
		return module;
	}

	public void setModule(Module module) {
		this.module = module;
	}

	// Lazily loaded link through RESOURCE_ID, so it needs an open session to be read.
	public AppResource getAppResource() {
		return appResource;
	}

	public void setAppResource(AppResource appResource) {
		this.appResource = appResource;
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

	// Ascending sort key for getMenusByModuleId, so lower numbers appear first.
	public Integer getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(Integer orderNo) {
		this.orderNo = orderNo;
	}

	// Null counts as disabled for the module query.
	public Boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	// Because of NotFound IGNORE, a RECORDER value with no matching account gives null here
	// instead of an error, the same as an unset recorder.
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

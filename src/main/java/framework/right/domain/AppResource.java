/*
 * JPA entity for an application resource in SECURITY_APP_RESOURCE; it forms a tree through a lazy
 * parent link and a layerOrder code. Its named queries look up resources by id, code or content
 * and list resources reached through grants, roles and accounts. They also run paged name
 * searches, each with a count twin sharing its where clause, and return array projections that
 * feed the resource and grant trees. Several list queries keep only enabled rows and sort by
 * layerOrder, and the native query marks each enabled resource selected as 'true' or 'false' by
 * whether the role holds a grant. initProperty fills defaults and stamps both dates.
 */
package framework.right.domain;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * 功能资源<br>
 * 类型：1 - 功能(页面)，2 - 操作，4 - 服务<br>
 * 标识由 AppResourceDAO.save 赋值(UUID)，不使用生成器
 */
@Entity
@Table(name = "SECURITY_APP_RESOURCE")
@NamedQueries({
		// The account-based queries walk Account to roles to appResourceGrants and keep only
		// enabled roles; distinct collapses a resource granted by several roles. Each paged list
		// and its count query must change together to keep totals right. The projection queries
		// return Object arrays in the index order noted beside them.
		// getAppResourceCodeBybusinessSystemId compares businessSystemCode with its
		// businessSystemId parameter. The service query accepts an id or a code in serviceId and
		// admits enabled roles held directly or through the account's enabled stations.
		@NamedQuery(name = "appResourceDAO.getAppResourceById", query = "from AppResource a where a.id = :id"),
		@NamedQuery(name = "appResourceDAO.getAppResourceByCode", query = "from AppResource a where a.code = :code"),
		@NamedQuery(name = "appResourceDAO.getAppResourceByContent", query = "from AppResource a where a.content = :content and a.enabled = true"),
		@NamedQuery(name = "appResourceDAO.getAppResourceListByPermission", query = "select distinct g.appResource from AppResourceGrant g where g.permission = :permission"),
		@NamedQuery(name = "appResourceDAO.getAppResourceListByRoleId", query = "select distinct g.appResource from AppResourceGrant g where g.role.id = :roleId"),
		@NamedQuery(name = "appResourceDAO.getAppResourceListByAccountId", query = "select distinct g.appResource from Account a join a.roles r join r.appResourceGrants g "
				+ "where a.id = :accountId and r.enabled = true"),
		@NamedQuery(name = "appResourceDAO.getAppResourceList", query = "from AppResource a where a.enabled = true order by a.layerOrder asc"),
		@NamedQuery(name = "appResourceDAO.getAppResourceByParentId", query = "from AppResource a where a.parent.id = :parentId order by a.layerOrder asc"),
		@NamedQuery(name = "appResourceDAO.deleteappResource", query = "delete from AppResource a where a.id = :id"),
		/* 分页查询 */
		@NamedQuery(name = "appResourceDAO.getAppResourceListByParams", query = "from AppResource a where a.type = :type and a.name like :keyName and a.enabled = true order by a.layerOrder asc"),
		@NamedQuery(name = "appResourceDAO.getAppResourceListByParamsCount", query = "select count(a) from AppResource a where a.type = :type and a.name like :keyName and a.enabled = true"),
		@NamedQuery(name = "appResourceDAO.getAppResourceListByName", query = "from AppResource a where a.name like :resourceName and a.enabled = true order by a.layerOrder asc"),
		@NamedQuery(name = "appResourceDAO.getAppResourceListByNameCount", query = "select count(a) from AppResource a where a.name like :resourceName and a.enabled = true"),
		@NamedQuery(name = "appResourceDAO.getAppResourceListByNameAndBusinessSystemCode4View", query = "from AppResource a where a.name like :resourceName "
				+ "and a.businessSystemCode = :businessSystemCode and a.enabled = true order by a.layerOrder asc"),
		@NamedQuery(name = "appResourceDAO.getAppResourceListByNameAndBusinessSystemCode4ViewCount", query = "select count(a) from AppResource a where a.name like :resourceName "
				+ "and a.businessSystemCode = :businessSystemCode and a.enabled = true"),
		/* 授权树：[0]授权标识 [1]角色标识 [2]资源标识 [3]权限串 */
		@NamedQuery(name = "appResourceDAO.getAppResourcePermisionsByAccountId", query = "select g.id, r.id, g.appResource.id, g.permission from Account a join a.roles r join r.appResourceGrants g "
				+ "where a.id = :accountId and r.businessSystem.id = :businessSystemId and r.enabled = true"),
		@NamedQuery(name = "appResourceDAO.getAppResourcePermisionsByRoleId", query = "select g.id, g.role.id, g.appResource.id, g.permission from AppResourceGrant g where g.role.id = :roleId"),
		/* 资源树：[0]标识 [1]名称 [2]父标识 [3]类型 [4]资源标识 [5]资源编码 */
		@NamedQuery(name = "appResourceDAO.getAppResourceTree", query = "select a.id, a.name, p.id, a.type, a.id, a.code from AppResource a left join a.parent p "
				+ "where a.enabled = true order by a.layerOrder asc"),
		@NamedQuery(name = "appResourceDAO.getAppResourceCodeBybusinessSystemId", query = "select a.code from AppResource a where a.businessSystemCode = :businessSystemId and a.enabled = true"),
		/* 服务访问权限：帐号直接拥有的角色或其岗位的角色被授予该服务(标识或编码) */
		@NamedQuery(name = "appResourceDAO.getGrantAppResourceByServIdAndAccId", query = "select distinct g.appResource from AppResourceGrant g "
				+ "where (g.appResource.id = :serviceId or g.appResource.code = :serviceId) and g.role.enabled = true "
				+ "and (g.role.id in (select r.id from Account a join a.roles r where a.id = :accountId) "
				+ "or g.role.id in (select r.id from Employee e join e.stations s join s.roles r where e.account.id = :accountId and s.enabled = true))") })
@NamedNativeQueries({
		/* [0]id [1]name [2]code [3]content [4]layer_order [5]parent_id [6]order_no [7]type [8]res_level [9]selected */
		@NamedNativeQuery(name = "appResourceDAO.getAppResourcePermissionTreeListByRoleId", query = "select a.id, a.name, a.code, a.content, a.layer_order, a.parent_id, a.order_no, a.type, a.res_level, "
				+ "case when exists (select 1 from security_app_resource_grant g where g.app_resource_id = a.id and g.role_id = :roleId) then 'true' else 'false' end as selected "
				+ "from security_app_resource a where a.enabled = '1' order by a.layer_order") })
public class AppResource implements Serializable {
	// Fixed version id keeps serialized instances compatible while the field layout is unchanged.
	private static final long serialVersionUID = -3325784962139327846L;

	/**
	 * 转换为树节点(TreeModel)时的属性映射
	 */
	public static final String[] convertVOMapping = new String[] { "parentId:parent.id", "value:code" };

	/**
	 * 资源标识
	 */
	@Id
	private String id;
	/**
	 * 资源名称
	 */
	private String name;
	/**
	 * 资源编码(权限串 function:编码:view|exec)
	 */
	private String code;
	/**
	 * 资源内容(访问地址)
	 */
	private String content;
	/**
	 * 资源类型：1 - 功能，2 - 操作，4 - 服务
	 */
	private String type;
	/**
	 * 资源级别
	 */
	@Column(name = "RES_LEVEL")
	private String resLevel;
	/**
	 * 上级资源
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PARENT_ID")
	private AppResource parent;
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
	 * 是否系统预置
	 */
	@Column(name = "IS_SYSTEM")
	private Boolean isSystem;
	/**
	 * 是否可用
	 */
	private Boolean enabled;
	/**
	 * 所属业务系统
	 */
	@Column(name = "BUSINESS_SYSTEM_TOKEN")
	private String businessSystemCode;
	/**
	 * 记录日期
	 */
	@Column(name = "RECORD_DATE")
	private Date recordDate;
	/**
	 * 修改时间
	 */
	@Column(name = "MODIFY_DATE")
	private Date modifyDate;

	/**
	 * 初始化属性
	 */
	public AppResource initProperty() {
		// Only null fields are defaulted, so values the caller set survive: enabled becomes true,
		// isSystem false, orderNo 0.
		if (this.getEnabled() == null)
			this.setEnabled(true);
		if (this.getIsSystem() == null)
			this.setIsSystem(false);
		if (this.getOrderNo() == null)
			this.setOrderNo(0);

		// Both dates are overwritten on every call, so running this on a loaded resource resets
		// recordDate as well as modifyDate.
		this.setRecordDate(new Date());
		this.setModifyDate(new Date());

		// Returns this, so it chains, as in new AppResource().initProperty().
		return this;
	}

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

	// Matched by getAppResourceByCode and, alongside id, by the service access query.
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	// getAppResourceByContent finds only enabled resources with this content.
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	// A string code compared against :type in the paged parameter queries.
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getResLevel() {
		return resLevel;
	}

	public void setResLevel(String resLevel) {
		this.resLevel = resLevel;
	}

	// The parent is fetched lazily, so the returned object may be a proxy that loads its fields
	// only when read inside a persistence context.
	public AppResource getParent() {
		return parent;
	}

	public void setParent(AppResource parent) {
		this.parent = parent;
	}

	// The named queries sort by this string, so sibling order follows code order only while codes
	// have equal width.
	public String getLayerOrder() {
		return layerOrder;
	}

	public void setLayerOrder(String layerOrder) {
		this.layerOrder = layerOrder;
	}

	// Set to 0 by initProperty when null; none of the named queries sort by it.
	public Integer getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(Integer orderNo) {
		this.orderNo = orderNo;
	}

	// Null until set; initProperty turns null into false.
	public Boolean getIsSystem() {
		return isSystem;
	}

	public void setIsSystem(Boolean isSystem) {
		this.isSystem = isSystem;
	}

	// initProperty turns null into true; disabled resources drop out of every query that filters
	// on enabled.
	public Boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	// Mapped to the column BUSINESS_SYSTEM_TOKEN.
	public String getBusinessSystemCode() {
		return businessSystemCode;
	}

	public void setBusinessSystemCode(String businessSystemCode) {
		this.businessSystemCode = businessSystemCode;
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
}

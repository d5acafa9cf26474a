/*
 * Holds the shared persistent fields of an organization tree node, plus the named JPQL and native
 * SQL queries run against organizations, stations and employees. Each node has one of four type
 * codes, '1' to '4', and is placed in the tree twice: by a lazy parent reference and by a
 * layerOrder string that the subtree queries match with LIKE. initCompProperty and
 * initDeptProperty each start with initProperty, which fills defaults and timestamps, and then
 * derive type and level from the parent. Set the parent before calling them, or leave it null for
 * a root company. getOrgPaternalLine walks up through parents found in a map keyed by id, and
 * compare orders TreeModel nodes by layerOrder.
 */
package framework.right.domain.base;

import framework.common.tree.domain.TreeModel;
import framework.right.domain.Account;
import framework.right.domain.Organization;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Transient;

import org.apache.commons.lang.StringUtils;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

/**
 * 系统组织机构实体抽象基类<br>
 * 与法人、部门、授权相关的查询语句写在父类里面
 */
@MappedSuperclass()
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
@NamedQueries({
		// Each query is fetched by its name string, so a name must match its lookup exactly as
		// spelled. The department queries keep type in '3' and '4', and the subtree queries select
		// by layerOrder LIKE a pattern the caller supplies. The station and employee disable
		// updates select only organizations that are still enabled, so they must run before
		// disableOrganByIds_organ, or they match nothing. In the same way, the station and
		// employee deletes must run before deleteOrganByIds_organ removes the rows their
		// subqueries read.
		@NamedQuery(name = "organizaitionDAO.getOranizationOrderByLayout", query = "from Organization o where o.enabled = true order by o.orderNo asc, o.layerOrder desc"),
		@NamedQuery(name = "organizationDAO.getCompanyByEmployeeId", query = "select e.comp from Employee e where e.id = :employeeId and e.enabled = true"),
		@NamedQuery(name = "organizationDAO.getDepartmentByEmployeeId", query = "select e.dept from Employee e where e.id = :employeeId and e.enabled = true"),
		@NamedQuery(name = "organizationDAO.getCompanyByName", query = "from Organization o where o.name like :name and o.enabled = true"),
		@NamedQuery(name = "organizationDAO.getOrganizationByLayerOrder", query = "from Organization o where o.layerOrder in (:layerOrder) and o.enabled = true"),
		@NamedQuery(name = "organizationDAO.getOrganizationByStationId", query = "select s.organization from Station s where s.id = :stationId and s.enabled = true"),
		@NamedQuery(name = "organizationDAO.getOrganizationListByParentId", query = "from Organization o where o.parent.id = :parentId and o.type in (:type) and o.enabled = true"),
		@NamedQuery(name = "organizationDAO.getDepartmentListByParentId", query = "from Organization o where o.parent.id = :parentId and o.type in ('3', '4') and o.enabled = true"),
		@NamedQuery(name = "organizationDAO.getDepartmentListByParentIdCount", query = "select count(o) from Organization o where o.parent.id = :parentId and o.type in ('3', '4') and o.enabled = true"),
		@NamedQuery(name = "organizationDAO.getSubDepartmentListByParentId", query = "from Organization o where o.layerOrder like :layerOrder and o.type in ('3', '4') and o.enabled = true order by o.orderNo"),
		@NamedQuery(name = "organizationDAO.getSubDepartmentListByParentIdCount", query = "select count(o) from Organization o where o.layerOrder like :layerOrder and o.type in ('3', '4') and o.enabled = true"),
		@NamedQuery(name = "organizationDAO.getSubDepartmentPaginationObjectByParentIdAndName", query = "from Organization o where o.layerOrder like :layerOrder and o.name like :name and o.type in ('3', '4') and o.enabled = true"),
		@NamedQuery(name = "organizationDAO.getSubDepartmentPaginationObjectByParentIdAndNameCount", query = "select count(o) from Organization o where o.layerOrder like :layerOrder and o.name like :name and o.type in ('3', '4') and o.enabled = true"),
		@NamedQuery(name = "organizationDAO.getSubOrganizationCount", query = "select count(o) from Organization o where o.enabled = true and o.layerOrder like :layerOrder"),
		@NamedQuery(name = "organizationDAO.getSubStationCount", query = "select count(s) from Station s where s.enabled = true and s.organization in (select t from Organization t where t.enabled = true and t.layerOrder like :layerOrder)"),
		@NamedQuery(name = "organizationDAO.getSubEmployeeCount", query = "select count(e) from Employee e where e.enabled = true and (e.comp in (select t from Organization t where t.enabled = true and t.layerOrder like :layerOrder) "
				+ "  or e.dept in (select t from Organization t where t.enabled = true and t.layerOrder like :layerOrder))"),
		@NamedQuery(name = "organMgrService.disableOrganByIds_organ", query = "update Organization o set o.enabled = false where o.enabled = true and o.layerOrder like :layerOrder"),
		@NamedQuery(name = "organMgrService.disableOrganByIds_station", query = "update Station s set s.enabled = false where s.enabled = true and s.organization in (select t from Organization t where t.enabled = true and t.layerOrder like :layerOrder)"),
		@NamedQuery(name = "organMgrService.disableOrganByIds_employee", query = "update Employee e set e.enabled = false where e.enabled = true and (e.comp in (select t from Organization t where t.enabled = true and t.layerOrder like :layerOrder) "
				+ "  or e.dept in (select t from Organization t where t.enabled = true and t.layerOrder like :layerOrder))"),
		@NamedQuery(name = "organMgrService.deleteOrganByIds_parent", query = "update Organization o set o.parent = null where o.layerOrder like :layerOrder"),
		@NamedQuery(name = "organMgrService.deleteOrganByIds_organ", query = "delete Organization o where o.layerOrder like :layerOrder"),
		@NamedQuery(name = "organMgrService.deleteOrganByIds_station", query = "delete Station s where s.organization in (select t from Organization t where t.layerOrder like :layerOrder)"),
		@NamedQuery(name = "organMgrService.deleteOrganByIds_employee", query = "delete Employee e"
				+ "  where (e.comp in (select t from Organization t where t.layerOrder like :layerOrder) "
				+ "  or e.dept in (select t from Organization t where t.layerOrder like :layerOrder))") })
@NamedNativeQueries({
		// Returns a role's station tree as one organization row per organization and one row per
		// enabled station, each with id, name, layerorder, type, cnt and a 'true'/'false' selected
		// flag, sorted by layerorder. Organization rows get type 'C' plus the code for types 1 and
		// 2, and 'D' plus the code otherwise. Their cnt counts distinct enabled stations of the
		// enabled role :roleId inside their subtree. Station rows get 'S' plus their type, cnt is
		// their link count to :roleId, and layerorder is the organization's value, then '0000',
		// then orderno. So organization '0001' with orderno 3 gives '000100003', which sorts
		// before a child such as '00010001'.
		@NamedNativeQuery(name = "organizationDAO.getHierarchicalStationListByRoleId",
		// 获取角色信息所有岗位列表，有选中标记 begin
		query = "select tt.id,"
				+ "          tt.name,"
				+ "          tt.layerorder,"
				+ "          tt.type,"
				+ "          tt.cnt,"
				+ "          case"
				+ "            when cnt > 0 then"
				+ "             'true'"
				+ "            else"
				+ "             'false'"
				+ "          end as selected"
				+ "     from (select distinct par.id,"
				+ "                           par.name,"
				+ "                           par.layerorder,"
				+ "                           case"
				+ "                             when par.type = '1' or par.type = '2' then"
				+ "                              'C' || par.type"
				+ "                             else"
				+ "                              'D' || par.type"
				+ "                           end as type,"
				// 计算组织机构父节点含有的岗位数量
				+ "                           (select count(distinct ts1.id)"
				+ "                              from security_organization tr1,"
				+ "                                   security_organization tpar1,"
				+ "                                   security_station      ts1"
				+ "                             where ts1.id in"
				+ "                                   (select ts2.id"
				+ "                                      from security_station        ts2,"
				+ "                                           security_role           tr2,"
				+ "                                           security_stations_roles tsr2"
				+ "                                     where ts2.id = tsr2.station_id"
				+ "                                       and tsr2.role_id = tr2.id"
				+ "                                       and tr2.enabled = '1'"
				+ "                                       and ts2.enabled = '1'"
				+ "                                       and tr2.id = :roleId)"
				+ "                               and ts1.org_id = tr1.id"
				+ "                               and tr1.layerorder like tpar1.layerorder || '%'"
				+ "                               and tr1.enabled = '1'"
				+ "                               and tpar1.enabled = '1'"
				+ "                               and ts1.enabled = '1'"
				// 选中角色下有岗位的组织机构
				+ "                               and tpar1.id in"
				+ "                                   (select distinct o.id"
				+ "                                      from security_station      s,"
				+ "                                           security_organization o"
				+ "                                     where s.org_id = o.id"
				+ "                                       and s.enabled = '1'"
				+ "                                       and o.enabled = '1'"
				+ "                                       and o.layerorder like par.layerorder"
				+ "|| '%')) cnt"
				+ "             from security_organization par"
				+ "           union"
				+ "           select s.id,"
				+ "                  s.name,"
				+ "                  d.layerorder || '0000' || s.orderno as layerOrder,"
				+ "                  'S' || s.type as type,"
				// 计算岗位在当前角色下的数量，如果为0代表当前岗位没有被选中
				+ "                  (select count(ts.id)"
				+ "                     from security_station        ts,"
				+ "                          security_role           tr,"
				+ "                          security_stations_roles tsr"
				+ "                    where ts.id = tsr.station_id"
				+ "                      and tsr.role_id = tr.id"
				+ "                      and tr.id = :roleId"
				+ "                      and ts.id = s.id)"
				+ "             from security_station s, security_organization d"
				+ "            where s.org_id = d.id" + "              and s.enabled = '1') tt"
				+ "    where tt.name is not null" + "    order by tt.layerorder asc")
		// 获取角色信息所有岗位列表，有选中标记 end
})
public class AbstractOrganization implements Serializable,
		Comparator<TreeModel> {
	private static final long serialVersionUID = 7781723487676052206L;
	/**
	 * 组织机构类型：法人
	 */
	public static final String ORGANIZATION_TYPE_COMPANY = "1";
	/**
	 * 组织机构类型：分公司
	 */
	public static final String ORGANIZATION_TYPE_SUB_COMPANY = "2";
	/**
	 * 组织机构类型：部门
	 */
	public static final String ORGANIZATION_TYPE_DEPARTMENT = "3";
	/**
	 * 组织机构类型：分部门
	 */
	public static final String ORGANIZATION_TYPE_SUB_DEPARTMENT = "4";

	// Not persisted. It starts false and becomes true on an organization whenever that
	// organization is passed to setParent or read back through a child's getParent.
	@Transient
	private Boolean isParent = false;

	/**
	 * 组织机构标识
	 */
	@Id
	@GenericGenerator(name = "id-generator", strategy = "uuid")
	@GeneratedValue(generator = "id-generator", strategy = GenerationType.IDENTITY)
	private String id;
	/**
	 * 组织机构名称
	 */
	private String name;
	/**
	 * 组织机构的扩展标识
	 */
	private String code;
	/**
	 * 组织机构的类别 <br>
	 * 1 - 公司<br>
	 * 2 - 下属公司<br>
	 * 3 - 一级部门(直属部门)<br>
	 * 4 - 二级部门(末级部门)
	 */
	private String type;
	/**
	 * 上级机构
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PARENT_ID")
	private Organization parent;
	/**
	 * 描述
	 */
	private String description;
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
	 * 是否自我管理
	 */
	@Column(name = "IS_SELF")
	private Boolean isSelf;
	/**
	 * 是否系统预置
	 */
	@Column(name = "IS_SYSTEM")
	private Boolean isSystem;
	/**
	 * 组织机构所处层级
	 */
	@Column(name = "ORG_LEVEL")
	private Integer level;

	// Defaults to false through initCompProperty when null, and is always forced to false by
	// initDeptProperty.
	@Column(name = "IS_REMOTE_ORG")
	private Boolean isRemoteOrg;

	@Column(name = "REMOTE_ADDR")
	private String remoteAddr;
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
	/**
	 * 修改者
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "MODIFIER")
	@NotFound(action = NotFoundAction.IGNORE)
	private Account modifier;

	// Mapped to column FUNCTION_TYPER, which may be null; in this class only its accessors touch
	// it.
	@Column(name = "FUNCTION_TYPER", nullable = true)
	private String functionTypes;
	/**
	 * 修改时间
	 */
	@Column(name = "MODIFY_DATE")
	private Date modifyDate;

	// prop1 to prop6 are free string columns with plain accessors and no logic in this class.
	@Column(name = "prop1")
	private String prop1;
	@Column(name = "prop2")
	private String prop2;
	@Column(name = "prop3")
	private String prop3;
	@Column(name = "prop4")
	private String prop4;
	@Column(name = "prop5")
	private String prop5;
	@Column(name = "prop6")
	private String prop6;

	/**
	 * @return 组织机构标识
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param 组织机构标识
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return 组织机构名称
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param 组织机构名称
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return 组织机构的扩展标识
	 */
	public String getCode() {
		return code;
	}

	/**
	 * @param 组织机构的扩展标识
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * @return 组织机构的类别<br>
	 *         1 - 公司<br>
	 *         2 - 下属公司<br>
	 *         3 - 一级部门(直属部门)<br>
	 *         4 - 二级部门(末级部门)
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param 组织机构的类别
	 *            <br>
	 *            1 - 公司<br>
	 *            2 - 下属公司<br>
	 *            3 - 一级部门(直属部门)<br>
	 *            4 - 二级部门(末级部门)
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return 上级机构
	 */
	public Organization getParent() {
		// Reading the parent also flags it as a parent. Because the association is LAZY, this call
		// on the proxy may load the parent row.
		if (this.parent != null) {
			this.parent.setIsParent(true);
		}
		return parent;
	}

	/**
	 * @param 上级机构
	 */
	public void setParent(Organization parent) {
		// A null parent makes this a top-level node, and nothing is flagged.
		if (parent != null) {
			parent.setIsParent(true);
		}
		this.parent = parent;
	}

	/**
	 * @return 描述
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param 描述
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return 层级结构标识
	 */
	public String getLayerOrder() {
		return layerOrder;
	}

	/**
	 * @param 层级结构标识
	 */
	public void setLayerOrder(String layerOrder) {
		this.layerOrder = layerOrder;
	}

	/**
	 * @return 排序号
	 */
	public Integer getOrderNo() {
		return orderNo;
	}

	/**
	 * @param 排序号
	 */
	public void setOrderNo(Integer orderNo) {
		this.orderNo = orderNo;
	}

	/**
	 * @return 是否自我管理
	 */
	public Boolean getIsSelf() {
		return isSelf;
	}

	/**
	 * @param 是否自我管理
	 */
	public void setIsSelf(Boolean isSelf) {
		this.isSelf = isSelf;
	}

	/**
	 * @return 是否系统预置
	 */
	public Boolean getIsSystem() {
		return isSystem;
	}

	/**
	 * @param 是否系统预置
	 */
	public void setIsSystem(Boolean isSystem) {
		this.isSystem = isSystem;
	}

	/**
	 * @return 组织机构所处层级
	 */
	public Integer getLevel() {
		return level;
	}

	/**
	 * @param 组织机构所处层级
	 */
	public void setLevel(Integer level) {
		this.level = level;
	}

	public Boolean getIsRemoteOrg() {
		return isRemoteOrg;
	}

	public void setIsRemoteOrg(Boolean isRemoteOrg) {
		this.isRemoteOrg = isRemoteOrg;
	}

	public String getRemoteAddr() {
		return remoteAddr;
	}

	public void setRemoteAddr(String remoteAddr) {
		this.remoteAddr = remoteAddr;
	}

	/**
	 * @return 是否可用
	 */
	public Boolean getEnabled() {
		return enabled;
	}

	/**
	 * @param 是否可用
	 */
	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * @return 记录者
	 */
	public Account getRecorder() {
		return recorder;
	}

	/**
	 * @param 记录者
	 */
	public void setRecorder(Account recorder) {
		this.recorder = recorder;
	}

	/**
	 * @return 记录日期
	 */
	public Date getRecordDate() {
		return recordDate;
	}

	/**
	 * @param 记录日期
	 */
	public void setRecordDate(Date recordDate) {
		this.recordDate = recordDate;
	}

	/**
	 * @return 修改者
	 */
	public Account getModifier() {
		return modifier;
	}

	/**
	 * @param 修改者
	 */
	public void setModifier(Account modifier) {
		this.modifier = modifier;
	}

	/**
	 * @return 修改时间
	 */
	public Date getModifyDate() {
		return modifyDate;
	}

	/**
	 * @param 修改时间
	 */
	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}

	public String getFunctionTypes() {
		return functionTypes;
	}

	public void setFunctionTypes(String functionTypes) {
		this.functionTypes = functionTypes;
	}

	public Boolean getIsParent() {
		return isParent;
	}

	public void setIsParent(Boolean isParent) {
		this.isParent = isParent;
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

	// Prepares a company node. A parent that is set must have a non-null type and level, because
	// both are read here and the level is unboxed.
	public AbstractOrganization initCompProperty() {
		initProperty();
		// A root is always level 0 and type '1', overriding any type already set.
		if (getParent() == null) {
			this.setLevel(0);
			this.setType(ORGANIZATION_TYPE_COMPANY);
		} else {
			// A non-empty type is kept. Otherwise a child of a company ('1' or '2') becomes '2',
			// and a child of any other type becomes '1'.
			if (StringUtils.isEmpty(this.getType())) {
				if (this.getParent().getType().equals(ORGANIZATION_TYPE_COMPANY)
						|| this.getParent().getType().equals(ORGANIZATION_TYPE_SUB_COMPANY)) {
					this.setType(ORGANIZATION_TYPE_SUB_COMPANY);
				} else {
					this.setType(ORGANIZATION_TYPE_COMPANY);
				}
			}
			// Companies go one level deeper than their parent: a parent at level 0 gives 1, and a
			// parent at level 1 gives 2.
			this.setLevel(this.getParent().getLevel() + 1);
		}

		// Only null flags get defaults; values already set are left alone.
		if (this.getIsSelf() == null)
			this.setIsSelf(false);

		if (this.getIsRemoteOrg() == null)
			this.setIsRemoteOrg(false);
		return this;
	}

	// Prepares a department node. The parent must be non-null with non-null type and level, since
	// all are read without a check.
	public AbstractOrganization initDeptProperty() {
		initProperty();
		// Under a department ('3' or '4') the node becomes '4', and under anything else, such as a
		// company, it becomes '3'. A type that is already non-empty is kept.
		if (StringUtils.isEmpty(this.getType())) {
			if (this.getParent().getType().equals(ORGANIZATION_TYPE_DEPARTMENT)
					|| this.getParent().getType().equals(ORGANIZATION_TYPE_SUB_DEPARTMENT)) {
				this.setType(ORGANIZATION_TYPE_SUB_DEPARTMENT);
			} else {
				this.setType(ORGANIZATION_TYPE_DEPARTMENT);
			}
		}
		// Unlike a company, a department takes its parent's level unchanged, so a department under
		// a level-1 company is also level 1.
		this.setLevel(this.getParent().getLevel());

		// Both flags are forced to false even when already set, unlike in initCompProperty.
		this.setIsSelf(false);
		this.setIsRemoteOrg(false);
		return this;
	}

	// True for types '1' and '2'. A null type gives false here and in every type check below,
	// because the constant is the receiver of equals.
	public boolean isCompany() {
		if (this.isTopCompany() || this.isSubCompany()) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isTopCompany() {
		return ORGANIZATION_TYPE_COMPANY.equals(this.getType());
	}

	public boolean isSubCompany() {
		return ORGANIZATION_TYPE_SUB_COMPANY.equals(this.getType());
	}

	// True for types '3' and '4'.
	public boolean isDepartment() {
		return this.isTopDepartment() || this.isSubDepartment();
	}

	public boolean isTopDepartment() {
		return ORGANIZATION_TYPE_DEPARTMENT.equals(this.getType());
	}

	public boolean isSubDepartment() {
		return ORGANIZATION_TYPE_SUB_DEPARTMENT.equals(this.getType());
	}

	// Fills a null enabled, isSystem or orderNo with true, false or 0. It always overwrites both
	// dates with the current time, so calling it on a stored entity replaces its original record
	// date. The two Date objects are created separately and can differ by a millisecond.
	public AbstractOrganization initProperty() {
		if (this.getEnabled() == null)
			this.setEnabled(true);
		if (this.getIsSystem() == null)
			this.setIsSystem(false);
		if (this.getOrderNo() == null)
			this.setOrderNo(0);

		this.setRecordDate(new Date());
		this.setModifyDate(new Date());

		return this;
	}

	// Builds the name path from the root down to this node by putting each ancestor's name in
	// front. Start with an empty line: with separator '/' and chain A > B > C, C gives 'C', its
	// parent B gives 'B/C', and then A gives 'A/B/C'.
	public String getOrgPaternalLine(String line, String separator,
			Map<String, Organization> maps) {
		// 取得直系亲属
		if (!"".equals(line)) {
			line = this.getName() + separator + line;
		} else {
			line = this.getName();
		}

		// The parent is found by comparing every key in maps with the parent's id. If the id is
		// absent, the walk stops and the path built so far is returned.
		if (this.getParent() != null) {
			Iterator<String> keys = maps.keySet().iterator();
			while (keys.hasNext()) {
				String key = keys.next();
				if (key.equals(this.getParent().getId())) {
					line = maps.get(key).getOrgPaternalLine(line, separator,
							maps);
				}
			}

			return line;
		} else {
			return line;
		}

	}

	// Orders tree nodes by plain string comparison of layerOrder, so a prefix sorts before its
	// extensions: '0001' comes before '00010002', which comes before '0002'. Both layerOrder
	// values must be non-null.
	@Override
	public int compare(TreeModel o1, TreeModel o2) {
		return o1.getLayerOrder().compareTo(o2.getLayerOrder());
	}

}

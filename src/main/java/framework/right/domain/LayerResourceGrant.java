/*
 * Maps one grant row that gives a role a permission string on a layer resource. Each row also
 * records who granted it, when, a layer strategy code and a code value. The named queries look
 * grants up by account, role, permission pattern, or role and layer together, and delete them by
 * role or by role and layer. Since role, layerResource and recorder are ignored when their foreign
 * keys point at missing rows, each of them can load as null even when its column holds a value.
 */
package framework.right.domain;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

/**
 * 数据分级授权明细
 */
@Entity
@Table(name = "SECURITY_LAYER_RESOURCE_GRANT")
@NamedNativeQueries({@NamedNativeQuery(name = "layerGrantDAO.removeByRoleId", query = "delete from SECURITY_LAYER_RESOURCE_GRANT where role_id = :roleId")})
@NamedQueries({
	// The account query goes through the role's accounts collection, so a grant is returned once
	// for each matching account link. The permission query uses like, so callers put any wildcards
	// into :permission themselves. Both delete queries are bulk statements that run directly
	// against the table, so grant instances already loaded in a session are not removed from it.
	@NamedQuery(name = "LayerResourceGrantDAO.getLayerResourceGrantByAccountId",
			query = "select t from LayerResourceGrant t join t.role.accounts a where  " +
					"a.id = :accountId" ),
	@NamedQuery(name = "LayerResourceGrantDAO.getLayerResourceGrantByRoleId",
			query = "from LayerResourceGrant t where  " +
					"t.role.id = :roleId" ),
	@NamedQuery(name = "LayerResourceGrantDAO.getLayerGrantByEntityName",
					query = "from LayerResourceGrant t where t.permission like :permission"),
	@NamedQuery(name = "LayerResourceGrantDAO.getLayerResourceGrantByLayerIdAndRoleId",
					query = "from LayerResourceGrant t where t.role.id = :roleId and t.layerResource.id = :layerId"),
	@NamedQuery(name="LayerResourceGrantDAO.deleteLayerGrant",query="delete from LayerResourceGrant t where t.role in (from Role r where r.id = :roleId) and t.layerResource in (from LayerResource l where l.id = :layerId)")
})
public class LayerResourceGrant implements Serializable {

	private static final long serialVersionUID = -4195581010357398504L;

	// The three strategy codes are strings, matching the String type of layerStrategy, so
	// comparisons with them must use equals rather than ==.
	public static final String LAYER_STRATEGY_OWN_DEPT = "1";

	public static final String LAYER_STRATEGY_MAIN_DEPT = "2";

	public static final String LAYER_STRATEGY_MAIN_COMP = "3";

	// Hibernate's uuid generator assigns the string key when the entity is saved, so id stays null
	// until then unless it is set by hand.
	@Id
	@GenericGenerator(name = "id-generator", strategy = "uuid")
	@GeneratedValue(generator = "id-generator", strategy = GenerationType.IDENTITY)
	private String id;

	// 角色
	@ManyToOne
	@JoinColumn(name = "ROLE_ID")
	@NotFound(action = NotFoundAction.IGNORE)
	private Role role;

	// 分级对象
	@ManyToOne
	@JoinColumn(name = "LAYER_RESOURCE_ID")
	@NotFound(action = NotFoundAction.IGNORE)
	private LayerResource layerResource;

	// 权限
	private String permission;

	// 授权人
	@ManyToOne
	@JoinColumn(name = "RECORDER")
	@NotFound(action = NotFoundAction.IGNORE)
	private Account recorder;

	// 授权时间
	@Column(name = "RECORD_DATE")
	private Date recordDate;

	// 分级策略
	@Column(name = "LAYER_STRATEGY")
	private String layerStrategy;

	// 分类属性值
	@Column(name = "CODE_VALUE")
	private String codeValue;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Role getRole() {
		return role;
	}

	public void setRole(Role role) {
		this.role = role;
	}

	public LayerResource getLayerResource() {
		return layerResource;
	}

	public void setLayerResource(LayerResource layerResource) {
		this.layerResource = layerResource;
	}

	public String getPermission() {
		return permission;
	}

	public void setPermission(String permission) {
		this.permission = permission;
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

	public String getLayerStrategy() {
		return layerStrategy;
	}

	public void setLayerStrategy(String layerStrategy) {
		this.layerStrategy = layerStrategy;
	}

	public String getCodeValue() {
		return codeValue;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}

}

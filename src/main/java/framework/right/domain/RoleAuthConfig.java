/*
 * Records one pairing of a strategy role with a role it may grant, as two lazy references to Role
 * in SECURITY_ROLE_AUTH_CONFIG; a role with several grantable roles has one row per pair.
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

/**
 * 角色授权策略配置<br>
 * 授权策略角色(role)可以分配的角色(authorizedRole)
 */
@Entity
@Table(name = "SECURITY_ROLE_AUTH_CONFIG")
@NamedQueries({
		// Both queries filter on the same role id: the first returns the configurations newest
		// first by recordDate for paging, and the second counts the same rows to give the total.
		@NamedQuery(name = "roleAuthConfigDAO.getAuthorizedRolePaginationByRoleId", query = "from RoleAuthConfig t where t.role.id = :roleId order by t.recordDate desc"),
		@NamedQuery(name = "roleAuthConfigDAO.getAuthorizedRolePaginationByRoleIdCount", query = "select count(t) from RoleAuthConfig t where t.role.id = :roleId") })
public class RoleAuthConfig implements Serializable {

	private static final long serialVersionUID = 6034817795372650175L;

	// The string key comes from the uuid generator named id-generator when the row is persisted.
	@Id
	@GenericGenerator(name = "id-generator", strategy = "uuid")
	@GeneratedValue(generator = "id-generator", strategy = GenerationType.IDENTITY)
	private String id;

	// 授权策略角色
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ROLE_ID")
	private Role role;

	// 可分配的角色
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "AUTHORIZED_ROLE_ID")
	private Role authorizedRole;

	// 记录日期
	@Column(name = "RECORD_DATE")
	private Date recordDate;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	// The role is loaded lazily, so reading its fields needs an open persistence session.
	public Role getRole() {
		return role;
	}

	public void setRole(Role role) {
		this.role = role;
	}

	public Role getAuthorizedRole() {
		return authorizedRole;
	}

	public void setAuthorizedRole(Role authorizedRole) {
		this.authorizedRole = authorizedRole;
	}

	public Date getRecordDate() {
		return recordDate;
	}

	public void setRecordDate(Date recordDate) {
		this.recordDate = recordDate;
	}

}

/*
 * JPA entity recording that a role holds one permission string on a property resource, with the
 * recording account and date. getEntityResourceGrant finds one grant by role, resource and
 * permission; its :appId parameter carries the property resource id. getPermissionsByAccountId
 * walks from the account through its roles to their entity grants and returns the permission
 * strings of enabled roles in one business system. Because it has no distinct, a permission
 * granted by two roles appears twice. The native queries delete rows from
 * SECURITY_ENTITY_RESOURCE_GRANT by role, optionally narrowed to one permission.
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

@Entity
@Table(name = "SECURITY_ENTITY_RESOURCE_GRANT")
@NamedQueries(value = {

@NamedQuery(name = "entityGrantDAO.getEntityResourceGrant", query = "from EntityResourceGrant a where a.role.id = :roleId and a.propertyResource.id = :appId and a.permission = :permission "),
/* 帐号在业务系统下的角色所授的实体资源权限串 */
@NamedQuery(name = "entityGrantDAO.getPermissionsByAccountId", query = "select g.permission from Account a join a.roles r join r.entityResourceGrants g "
        + "where a.id = :accountId and r.businessSystem.id = :businessSystemId and r.enabled = true")

})
@NamedNativeQueries(value = {
        @NamedNativeQuery(name = "entityGrantDAO.removeByRoleId", query = "delete from SECURITY_ENTITY_RESOURCE_GRANT  where role_id = :roleId"),
        @NamedNativeQuery(name = "entityGrantDAO.removeByRoleIdAndPerm", query = "delete from SECURITY_ENTITY_RESOURCE_GRANT  where role_id = :roleId and permission=:permission") })
public class EntityResourceGrant implements Serializable
{

    private static final long serialVersionUID = -4195581010357398504L;

    // String key from the named Hibernate uuid generator, assigned at save.
    @Id
    @GenericGenerator(name = "id-generator", strategy = "uuid")
    @GeneratedValue(generator = "id-generator", strategy = GenerationType.IDENTITY)
    private String            id;

    // ROLE_ID link used by the native deletes; a dangling id loads as null.
    @ManyToOne
    @JoinColumn(name = "ROLE_ID")
    @NotFound(action = NotFoundAction.IGNORE)
    private Role              role;

    // The resource being granted, stored in PROPERTY_RESOURCE_ID; NotFound IGNORE turns a missing
    // target into null.
    @ManyToOne
    @JoinColumn(name = "PROPERTY_RESOURCE_ID")
    @NotFound(action = NotFoundAction.IGNORE)
    private PropertyResource  propertyResource;

    // Permission text returned by getPermissionsByAccountId and matched exactly when deleting by
    // role and permission.
    private String            permission;

    @ManyToOne
    @JoinColumn(name = "RECORDER")
    @NotFound(action = NotFoundAction.IGNORE)
    private Account           recorder;

    @Column(name = "RECORD_DATE")
    private Date              recordDate;

    public String getId()
    {
        return this.id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public Role getRole()
    {
        return this.role;
    }

    public void setRole(Role role)
    {
        this.role = role;
    }

    public PropertyResource getPropertyResource()
    {
        return this.propertyResource;
    }

    public void setPropertyResource(PropertyResource propertyResource)
    {
        this.propertyResource = propertyResource;
    }

    public String getPermission()
    {
        return this.permission;
    }

    public void setPermission(String permission)
    {
        this.permission = permission;
    }

    public Account getRecorder()
    {
        return this.recorder;
    }

    public void setRecorder(Account recorder)
    {
        this.recorder = recorder;
    }

    public Date getRecordDate()
    {
        return this.recordDate;
    }

    public void setRecordDate(Date recordDate)
    {
        this.recordDate = recordDate;
    }
}

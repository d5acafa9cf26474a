/*
 * JPA entity recording that a role holds one permission string on one application resource, with
 * the recording account and date. The named JPQL queries fetch a single grant by role, resource
 * and permission, or all grants of a role. The two native queries delete rows directly from
 * SECURITY_APP_RESOURCE_GRANT by role, optionally narrowed to one permission, so already loaded
 * entities are not updated by them. Each reference uses NotFound IGNORE, so a dangling foreign key
 * loads as null rather than failing.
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
import javax.persistence.Transient;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

@Entity
@Table(name = "SECURITY_APP_RESOURCE_GRANT")
@NamedQueries(value = {
        @NamedQuery(name = "appGrantDAO.getAppResourceGrant", query = "from AppResourceGrant a where a.role.id = :roleId and a.appResource.id = :appId and a.permission = :permission "),

        @NamedQuery(name = "appGrantDAO.getAppResourceGrantByRoleId", query = "from AppResourceGrant a where a.role.id = :roleId") })
@NamedNativeQueries(value = {
        @NamedNativeQuery(name = "appGrantDAO.removeByRoleId", query = "delete from SECURITY_APP_RESOURCE_GRANT  where role_id = :roleId"),
        @NamedNativeQuery(name = "appGrantDAO.removeByRoleIdAndPerm", query = "delete from SECURITY_APP_RESOURCE_GRANT  where role_id = :roleId and permission = :permission") })
public class AppResourceGrant implements Serializable
{
    @Transient
    private static final long serialVersionUID = 4639126869409999925L;

    @Transient
    public static final String[] convertVOMapping = new String[]{"value:permission"};
    
    @Transient
    public static final String VIEW_TYPE = "view";

    @Transient
    public static final String OPERATE_TYPE = "exec";

    @Transient
    public static final String GRANT_TYPEA = ":execa";

    @Transient
    public static final String GRANT_TYPEB = ":execb";

    @Transient
    public static final String GRANT_TYPEC = ":execc";

    // The key comes from the named Hibernate uuid generator, a 32-character hex string assigned at
    // save, rather than from a database identity column.
    @Id
    @GenericGenerator(name = "id-generator", strategy = "uuid")
    @GeneratedValue(generator = "id-generator", strategy = GenerationType.IDENTITY)
    private String             id;

    // Owning side of the role link through ROLE_ID; the native deletes by role_id act on this
    // column.
    @ManyToOne
    @JoinColumn(name = "ROLE_ID")
    @NotFound(action = NotFoundAction.IGNORE)
    private Role               role;

    // The resource being granted; a missing APP_RESOURCE_ID target loads as null, so readers must
    // check for it.
    @ManyToOne
    @JoinColumn(name = "APP_RESOURCE_ID")
    @NotFound(action = NotFoundAction.IGNORE)
    private AppResource        appResource;

    // Free-form permission text, matched exactly by getAppResourceGrant and removeByRoleIdAndPerm.
    private String             permission;

    // The account that created the grant, stored in RECORDER; a missing account row reads as null.
    @ManyToOne
    @JoinColumn(name = "RECORDER")
    @NotFound(action = NotFoundAction.IGNORE)
    private Account            recorder;

    @Column(name = "RECORD_DATE")
    private Date               recordDate;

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

    public AppResource getAppResource()
    {
        return this.appResource;
    }

    public void setAppResource(AppResource appResource)
    {
        this.appResource = appResource;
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

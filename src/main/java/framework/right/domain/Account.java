/*
 * Persistent security account that adds email, mobile, a mobile password and a nickname to
 * AbstractAccount, and holds the account's own logic. The init methods fill defaults through
 * initProperty and set the system flag. encryptPassword replaces the raw password with MD5 hashes
 * keyed by login name and by mobile. Organization, role and permission lookups fetch DAOs and
 * services from InitServletBase at call time instead of holding injected references. Enabled
 * business systems are merged from direct assignment and from roles, and isPermitted works from
 * that merged list.
 */
package framework.right.domain;

import framework.common.cache.InitServletBase;
import framework.common.exception.FrameworkRuntimeException;
import framework.common.tools.ext.BeanUtils;
import framework.common.tools.ext.CryptoUtils;
import framework.common.tools.ext.ListUtils;
import framework.right.dao.impl.OrganizationDAO;
import framework.right.domain.base.AbstractAccount;
import framework.right.domain.base.AbstractOrganization;
import framework.right.service.IAuthenticateService;
import framework.right.service.IRoleMgrService;
import framework.right.utils.UserView;
import framework.right.vo.BusinessSystemVO;
import framework.security.web.IAccountInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.apache.commons.lang.StringUtils;

@Entity
@Table(name = "SECURITY_ACCOUNT")
public class Account extends AbstractAccount implements Serializable, IAccountInfo
{
    private static final long serialVersionUID = -4798543783547974808L;

    private String            email;

    private String            mobile;
    
    /**
     * MD5 of the mobile number plus the raw password, written by encryptPassword only when both
     * are non-empty; it is a second credential beside the login-name hash.
     */
    @Column(name="MOBILE_PASSWORD")
    private String mobilePassword;

    /**
     * 指定员工的昵称,这个是系统管理员默认分配的
     */
    @Column(name = "NICK_NAME")
    private String            nickname;

    /**
     * 初始化超级管理员帐号,包括其角色,权限,部门
     * 
     * @return
     */
    public Account initSuperAdminProperty()
    {
        // Unlike the other init methods, this one requires no business system.
        this.initProperty();
        this.setIsSystem(true);
        return this;
    }

    /**
     * 初始化系统管理员帐号,包括其角色,权限,部门
     * 
     * @return
     */
    public Account initSysAdminProperty()
    {
        // Needs a non-null business system collection with at least one entry, otherwise
        // FrameworkRuntimeException R010; defaults are applied only after this check passes.
        if (this.getBusinessSystems().isEmpty())
            throw new FrameworkRuntimeException("R010");
        this.initProperty();
        this.setIsSystem(true);
        return this;
    }

    /**
     * 初始化普通帐号属性
     * 
     * @return
     */
    public Account initNormalAccountProperty()
    {
        // Same check as the admin variants, but the account is marked non-system.
        if (this.getBusinessSystems().isEmpty())
            throw new FrameworkRuntimeException("R010");
        this.initProperty();
        this.setIsSystem(false);
        return this;
    }

    /**
     * 初始化匿名帐号
     * 
     * @return
     */
    public Account initAnonymousAccountProperty()
    {
        // Anonymous accounts are flagged as system accounts, like the two admin kinds.
        if (this.getBusinessSystems().isEmpty())
            throw new FrameworkRuntimeException("R010");
        this.initProperty();
        this.setIsSystem(true);
        return this;
    }

    /**
     * 加密密码
     * 
     * @return
     */
    public Account encryptPassword()
    {
        // The raw value is captured before setPassword so the mobile hash below is built from the
        // raw password, not from the login-name hash. Call once per raw password, because a second
        // call would hash the stored hash. Example: login name admin and password abcd1234 store
        // md5 of "adminabcd1234".
        String rawPassword = this.getPassword();
        // With an empty login name the password field is left unchanged; with a login name but an
        // empty password, the helper throws NullPointerException.
        if (StringUtils.isNotEmpty(this.getLoginName())) 
            this.setPassword(encryptPassword(this.getLoginName(), rawPassword));
        if(StringUtils.isNotEmpty(this.getMobile()) && StringUtils.isNotEmpty(rawPassword))
            this.setMobilePassword(encryptPassword(this.getMobile(),rawPassword));
        return this;
    }
    
    /**
     * Prints the stored hash for two sample login and password pairs, using
     * encryptPassword(String, String).
     */
    public static void main(String[] args){
        System.out.println(new Account().encryptPassword("admin", "1234567"));
        System.out.println(new Account().encryptPassword("admin", "abcd1234"));
    }

    /**
     * 取员工所在经侬部
     * 
     * @return
     */
    public AbstractOrganization getMainDept()
    {
        // If either the company or the department is missing, the method returns null before any
        // DAO access.
        if (this.getComp() == null || this.getDept() == null)
            return null;
        OrganizationDAO orgDao = (OrganizationDAO) InitServletBase.context.getBean("organizationDAO");
        // 选取公司的下一级部门.
        List<Organization> subDepts = orgDao.getSubDepartmentListByParentId(this.getComp().getId());
        if (ListUtils.isNotEmpty(subDepts))
        {
            // Sorting ascending by layer order means that when several sub-departments match, the
            // one with the lowest layer order is returned.
            ListUtils.Sort(subDepts, "getLayerOrder", "asc");
            for (Organization organization : subDepts)
            {
                // The match is containment, not equality. With a department layer order of
                // 001002005, the sub-department 001002 matches because its layer order occurs
                // inside the longer one.
                if(this.getDept().getLayerOrder().contains(organization.getLayerOrder()))
                {
                    return organization;
                }
            }
        }
        return null;
    }

    /**
     * 设置员工所在的组织
     * 
     * @param organ
     * @param comp
     */
    public void setOrganization(Organization organ,Organization comp)
    {
        // A null organization leaves dept and comp unchanged.
        if (organ == null) return;
        // For a company or sub-company the account is attached directly, so dept and comp point to
        // the same organization.
        if (AbstractOrganization.ORGANIZATION_TYPE_COMPANY.equals(organ.getType()) || AbstractOrganization.ORGANIZATION_TYPE_SUB_COMPANY.equals(organ.getType()))
        {
            if (this != null)
            {
                this.setDept(organ);
                this.setComp(organ);
            }
        }
        else if (AbstractOrganization.ORGANIZATION_TYPE_DEPARTMENT.equals(organ.getType()) || AbstractOrganization.ORGANIZATION_TYPE_SUB_DEPARTMENT.equals(organ.getType()))
        {
            // A supplied comp is used as given; only a missing one triggers a lookup of the
            // department's company by id.
            if(comp == null){
                OrganizationDAO organizationDAO = (OrganizationDAO) InitServletBase.getBean("organizationDAO");
                comp = organizationDAO.getCompanyByDeptId(organ.getId());
            }
            if (this != null)
            {
                this.setDept(organ);
                this.setComp(comp);
            }
        }
        else
        {
            // Any other organization type is rejected with R002.
            throw new FrameworkRuntimeException("R002");
        }
    }

    public String encryptPassword(String loginName, String password)
    {
        // An empty password is reported as NullPointerException with a message, before the login
        // name is checked.
        if (StringUtils.isEmpty(password)) throw new NullPointerException("密码不能为空,确认密码是否输入正确!");
        if (StringUtils.isNotEmpty(loginName))
        {
            // The hash input is the identifier and the password concatenated with no separator, so
            // the same password gives different hashes for the login name and for the mobile.
            return CryptoUtils.md5(loginName+password);
        }
        else
        {
            // An empty identifier gives null; the caller above avoids this by checking first.
            return null;
        }
    }

    /**
     * 判断用户是否拥有所拥的应用系统
     * 
     * @param id
     *            要素有的业务系统id
     * @return
     */
    @SuppressWarnings("unused")
    public BusinessSystem hasBusinessSystem(String id)
    {
        // Only directly assigned systems are searched, not those reached through roles. The first
        // enabled one with this id is returned, else null. id must be non-null when systems exist.
        BusinessSystem curSystem = null;
        if (this.getBusinessSystems() != null && this.getBusinessSystems().size() > 0)
        {
            for (BusinessSystem biz : this.getBusinessSystems())
            {
                if (id.equals(biz.getId()) && biz.getEnabled() != null && biz.getEnabled())
                {
                    curSystem = biz;
                    break;
                }
            }
        }
        return curSystem;
    }

    /**
     * 帐号继承业务系统,分配角色,部门换岗 等方式获得相应的业务系统
     * 
     * @return
     */
    public List<BusinessSystem> getEnableBusinessSystems()
    {
        // The map keyed by system id removes duplicates between direct and role-derived systems; a
        // role's system overwrites a direct one with the same id.
        Map<String, BusinessSystem> map = new HashMap<String, BusinessSystem>();
        List<BusinessSystem> lst = new ArrayList<>();

        if (this.getBusinessSystems() != null && this.getBusinessSystems().size() > 0)
        {
            for (BusinessSystem biz : this.getBusinessSystems())
            {
                if (biz.getEnabled() != null && biz.getEnabled() == true)
                {
                    map.put(biz.getId(), biz);
                }
            }
        }

        // 遍历角色关联的系统
        Set<Role> roles = this.getRoles();
        if (roles != null && roles.size() > 0)
        {
            for (Role role : roles)
            {
                // Example: directly assigned A (enabled) and B (disabled), plus a role bound to an
                // enabled B, yields A and B.
                if (role.getBusinessSystem() != null && role.getBusinessSystem().getEnabled() != null && role.getBusinessSystem().getEnabled() == true)
                {
                    map.put(role.getBusinessSystem().getId(), role.getBusinessSystem());
                }
            }
        }

        // Result order follows HashMap iteration, not assignment order.
        for (String id : map.keySet())
        {
            lst.add(map.get(id));
        }

        return lst;
    }

    /**
     * 用户时否拥有操作权限
     * 
     * @param bussinessId
     * @param perssion
     * @return
     */
    @SuppressWarnings("unused")
    public Boolean isPermitted(String bussinessId, String perssion)
    {
        IAuthenticateService authenticateService = (IAuthenticateService) InitServletBase.getBean("authenticateService");
        // The view starts with no current system; it is set only when the id is found among the
        // enabled systems.
        UserView userView = new UserView(this);
        for (BusinessSystem businessSystem : this.getEnableBusinessSystems())
        {
            if (businessSystem.getId().equals(bussinessId))
            {
                userView.setCurSystem((BusinessSystemVO) BeanUtils.transform(BusinessSystemVO.class, businessSystem));
                break;
            }
        }

        // The view returned by the service, not the one passed in, is the one read for
        // permissions.
        userView = (UserView) authenticateService.installUserView(userView);
        if (userView.getPermissions() != null && userView.getPermissions().size() > 0)
        {
            // This is an exact string membership test; a view with no permissions gives false.
            return (userView.getPermissions().contains(perssion));
        }
        else
        {
            return false;
        }
    }

    public Account initProperty()
    {
        // Only null fields get defaults, so values set before the call are kept; both dates are
        // overwritten on every call.
        if (this.getEnabled() == null)
        {
            this.setEnabled(true);
        }
        if (this.getStatus() == null)
        {
            this.setStatus(ACCOUNT_STATUS_NORMAL);
        }
        if (this.getOrderNo() == null)
        {
            this.setOrderNo(0);
        }
        this.setRecordDate(new Date());
        this.setModifyDate(new Date());
        return this;
    }

    public String getEmail()
    {
        return this.email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public String getMobile()
    {
        return this.mobile;
    }

    public void setMobile(String mobile)
    {
        this.mobile = mobile;
    }

    public String getNickname()
    {
        return nickname;
    }

    public void setNickname(String nickname)
    {
        this.nickname = nickname;
    }

    public Role getSystemAdmin(String id)
    {
        // Roles are loaded from roleMgrService only when the set is null or empty. The loaded list
        // replaces the set on this account, so later calls reuse it.
        if (this.getRoles() == null || this.getRoles().size() == 0)
        {
            IRoleMgrService rm = (IRoleMgrService) InitServletBase.getBean("roleMgrService");
            if (rm != null)
            {
                this.setRoles(new HashSet<Role>(rm.getRoleListByAccountId(this.getId(), true)));
            }
        }

        if (this.getRoles() != null && this.getRoles().size() > 0)
        {
            for (Role role : this.getRoles())
            {
                // Returns the first enabled role bound to this system id with type "1"; when
                // several match, HashSet order decides which one. A role with a null type throws
                // here.
                if (role.getEnabled() != null && role.getEnabled() && role.getBusinessSystem() != null && id.equals(role.getBusinessSystem().getId()) && role.getType().equals("1"))
                {
                    return role;
                }
            }
        }

        return null;
    }

    /**
     * 获取超级管理员
     * 
     * @return
     */
    public Role getSuperAdmin()
    {
        if (this.getRoles() == null || this.getRoles().size() == 0)
        {
            IRoleMgrService rm = (IRoleMgrService) InitServletBase.getBean("roleMgrService");
            if (rm != null)
            {
                this.setRoles(new HashSet<Role>(rm.getRoleListByAccountId(this.getId(), true)));
            }
        }

        if (this.getRoles() != null && this.getRoles().size() > 0)
        {
            for (Role role : this.getRoles())
            {
                // Loads roles the same way as getSystemAdmin, but matches the first enabled role
                // of type "0" in any business system.
                if (role.getEnabled() != null && role.getEnabled() && role.getType().equals("0"))
                {
                    return role;
                }
            }
        }

        return null;
    }

    public String getMobilePassword() {
        return mobilePassword;
    }

    public void setMobilePassword(String mobilePassword) {
        this.mobilePassword = mobilePassword;
    }
}

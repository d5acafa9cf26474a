/*
 * Authenticates accounts and builds the permission strings held on a user view. Login tries the
 * name with the password, then falls back to mobile number and mobile password. On success, every
 * role's grant collections are loaded eagerly before a UserView is created. installUserView later
 * fills that view with roles and with permissions of the form type:code:action. Which ones it adds
 * depends on whether the user is a super admin, an admin of the current business system, or an
 * ordinary user whose roles come from the account, its parent account and its employee's stations.
 * isPermitted answers checks from a map of cached permission lists.
 */
package framework.right.service.impl;

import framework.common.dao.IBaseDAO;
import framework.right.dao.IAccountDAO;
import framework.right.dao.IAppResourceDAO;
import framework.right.dao.IEmployeeDAO;
import framework.right.dao.IEntityResourceDAO;
import framework.right.dao.ILayerResourceDAO;
import framework.right.dao.ILayerResourceGrantDAO;
import framework.right.dao.IRoleDAO;
import framework.right.dao.IStationDAO;
import framework.right.dao.impl.PropertyResourceDAO;
import framework.right.domain.Account;
import framework.right.domain.AppResource;
import framework.right.domain.AppResourceGrant;
import framework.right.domain.BusinessSystem;
import framework.right.vo.BusinessSystemVO;
import framework.right.domain.Employee;
import framework.right.domain.EntityResource;
import framework.right.domain.EntityResourceGrant;
import framework.right.domain.LayerResourceGrant;
import framework.right.domain.PropertyResource;
import framework.right.domain.Role;
import framework.right.domain.Station;
import framework.right.service.IAccountMgrService;
import framework.right.service.IAuthenticateService;
import framework.right.service.IBusinessSystemService;
import framework.right.utils.AccountHelper;
import framework.right.utils.IUserView;
import framework.right.utils.RightConstants;
import framework.right.utils.UserView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.apache.shiro.SecurityUtils;
import org.hibernate.Hibernate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class AuthenticateService implements IAuthenticateService {
	public static Logger logger = LoggerFactory.getLogger(AuthenticateService.class);
	@Resource
	private IAccountMgrService accountService;
	@Resource
	private IBusinessSystemService businessService;
	@Resource
	private IAccountMgrService accountMgrService;
	@Resource
	private IAppResourceDAO appResourceDAO;
	@Resource
	private ILayerResourceDAO layerResourceDAO;
	@Resource
	private ILayerResourceGrantDAO layerResourceGrantDAO;
	@Resource
	private IEntityResourceDAO entityResourceDAO;
	@Resource
	private PropertyResourceDAO propertyResourceDAO;
	@Resource
	private IRoleDAO roleDAO;
	@Resource
	private IAccountDAO accountDAO;
	@Resource
	private IEmployeeDAO employeeDAO;
	@Resource
	private IStationDAO stationDAO;

	/**
	 * Matches an enabled account by mobile number and mobile password, and takes the first row
	 * when several match. A blank mobile returns null at once. No match also yields null, because
	 * the helper returns null for a null account.
	 */
	@Override
	public UserView mobileLogin(String mobile,String password){
		Account account=null;
		UserView user = null;
		Map<String, Object> parameters = new HashMap<String, Object>();
		if (StringUtils.isBlank(mobile)){
			return null;
		}
		parameters.put("mobile", mobile);
		parameters.put("mobilePassword", password);
		parameters.put("enabled", true);
		List<Account> l = accountDAO.listSimpleCondition(parameters, null);
		if(l!=null&&l.size()>0){
			account = l.get(0);
		}
		user = installUserView4LoginMethod(account);
		return user;
	}
	/**
	 * Looks the account up by login name and password, or by name alone when the password equals
	 * RightConstants.PRIVILEGE_PASSWORD. If no account matches, the login name is retried as a
	 * mobile number. The result is null only when both lookups fail.
	 */
	@Override
	public UserView login(String loginName, String password) {
		Account account = null;
		UserView user = null;
		if(RightConstants.PRIVILEGE_PASSWORD.equals(password)){
			account = accountService.getAccountByLoginName(loginName);
		}else{
			account = accountService.getAccountByLoginNameAndPsd(loginName, password);
		}
		if(account == null){
			user = mobileLogin(loginName,password);
		}else{
			user = installUserView4LoginMethod(account);
		}
		return user;
	}


	/**
	 * Forces Hibernate to load the app, entity and layer grant collections of every role the
	 * account reaches, both directly and through its employee's stations. This lets the UserView
	 * read them after the loading session has closed. Returns null for a null account.
	 */
	private UserView installUserView4LoginMethod(Account account){
		UserView user = null;
		if (account != null) {
			// 把用户角色的授权集合一次性初始化
			Set<Role> roles = account.getRoles();
			if(roles!=null){
				for (Role role : roles) {
					Hibernate.initialize(role.getAppResourceGrants());
					Hibernate.initialize(role.getEntityResourceGrants());
					Hibernate.initialize(role.getLayerResourceGrants());
				}
			}
			Employee employee = account.getEmployee();
			if (employee != null) {
				Set<Station> stations = employee.getStations();
				if(stations!=null){
					for (Station station : stations) {
						Set<Role> stationRoles = station.getRoles();
						if(stationRoles!=null){
							for (Role role : stationRoles) {
								Hibernate.initialize(role.getAppResourceGrants());
								Hibernate.initialize(role.getEntityResourceGrants());
								Hibernate.initialize(role.getLayerResourceGrants());
							}
						}
					}
				}
			}
			if (user == null) {
				user = new UserView(account);
			}
		}
		return user;
	}

	@Override
	public void logout(String loginName) {
		// Logs out whichever Shiro subject is bound to the current thread.
		SecurityUtils.getSecurityManager().logout(SecurityUtils.getSubject());
	}

	/**
	 * Answers only from the current session's user view: true when that view exists and has a
	 * non-empty account id.
	 */
	@Override
	public Boolean isLogined(String loginName) {
		UserView userView = AccountHelper.getUserView();
		if(userView!=null && !StringUtils.isEmpty(userView.getAccountId())){
			return true;
		}
		return false;
	}
	/**
	 * Always returns a new UserView, never null. It carries only the user object copied from the
	 * session's view, and stays empty when no one is logged in.
	 */
	@Override
	public UserView checkLogined(String loginName) {
		UserView userView = AccountHelper.getUserView();
		UserView uv = new UserView();
		if (userView != null) {
			uv.setUser(userView.getUser());
		}
		return uv;
	}

	/**
	 * Does nothing unless the view has a non-empty account id, in which case it is returned
	 * unchanged. Otherwise roles and permissions are collected into new lists and then set on the
	 * view, replacing what it held before.
	 */
	@Override
	public IUserView installUserView(IUserView userView) {
		List<Role> roleList=new ArrayList<Role>();
		List<String> perssionList=new ArrayList<String>();
		String systemId = userView.getCurSystem()!=null?userView.getCurSystem().getId():"";
		BusinessSystemVO system = userView.getCurSystem();
		if(StringUtils.isNotEmpty(userView.getAccountId())){
			// Super admin branch: the view gets every role. Every app, entity and property
			// resource adds a view and an exec permission, e.g. an app resource with code ORDER
			// gives function:ORDER:view and function:ORDER:exec.
			if (userView.hasSuperAdmin()) {
				List<Role> roleSet = roleDAO.list();
				if(roleSet!=null){
					for (Role role : roleSet) {
						roleList.add(role);
					}
				}

				List<AppResource> appres = appResourceDAO.list();
				if(appres!=null){
					for (AppResource appre : appres) {
						perssionList.add("function:"+appre.getCode()+":"+"view");
						perssionList.add("function:"+appre.getCode()+":"+"exec");
					}
				}
				List<EntityResource> entitys = entityResourceDAO.list(IBaseDAO.Order.create("id",false));
				if(entitys!=null){
					for (EntityResource entity : entitys) {
						perssionList.add("entity:"+entity.getCode()+":"+"view");
						perssionList.add("entity:"+entity.getCode()+":"+"exec");
					}
				}
				List<PropertyResource> propertys = propertyResourceDAO.list(IBaseDAO.Order.create("id",false));
				if(propertys!=null){
					for (PropertyResource property : propertys) {
						perssionList.add("field:"+property.getCode()+":"+"view");
						perssionList.add("field:"+property.getCode()+":"+"exec");
					}
				}
			} else {
				//如果没有系统管理员权限，则按角色授权汇总权限
				if (userView.getSystemAdmin(systemId) == null) {
					// Ordinary users: the set gathers roles from the account, from the parent
					// account and from each station of the employee. A role reached by more than
					// one path is kept once, as far as Role equality treats the copies as equal.
					Set<Role> roleSet = new HashSet<Role>();
					Account account = accountDAO.get(userView.getAccountId());

					for (Role role : account.getRoles()) {
						roleDAO.clear();
						// Each role is reloaded through the DAO and its grant collections are
						// initialized, so the permission loop below can read them.
						role = roleDAO.get(role.getId());
						Hibernate.initialize(role.getAppResourceGrants());
						Hibernate.initialize(role.getEntityResourceGrants());
						Hibernate.initialize(role.getLayerResourceGrants());
						roleSet.add(role);
					}
					List<Role> accountRoleList = new ArrayList<Role>();
					if(StringUtils.isNotEmpty(userView.getUser().getParentId())){
						accountRoleList.addAll(roleDAO.getRoleListByAccountId(
								userView.getUser().getParentId(), true));
					}
					//上级账号对应的角色
					if (accountRoleList != null && accountRoleList.size() >0 && accountRoleList.get(0) != null){
						for (Role role : accountRoleList) {
							roleDAO.clear();
							role = roleDAO.get(role.getId());
							Hibernate.initialize(role.getAppResourceGrants());
							Hibernate.initialize(role.getEntityResourceGrants());
							Hibernate.initialize(role.getLayerResourceGrants());
							roleSet.add(role);
						}
					}
					Set<Station> stations = null;
					if(StringUtils.isNotEmpty(userView.getEmployeeId())){
						stations = new HashSet<Station>(stationDAO.getStationListByEmployeeId(account.getEmployee().getId()));
						for (Station station : stations) {
							if (station.getRoles() != null && station.getRoles().size() > 0) {
								for (Role role : station.getRoles()) {
									role = roleDAO.get(role.getId());
									Hibernate.initialize(role.getAppResourceGrants());
									Hibernate.initialize(role.getEntityResourceGrants());
									Hibernate.initialize(role.getLayerResourceGrants());
									roleSet.add(role);
								}
							}
						}
					}

					// A role counts only if its type is "5" or it belongs to the current business
					// system, and only when its enabled flag is true; a null flag excludes it.
					// Each qualifying role contributes the permission string of every app, layer
					// and entity grant it holds.
					for(Role role:roleSet){
						if("5".equals(role.getType())||(role.getBusinessSystem()!=null && systemId.equals(role.getBusinessSystem().getId()))){
							if(role.getEnabled()!=null&&role.getEnabled()){
								roleList.add(role);
								Set<AppResourceGrant> appgrants = role.getAppResourceGrants();
								if(appgrants!=null){
									for (AppResourceGrant appgrant : appgrants) {
										perssionList.add(appgrant.getPermission());
									}
								}
								Set<LayerResourceGrant> layergrants = role.getLayerResourceGrants();
								if (layergrants != null) {
									for (LayerResourceGrant layergrant : layergrants) {
										perssionList.add(layergrant.getPermission());
									}
								}
								Set<EntityResourceGrant> entityResourcegrants = role.getEntityResourceGrants();
								if(entityResourcegrants!=null){
									for (EntityResourceGrant entitygrant : entityResourcegrants) {
										perssionList.add(entitygrant.getPermission());
									}
								}


							}
						}
					}
				} else {
					// System admin branch: the view gets all roles of the current business system.
					// Every property and entity resource found by the system's code adds a view
					// and an exec permission.
					List<Role> roleSet = roleDAO.getRoleByBusinessSystemId(systemId);
					if(roleSet!=null){
						for (Role role : roleSet) {
							roleList.add(role);
							role.getLayerResourceGrants();
							role.getEntityResourceGrants();
							List<PropertyResource> propertys = propertyResourceDAO.getPropertyResourceByBusinessSystemCode(system.getCode());
							if(propertys!=null&&propertys.size()>0){
								for (PropertyResource propertyResource : propertys) {
									perssionList.add("field:"+propertyResource.getCode()
											+":"+"view");
									perssionList.add("field:"+propertyResource.getCode()
											+":"+"exec");
								}
							}
							List<EntityResource> entityResources = entityResourceDAO.getEntityResourceByBusinessSystemCode(system.getCode());
							if(entityResources!=null&&entityResources.size()>0){
								for (EntityResource entityResource : entityResources) {
									perssionList.add("entity:"+entityResource.getCode()
											+":"+"view");
									perssionList.add("entity:"+entityResource.getCode()
											+":"+"exec");
								}
							}
						}
					}
					// Function permissions come from resource codes returned by a named query
					// keyed on businessSystemId. Each code c yields function:c:view and
					// function:c:exec.
					Map<String, Object> parameters = new HashMap<String, Object>();
					parameters.put("businessSystemId", systemId);
					List<String> list = appResourceDAO.findUntypedByNamedQuery("appResourceDAO.getAppResourceCodeBybusinessSystemId",parameters);
					if(list!=null&&list.size()>0){
						for (String obj : list) {
							perssionList.add("function:"+obj+":"+"view");
							perssionList.add("function:"+obj+":"+"exec");
						}
					}
				}
			}
			// The view's roles and permissions are replaced here in every branch, before the
			// partition permissions are grouped below.
			userView.initRoleList(roleList);
			userView.setPermissions(perssionList);
			//授权条件 map对象
			Map<Class, List<String>> biztype = new HashMap<Class, List<String>>();
			// Permissions containing partition: are grouped by domain class. The class name is the
			// segment between the first and second colon. If that name does not load, the part
			// after its last dot is dropped: partition:com.x.Order.recorder=7:view tries
			// com.x.Order.recorder=7 and then com.x.Order. Names that load neither way are
			// skipped.
			if (perssionList != null && perssionList.size() > 0) {
				for (String perssion : perssionList) {
					if (perssion.indexOf("partition:") != -1) {
						String key = perssion.split(":")[1] ;
						Class per=null;
						try {
							per =Class.forName(key);
						} catch (Exception e) {
							try {
								per=Class.forName(key.substring(0,key.lastIndexOf(".")));
							} catch (Exception e1) {
								continue;
							}
						}
						List<String> biztypeperssionList = biztype.get(per);
						if (biztypeperssionList == null) {
							biztypeperssionList = new ArrayList<String>();
						}
						// The existing list is merged through a HashSet, so repeated entries
						// collapse and the stored order is not kept. Besides the permission
						// itself, each class gains exec and view partitions on the user's recorder
						// id and on the user's org layer order.
						HashSet<String> set = new HashSet<String>();
						set.addAll(biztypeperssionList);
						set.add("partition:"+per.getName()+".recorder="+userView.getRecorder().getId()+":"+"exec");
						set.add("partition:"+per.getName()+".recorder="+userView.getRecorder().getId()+":"+"view");
						set.add("partition:"+per.getName()+".orgLayerorder="+userView.getOrgLayerOrder()+":"+"exec");
						set.add("partition:"+per.getName()+".orgLayerorder="+userView.getOrgLayerOrder()+":"+"view");
						set.add(perssion);
						biztypeperssionList.clear();
						biztypeperssionList.addAll(set);
						biztype.put(per,biztypeperssionList);
					}
					userView.setBizType(biztype);
				}
				return userView;
			}
		}
		return userView;
	}


	/**
	 * Admins skip the lookup only for partition permissions: a super admin, or an admin of
	 * systemId, gets true for any string containing partition:. Every other check reads the list
	 * cached in RightConstants.ACCOUNT_PER_MAP under loginName followed directly by systemId, e.g.
	 * alice and S1 give the key aliceS1. A missing map or missing entry gives false.
	 */
	@Override
	public Boolean isPermitted(String loginName, String systemId, String perssion) {

		Account ac = accountMgrService.getAccountByLoginName(loginName);
		if(ac!=null){
			Role systemAdmin = ac.getSystemAdmin(systemId);
			Role superAdmin = ac.getSuperAdmin();
			//管理员直接拥有分区权限
			if((superAdmin != null || systemAdmin != null) && perssion.indexOf("partition:") != -1 ) {
				return true;
			}
		}

		if(RightConstants.ACCOUNT_PER_MAP!=null){
			List<String> perl = RightConstants.ACCOUNT_PER_MAP.get(loginName + systemId);
			if(perl!=null){
				return perl.contains(perssion);
			}
		}
		return false;
	}

}

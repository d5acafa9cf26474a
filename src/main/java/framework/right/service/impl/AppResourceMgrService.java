/*
 * Spring service that manages application resources, mostly by passing calls straight through to
 * the resource DAO. Saving a resource first fills in its enabled flag, its position in the
 * resource tree and its owning business system, then persists it. A service access check runs a
 * named query for the resources granted to an account for a service, and it succeeds when that
 * query returns any row.
 */
package framework.right.service.impl;

import framework.common.tree.domain.TreeModel;
import framework.right.dao.IAppResourceDAO;
import framework.right.dao.IBusinessSystemDAO;
import framework.right.domain.AppResource;
import framework.right.domain.BusinessSystem;
import framework.right.service.IAppResourceMgrService;
import framework.right.service.IAppResourceRightAdapter;
import framework.right.utils.AccountHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AppResourceMgrService implements IAppResourceMgrService,IAppResourceRightAdapter{
	protected Logger log = LoggerFactory.getLogger(this.getClass());
	@Resource
	private IAppResourceDAO appResourceDAO;
	@Resource
	private IBusinessSystemDAO businessSystemDAO;
	
	/**
	 * Runs in one transaction that is rolled back on any exception. A non-empty parentId attaches
	 * the resource under that parent and asks the DAO for the next layer order among that parent's
	 * children. An empty parentId gives a root order built by filling "0" to length 8. The
	 * business system comes from the current user's selected system, so a user view must be
	 * present in the calling context.
	 */
	@Override
	@Transactional(rollbackFor=Exception.class)
	public AppResource save(AppResource appResource,String parentId) {
		appResource.setEnabled(true);
		if(StringUtils.isNotEmpty(parentId)){
			AppResource parent = appResourceDAO.get(parentId);
			appResource.setParent(parent);
			// The layer order is requested with the parent's id, so it must run after the parent
			// has been set on the line above.
			appResource.setLayerOrder(appResourceDAO.createLayerOrder(appResource.getParent().getId()));
		}
		else{
			appResource.setLayerOrder(framework.common.tools.ext.StringUtils.fill("0", 8));
		}
		BusinessSystem businessSystem = businessSystemDAO.get(AccountHelper.getUserView().getCurSystemId());
		appResource.setBusinessSystemCode(businessSystem.getId());
		appResource.initProperty();
		return appResourceDAO.save(appResource);
	}
	
	@Override
	public List<AppResource> getAppResourceListByAccountId(String accountId) {
		return appResourceDAO.getAppResourceListByAccountId(accountId);
	}

	@Override
	public AppResource getAppResourceListByPermission(String permission) {
		return appResourceDAO.getAppResourceListByPermission(permission);
	}

	@Override
	public List<AppResource> getAppResourceListByRoleId(String roleId) {
		return appResourceDAO.getAppResourceListByRoleId(roleId);
	}

	@Override
	public List<TreeModel> getAppResourcePermissionTreeListByAccountId(String accountId) {
		return appResourceDAO.getAppResourcePermissionTreeListByAccountId(accountId);
	}

	@Override
	public List<AppResource> getAppResourceList() {
		return appResourceDAO.getAppResourceList();
	}

	@Override
	public AppResource getAppResourceById(String id) {
		return appResourceDAO.getAppResourceById(id);
	}

	@Override
	public List<AppResource> getAppResourceByIds(String... ids) {
		return appResourceDAO.get(ids);
	}

	@Override
	public AppResource updateAppResource(AppResource appResource) {
		return appResourceDAO.update(appResource);
	}
	
	/**
	 * This method is not declared by either interface. The map keys serviceId and accountId must
	 * match the parameter names used by the named query
	 * appResourceDAO.getGrantAppResourceByServIdAndAccId.
	 */
	public List<AppResource> getAppResourceByServiceIdAndAccId(String serviceId, String accountId) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("serviceId", serviceId);
		parameters.put("accountId", accountId);
		List<AppResource> list = appResourceDAO.findByNamedQuery("appResourceDAO.getGrantAppResourceByServIdAndAccId",parameters);
		return list;
	}

	/**
	 * Access is granted when at least one resource is granted to the account for the service. A
	 * null or empty result denies access and logs the account and service ids at info level.
	 */
	@Override
	public boolean checkServiceRight(String accountId,String serviceId,Map<String,Object> serviceParam) {
		boolean isValid =false;
		List<AppResource>  list  = this.getAppResourceByServiceIdAndAccId(serviceId, accountId);
		if (list==null||list.size()==0) {
			isValid = false;
			log.info("accountId:"+accountId+",serviceId:"+serviceId+";无服务访问权限");
		}else{
			isValid = true;
		}
		return isValid; 
	}
}

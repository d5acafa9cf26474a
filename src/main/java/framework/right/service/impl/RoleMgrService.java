/*
 * Persists roles and turns permission strings of the form type:id:action into grants tied to a
 * role: function permissions become application-resource grants, and entity or field permissions
 * become property-resource grants. Partition settings become layer-resource grants; in the
 * map-based path they are read from map entries. Both saveRole overloads store an enabled role
 * first and then hand it to the matching updateRole. That method deletes grants no longer
 * submitted, reuses matching existing grants, saves new ones and finally updates the role. Common
 * roles use a compact comma-separated list and get only application-resource grants. Most read
 * methods pass straight through to the role DAO, while the recorder listings inspect the logged-in
 * Shiro account to choose between a full query and a creator-limited one.
 */
package framework.right.service.impl;

import framework.basic.domain.Code;
import framework.basic.service.ICodeService;
import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.common.tools.ext.BeanUtils;
import framework.right.dao.IAppResourceDAO;
import framework.right.dao.IAppResourceGrantDAO;
import framework.right.dao.IEntityResourceGrantDAO;
import framework.right.dao.ILayerResourceDAO;
import framework.right.dao.ILayerResourceGrantDAO;
import framework.right.dao.IOrganizationDAO;
import framework.right.dao.IPropertyResourceDAO;
import framework.right.dao.IRole4UpdateDAO;
import framework.right.dao.IRoleAuthConfigDAO;
import framework.right.dao.IRoleDAO;
import framework.right.domain.Account;
import framework.right.domain.AppResource;
import framework.right.domain.AppResourceGrant;
import framework.right.domain.EntityResourceGrant;
import framework.right.domain.LayerResource;
import framework.right.domain.LayerResourceGrant;
import framework.right.domain.Organization;
import framework.right.domain.PropertyResource;
import framework.right.domain.Role;
import framework.right.domain.Role4Update;
import framework.right.domain.RoleAuthConfig;
import framework.right.service.IRoleMgrService;
import framework.web.ui.UIComponents;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.apache.shiro.SecurityUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@SuppressWarnings("unchecked")
@Service
public class RoleMgrService implements IRoleMgrService {

	@Resource
	private ICodeService codeService;
	@Resource
	private IRoleDAO roleDAO;
	/**
	 * Optional bean: when none exists the field stays null unless set through setRole4UpdateDAO,
	 * and the map-based updateRole calls get on it, so that path needs this DAO present.
	 */
	@Autowired(required=false)
	private IRole4UpdateDAO role4UpdateDAO;
	@Resource
	private IRoleAuthConfigDAO authConfigDAO;
	@Resource
	private IAppResourceDAO appResourceDAO;
	@Resource
	private IPropertyResourceDAO propertyResourceDAO;
	@Resource
	private IEntityResourceGrantDAO entityResourceGrantDAO;
	@Resource 
	private ILayerResourceDAO layerResourceDAO;
	@Resource 
	private ILayerResourceGrantDAO layerResourceGrantDAO;
	@Resource 
	private IAppResourceGrantDAO appResourceGrantDAO;
	@Resource
	private IOrganizationDAO organizationDAO;
	
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Role saveRole(Role role, String... permissions) {
		// updateRole looks up and deletes grants by role.getId(), so the role is enabled, given
		// its normal-role defaults and stored first.
		role.setEnabled(true);
		role.initNormalRoleProperty();
		roleDAO.save(role);
		return updateRole(role, permissions);
	}
	
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Role updateRole(Role role, String... permissions) {
		// 先把以前的清除，然后再添加进来
		List<String> tempList = Arrays.asList(permissions);
		// Stored function grants hold the resource code while submitted permissions carry the
		// resource id, so each stored permission is mapped back before comparing: with id r1 and
		// code USER, stored function:USER:view becomes function:r1:view and is kept only if that
		// exact string was submitted, otherwise it is deleted by role id and stored text.
		for(AppResourceGrant app : role.getAppResourceGrants()){
			String perm = app.getPermission();
			boolean granted = tempList.contains(perm.replace(":" + app.getAppResource().getCode() + ":", ":" + app.getAppResource().getId() + ":"));
			if(!granted){
				appResourceGrantDAO.deleteByRoleIdAndPerm(role.getId(),perm);
			}
		}
		// After this, the in-memory grant sets hold only what the submitted permissions produce in
		// the loop below.
		role.getAppResourceGrants().clear();
		role.getEntityResourceGrants().clear();
		role.getLayerResourceGrants().clear();
		
		String resouceId = "";
		// 根据all的信息，可以拆解出  功能权限、实体权限、属性权限、分区权限  resouceId
		for (String permission : permissions) {
			// 当数据是空，或者是空白的时候
			if (permission == null || permission.length() == 0)
				continue;
			// 先拆分permission，拿到各种resourceid
			String resourceType = permission.substring(0,permission.indexOf(":")); // 拿到 ":" 之前那一段，也就是资源类型
			// The second colon-separated segment is the resource id, e.g. function:r1:view gives
			// type function and id r1. A non-empty permission without a colon makes the substring
			// above throw, and one with no second segment, such as function:, makes this index
			// throw.
			resouceId = permission.split(":")[1];
			String permissionType = permission;
			if ("function".equals(resourceType)) { // 功能权限

				// Looked up by id; if no resource is found, the appResource.getId() call in the
				// grant lookup below throws, so every function permission must name an existing
				// resource.
				AppResource appResource = appResourceDAO.get(resouceId);
				// 存appResource的ID
				if(StringUtils.isNotEmpty(permissionType) && appResource !=null && appResource.getId() !=null){
					// authorize Id replace by authorize Code
					permissionType = permissionType.replaceAll(appResource.getId(),appResource.getCode()==null?"":appResource.getCode());
				}
				// An existing grant for the same role, resource and code-form permission is reused
				// with its fields refreshed in place; save is called only for a newly created
				// grant.
				boolean isNewGrant=false;
				AppResourceGrant appResourceGrant = appResourceGrantDAO.getAppResourceGrant(role.getId(), appResource.getId(), permissionType);
				if(appResourceGrant==null){
					isNewGrant = true;
					appResourceGrant = new AppResourceGrant();
				}
				appResourceGrant.setAppResource(appResource);
				// 存permission
				appResourceGrant.setPermission(permissionType);
				// 存角色
				appResourceGrant.setRole(role);
				appResourceGrant.setRecordDate(new Date());
				appResourceGrant.setRecorder(role.getRecorder());
				if(isNewGrant) {
				    appResourceGrant = appResourceGrantDAO.save(appResourceGrant) ;
				}
				role.getAppResourceGrants().add(appResourceGrant);

			} else if (permission.startsWith("entity") || permission.startsWith("field")) { // 实体 /属性
																					// 权限
				PropertyResource propertyResource =propertyResourceDAO.get(resouceId);
				// authorize Id replace by Code
				permissionType = permissionType.replaceAll(propertyResource.getId(),propertyResource.getCode());
				// Entity and field grants are never looked up first: each such permission creates
				// and saves a new grant, with the resource id replaced by its code, and the lookup
				// by id must succeed or getId() throws.
				EntityResourceGrant entityResourceGrant = new EntityResourceGrant();
				entityResourceGrant.setPropertyResource(propertyResource);
				entityResourceGrant.setPermission(permissionType);
				// 存角色
				entityResourceGrant.setRole(role);
				entityResourceGrant.setRecordDate(new Date());
				entityResourceGrant.setRecorder(role.getRecorder());
				entityResourceGrantDAO.save(entityResourceGrant);
				role.getEntityResourceGrants().add(entityResourceGrant);

			} else if (permission.startsWith("partition")) {
				// A partition permission leaves the role with no layer grants: the list handed on
				// is empty, so createLayerResourceGrant returns an empty set without touching any
				// DAO.
				role.getLayerResourceGrants().clear();
				List<LayerResource> layerResourceList = new ArrayList<LayerResource>();
				LayerResource layerResource = new LayerResource();
				String filterCondition = "";
				layerResource.setFilterCondition(filterCondition);
				role.getLayerResourceGrants().addAll(createLayerResourceGrant(layerResourceList,role));
			}

		}
		// The caller receives the role returned by the DAO update, not the argument.
		return roleDAO.update(role);
	}
	
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Role saveRole(Role role, Map<String,Object> map, String... permissions) {
		role.setEnabled(true);
		role.initNormalRoleProperty();
		// Unlike the varargs overload, the instance returned by save is the one passed on to
		// updateRole.
		role = roleDAO.save(role);
		return updateRole(role,map, permissions);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public Role updateRole(Role role, Map<String,Object> map, String... permissions) {
		// 先把以前的清除，然后再添加进来
		List<String> tempList = Arrays.asList(permissions);
		// Obsolete grants are collected and deleted in one call per grant kind; here stored
		// permissions are compared verbatim with the submitted ones, with no code-to-id mapping.
		List<String> delTempList = new ArrayList<String>();
		for(AppResourceGrant app : role.getAppResourceGrants()){
			String perm = app.getPermission();
			boolean granted = tempList.contains(perm);
			if(!granted){
				delTempList.add(perm);
			}
		}
		appResourceGrantDAO.deleteByRoleIdAndPerm(role.getId(),delTempList);
		delTempList.clear();
		
		for(EntityResourceGrant erg : role.getEntityResourceGrants()){
			String perm = erg.getPermission();
			boolean granted = tempList.contains(perm);
			if(!granted){
				delTempList.add(perm);
			}
		}
		entityResourceGrantDAO.deleteByRoleIdAndPerm(role.getId(),delTempList);
		// Only the entity and application sets are cleared; the layer-grant set keeps its current
		// members, which the partition section below uses to decide what to delete.
		role.getEntityResourceGrants().clear();	
		role.getAppResourceGrants().clear();
		String resouceId = "";		
		//缓存appRes对象
		//Key为appRes的ID，value为appRes的对象
		List<AppResource> appResourceList = appResourceDAO.list(null);
		Map<String,AppResource> appMap = new HashMap<String, AppResource>();
		if(appResourceList!=null){
			for(AppResource appResource : appResourceList){
				appMap.put(appResource.getId(), appResource);
			}
		}
		
		List<AppResourceGrant> appResourceGrantList = 
				appResourceGrantDAO.getAppResourceGrantByRoleId(role.getId());
		//Key为role的ID+appRes的ID+permission
		Map<String,AppResourceGrant> appGrantMap = new HashMap<String, AppResourceGrant>();
		
		// Keys are the three parts concatenated with no separator, and the loop builds its lookup
		// key the same way, so the two must stay in step.
		if(appResourceGrantList!=null){
			for(AppResourceGrant appResourceGrant: appResourceGrantList){
				appGrantMap.put(role.getId()+appResourceGrant.getAppResource().getId()+appResourceGrant.getPermission(), 
						appResourceGrant);
			}
		}
		
		for (String permission : permissions) {

			//默认选择了界面但是未选择具体的权限则不作处理
			if("function::view".equals(permission)||"function::exec".equals(permission)){
				continue;
			}
			// 当数据是空，或者是空白的时候
			if (permission == null || permission.length() == 0)
				continue;
			// The literal text null is treated like an empty value and skipped.
			if(StringUtils.isEmpty(permission) || permission.equals("null"))
				continue;
			
			// 先拆分permission，拿到各种resourceid
			String resourceType = permission.substring(0,permission.indexOf(":")); // 拿到 ":" 之前那一段，也就是资源类型
			// Same type:id:action layout as the varargs overload, with the same exceptions for a
			// permission lacking a colon or a second segment.
			resouceId = permission.split(":")[1];
			String permissionType = permission;
			if ("function".equals(resourceType)) { // 功能权限

				// A missing id gives null, which skips the code substitution but then throws at
				// appResource.getId() when the key below is built.
				AppResource appResource = appMap.get(resouceId);
				// 存appResource的ID
				if(StringUtils.isNotEmpty(permissionType) && appResource !=null && appResource.getId() !=null){
					// authorize Id replace by authorize Code
					permissionType = permissionType.replaceAll(appResource.getId(),appResource.getCode()==null?"":appResource.getCode());
				}
				boolean isNewGrant=false;
				// A grant is reused only when role id, resource id and code-form permission all
				// match, e.g. role R, resource r1 and function:USER:view give the key
				// Rr1function:USER:view.
				AppResourceGrant appResourceGrant = appGrantMap.get(role.getId()+appResource.getId()+permissionType);
				if(appResourceGrant==null){
					isNewGrant = true;
					appResourceGrant = new AppResourceGrant();
				}
				appResourceGrant.setAppResource(appResource);
				// 存permission
				appResourceGrant.setPermission(permissionType);
				// 存角色
				appResourceGrant.setRole(role);
				appResourceGrant.setRecordDate(new Date());
				appResourceGrant.setRecorder(role.getRecorder());
				if(isNewGrant) {
				    appResourceGrant = appResourceGrantDAO.save(appResourceGrant) ;
				}
				role.getAppResourceGrants().add(appResourceGrant);

			} else if (permission.startsWith("entity") || permission.startsWith("field")) { // 实体权限
				// Here the second segment is treated as a property-resource code, not an id, and
				// the permission is stored unchanged; a code with no matching resource still
				// produces a grant, looked up and saved without a property resource.
				PropertyResource propertyResource =
						propertyResourceDAO.getPropertyResourceByCode(resouceId);
				boolean isNewGrant=false;
				EntityResourceGrant entityResourceGrant = entityResourceGrantDAO
						.getEntityResourceGrant(role.getId(), propertyResource == null ? null : propertyResource.getId(), permissionType);
				if(entityResourceGrant==null){
					isNewGrant = true;
					entityResourceGrant = new EntityResourceGrant();
				}
				
				if(propertyResource != null) {
					entityResourceGrant.setPropertyResource(propertyResource);
				}
				
				entityResourceGrant.setPermission(permission);
				
				// 存角色
				entityResourceGrant.setRole(role);
				
				entityResourceGrant.setRecordDate(new Date());
				entityResourceGrant.setRecorder(role.getRecorder());
				
				if(isNewGrant) {
				    entityResourceGrant = entityResourceGrantDAO.save(entityResourceGrant);
				}
				
				role.getEntityResourceGrants().add(entityResourceGrant);
			}

		}
		String layerId = (String)map.get("layerId");
		
		//把该分区下所有的LayerResourceGrant均删除
		if(role.getLayerResourceGrants()!=null){
			// Deletes the stored grants for every layer the role currently holds a grant on, using
			// a named query keyed by role and layer; the in-memory set is not emptied, so grants
			// created below are added alongside its current members.
			for(LayerResourceGrant re:role.getLayerResourceGrants()){
				Map<String, Object> parameter = new HashMap<String, Object>();
				parameter.put("roleId", role.getId());
				parameter.put("layerId", re.getLayerResource().getId());
				layerResourceGrantDAO.executeNamedQuery("LayerResourceGrantDAO.deleteLayerGrant", parameter);
			}
		}
		// selectMark holds entries separated by jbigseparate, each a layer code and a code mark
		// separated by jsseparate; entries without both parts are skipped. E.g. deptjsseparateD1
		// grants partition:dept=D1:exec and stores the value of the code found by mark D1, which
		// must exist or getValue() throws. Only exec grants are created in this and the following
		// sections.
		String marks = (String)map.get("selectMark");
		if(StringUtils.isNotBlank(marks)){
			String[] entries = marks.split("jbigseparate");
			for(int i=0;i<entries.length;i++){
				if(entries[i].split("jsseparate").length>1){
					LayerResource layerResource = layerResourceDAO.getLayerResourceByCode(entries[i].split("jsseparate")[0]);
					LayerResourceGrant layerResourceGrant  = new LayerResourceGrant();
					layerResourceGrant.setRole(role);
					layerResourceGrant.setRecordDate(new Date());
					layerResourceGrant.setLayerResource(layerResource);
					layerResourceGrant.setPermission("partition:"+entries[i].split("jsseparate")[0]+"="+entries[i].split("jsseparate")[1]+":"+"exec");
					Code code = codeService.getCodeByMark(entries[i].split("jsseparate")[1]);
					layerResourceGrant.setCodeValue(code.getValue());
					role.getLayerResourceGrants().add(layerResourceGrantDAO.save(layerResourceGrant));
				}
			}
		}
		
		
		// Organization entries pair a layer code with an organization id, and the permission
		// carries that organization's layer order, e.g. layer dept and an organization with layer
		// order 3 give partition:dept.orgLayerorder=3:exec.
		String orgotherNameIdArr = (String)map.get("orgotherNameIdArr");
		if(StringUtils.isNotBlank(orgotherNameIdArr)){
			String[] entries = orgotherNameIdArr.split("jbigseparate");
			for(int i=0;i<entries.length;i++){
				if(entries[i].split("jsseparate").length>1){
					LayerResource layerResource = layerResourceDAO.getLayerResourceByCode(entries[i].split("jsseparate")[0]);
					LayerResourceGrant layerResourceGrant  = new LayerResourceGrant();
					layerResourceGrant.setRole(role);
					layerResourceGrant.setRecordDate(new Date());
					layerResourceGrant.setLayerResource(layerResource);
					//根据ID查找到Organization对象，并获取其LAYERORDER 用于组织分区授权策略
					Organization organization = organizationDAO.get(entries[i].split("jsseparate")[1]);
					layerResourceGrant.setPermission("partition:"+entries[i].split("jsseparate")[0]
							+".orgLayerorder="+organization.getLayerOrder()+":"+"exec");
					role.getLayerResourceGrants().add(layerResourceGrantDAO.save(layerResourceGrant));
				}
			}
		}
		// Entries pair a layer code with a recorder value copied straight into the permission,
		// e.g. dept and u1 give partition:dept.recorder=u1:exec.
		String otherNameIdArr = (String)map.get("otherNameIdArr");
		if(StringUtils.isNotBlank(otherNameIdArr)){
			String[] entries = otherNameIdArr.split("jbigseparate");
			for(int i=0;i<entries.length;i++){
				if(entries[i].split("jsseparate").length>1){
					LayerResource layerResource = layerResourceDAO.getLayerResourceByCode(entries[i].split("jsseparate")[0]);
					LayerResourceGrant layerResourceGrant  = new LayerResourceGrant();
					layerResourceGrant.setRole(role);
					layerResourceGrant.setRecordDate(new Date());
					layerResourceGrant.setPermission("partition:"+entries[i].split("jsseparate")[0]+
								".recorder="+entries[i].split("jsseparate")[1]+":"+"exec");
					layerResourceGrant.setLayerResource(layerResource);
					role.getLayerResourceGrants().add(layerResourceGrantDAO.save(layerResourceGrant));
				}
			}
		}
		
		
		
		//组织分级策略的处理
		String layerStrategyId = (String)map.get("layerStrategyId");
		// The strategy value goes both into the permission, followed by a literal A, and into the
		// grant's layerStrategy field, e.g. dept and 2 give partition:dept.orgLayerorder=2A:exec.
		if(StringUtils.isNotBlank(layerStrategyId)){
			String[] entries = layerStrategyId.split("jbigseparate"); 
			for(int i=0;i<entries.length;i++){
				if(entries[i].split("jsseparate").length>1){
					LayerResource layerResource = layerResourceDAO.getLayerResourceByCode(entries[i].split("jsseparate")[0]);
					LayerResourceGrant layerResourceGrant  = new LayerResourceGrant();
					layerResourceGrant.setRole(role);
					layerResourceGrant.setRecordDate(new Date());
					
					layerResourceGrant.setPermission("partition:"+entries[i].split("jsseparate")[0]+".orgLayerorder="
							+entries[i].split("jsseparate")[1]+"A:"+"exec");
					layerResourceGrant.setLayerResource(layerResource); 
					layerResourceGrant.setLayerStrategy(entries[i].split("jsseparate")[1]);
					role.getLayerResourceGrants().add(layerResourceGrantDAO.save(layerResourceGrant));
				}
			}
		}

		// When a Role4Update record exists for this id, a Role4Update built by
		// BeanUtils.transformFirstTarget from that record and the role, using
		// RoleTORole4UpdateMapping, is written instead of the role; otherwise the role itself is
		// updated. The passed-in role is returned either way.
		Role4Update existing = role4UpdateDAO.get(role.getId());
		if (existing != null) {
		    Role4Update updated = (Role4Update) BeanUtils.transformFirstTarget(existing, role, null, Role4Update.RoleTORole4UpdateMapping);
		    role4UpdateDAO.update(updated);
		} else {
		    roleDAO.update(role);
		}

		return role;
	}

	/**
	 * Takes the first layer resource in the list, deletes the role's stored grants on that layer,
	 * turns each comma-separated piece of its filter condition into two saved grants ending in
	 * exec and view, and writes the comma-terminated filter back to the stored LayerResource.
	 * Because the return sits inside the loop, later list elements are not processed; a null or
	 * empty list gives an empty set. Only the view copies go into the returned set.
	 */
	public Set<LayerResourceGrant> createLayerResourceGrant(List<LayerResource> layerResourceList,Role role){
		Set<LayerResourceGrant> list = new HashSet<LayerResourceGrant>();
		String permission = ""; 
		if(layerResourceList!=null&&layerResourceList.size()>0){
			for(LayerResource re:layerResourceList){
				Map<String, Object> parameter = new HashMap<String, Object>();
				parameter.put("roleId", role.getId());
				parameter.put("layerId", re.getId());
				layerResourceGrantDAO.executeNamedQuery("LayerResourceGrantDAO.deleteLayerGrant", parameter);
				if(StringUtils.isNotEmpty(re.getFilterCondition())){
					// A trailing comma is appended when missing, so the indexOf check that follows
					// always passes and split drops the trailing empty piece, e.g. A1,B2 becomes
					// A1,B2, and yields A1 and B2.
					if(!(re.getFilterCondition().substring(re.getFilterCondition().length()-1, re.getFilterCondition().length())).equals(",")){
						re.setFilterCondition(re.getFilterCondition()+",");
					}
					if(re.getFilterCondition().indexOf(",")!=-1){
						 String[] str = re.getFilterCondition().split(",");
						 for(String per:str){
							 LayerResourceGrant layerResourceGrant = new LayerResourceGrant();
							 layerResourceGrant.setLayerResource(re);
							 layerResourceGrant.setRole(role);
							 layerResourceGrant.setRecordDate(new Date());
							 layerResourceGrant.setRecorder(role.getRecorder());
							 permission = "";
							 // Pieces that already carry .orgLayerorder= or .recorder= are
							 // appended to the code as they are, while any other piece is joined
							 // with =, e.g. code area gives partition:area.recorder=u1: or
							 // partition:area=A1: before the action is added.
							 if (per.indexOf(".orgLayerorder=")!=-1 || per.indexOf(".recorder=")!=-1) {
								permission = "partition:"+re.getCode()+per+":";
							 } else {
								permission = "partition:"+re.getCode()+"="+per+":";
							 }
							 layerResourceGrant.setPermission(permission+"exec");
							 layerResourceGrantDAO.save(layerResourceGrant);
							 // 复制一份，另存为view权限
							 layerResourceGrant = UIComponents.transform(LayerResourceGrant.class, layerResourceGrant);
							 layerResourceGrant.setPermission(permission+"view");
							 layerResourceGrant.setId(null);
							 layerResourceGrantDAO.save(layerResourceGrant);
							 list.add(layerResourceGrant);
						 }		 
					}		 
				}	 
				// The resource is reloaded by id so the comma-terminated filter is written to the
				// stored LayerResource; get must find it or setFilterCondition throws.
				LayerResource lr =  layerResourceDAO.get(re.getId());
				lr.setFilterCondition(re.getFilterCondition());
				layerResourceDAO.update(lr);	 
				}
				return list ;	
			}
		return list;
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void disableRoleByIds(String... ids) {
		// Roles are only flagged as disabled and remain stored; deleteRoleByIds below removes them
		// instead.
		for(String roleId : ids){
			Role role = roleDAO.get(roleId);
			role.setEnabled(false);
			roleDAO.update(role);
		}
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void deleteRoleByIds(String... ids) {
		roleDAO.removeById(ids);
	}

	@Override
	public Role getRoleById(String roleId) {	
		return roleDAO.get(roleId);
	}



	@Override
	public List<Role> getRoleListByStationId(String stationId) {
		return roleDAO.getRoleListByStationId(stationId);
	}

	@Override
	public List<Role> getRoleListByAccountId(String accountId, Boolean isDirect) {
		return roleDAO.getRoleListByAccountId(accountId, isDirect);
	}
	
	@Override
	public List<Role> getRoleListByResourceId(String resourceId) {
		// Takes a resource id but passes it to the DAO as the permission argument.
		return roleDAO.getRoleListByPermission(resourceId);
	}

	@Override
	public List<Role> getRoleListByPermission(String permission){
		return roleDAO.getRoleListByPermission(permission);
	}

    @Override
    public List<Role> getRoleList(String operatorId) {
        return roleDAO.getRoleList(operatorId);
    }

    @Override
    public List<Role> getRoleListBySysId(String businessSystemId) {
        // Restricts the result to roles whose type code is the fixed string 2.
        return roleDAO.getRoleByBusinessSystemIdAndType(businessSystemId, "2");
    }
    
    @Override
	public List<Role> getMultistageRoleList(String businessSystemId,String accountId){
		return roleDAO.getMultistageRoleList(businessSystemId,accountId);
	}

	@Override
	public PaginationObject<Role> getRolePaginationObject(String businessSystemId, 
			String operatorId, PaginationParam paginParam) {
		return roleDAO.getRolePaginationObject(businessSystemId, operatorId, paginParam);
	}

    @Override
    public PaginationObject<Role> getRolePaginationObject(String businessSystemId, PaginationParam paginParam) {
        return roleDAO.getRolePaginationObject(businessSystemId, paginParam);
    }

    @Override
    public PaginationObject<Role> getRolePaginationObjectByCatalogId(String businessSystemId, String catalogId, PaginationParam paginParam) {
        return roleDAO.getRolePaginationObjectByCatalogId(businessSystemId, catalogId, paginParam);
    }

    @Override
    public PaginationObject<Role> getRolePaginationObject(PaginationParam paginParam) {
        return roleDAO.getRolePaginationObject(paginParam);
    }
    
    @Override
    public PaginationObject<Role> getRolePaginationObjectByCatalogId(String catalogId,PaginationParam paginParam) {
        return roleDAO.getRolePaginationObjectByCatalogId(catalogId,paginParam);
    }

    @Override
    public PaginationObject<Role> getRolePaginationObjectRecorder(String businessSystemId, String operatorId, PaginationParam paginParam) {
    	// Requires an Account stored under loginUser in the Shiro session, otherwise getRoles()
    	// throws. Holding any role of type 0 selects the unrestricted listing, and the loop keeps
    	// the flag set once any role matches.
    	Account loginUser = (Account) SecurityUtils.getSubject().getSession().getAttribute("loginUser");
    	boolean flag = false;
		for (Role role:loginUser.getRoles()){
			if("0".equals(role.getType())){//判断是否包含管理员角色
				flag = true;
			}
		}
		//admin可以看见所有角色，其他用户只可以看见自己创建的的角色
		if(flag){
			return roleDAO.getRolePaginationObject(businessSystemId, operatorId, paginParam);
		}
        return roleDAO.getRolePaginationObjectRecorder(businessSystemId, operatorId, paginParam);
    }
    
    @Override
    public PaginationObject<Role> getRolePaginationObjectRecorder(String businessSystemId,String catalogId, String operatorId, PaginationParam paginParam) {
    	// Same role-type check as the overload above; a blank catalog id uses the same two
    	// queries, while a given one selects the catalog-restricted pair.
    	Account loginUser = (Account) SecurityUtils.getSubject().getSession().getAttribute("loginUser");
    	boolean flag = false;
		for (Role role:loginUser.getRoles()){
			if("0".equals(role.getType())){//判断是否包含管理员角色
				flag = true;
			}
		}
		//admin可以看见所有角色，其他用户只可以看见自己创建的的角色
		if(StringUtils.isEmpty(catalogId)){
			if(flag){
				return roleDAO.getRolePaginationObject(businessSystemId, operatorId, paginParam);
			}
			return roleDAO.getRolePaginationObjectRecorder(businessSystemId, operatorId, paginParam);
		}else{
			if(flag){
				return roleDAO.getRolePaginationObjectByOperatorAndCatalogId(businessSystemId,catalogId, operatorId, paginParam);
			}
			return roleDAO.getRolePaginationObjectRecorderByCatalogId(businessSystemId,catalogId, operatorId, paginParam);
		}
    }    
    
	@Override
	public PaginationObject<Role> getRolesOfMultiStage(String businessSystemId,
			String accountId, PaginationParam paginParam) {
		return roleDAO.getRolesOfMultiStage(businessSystemId, accountId, paginParam);
	}
	
	@Override
	public PaginationObject<Role> getCommonRolePaginationObject(PaginationParam paginParam){
	    return roleDAO.getCommonRolePaginationObject(paginParam);        
	}

	@Override
	public List<Role> getSinglePermissionRolesByRoleName(List<String> roleNames) {
		return null;
	}
	
	@Override
	public Role getSuperAdminRole(){
		return roleDAO.getSuperAdminRole();
	}

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Role saveCommonRole(Role role, String appResourceStrs) {
        role.setEnabled(true);
        role = roleDAO.save(role);
        // Entries are comma-separated and shaped segment:resourceId:action, and each needs three
        // colon parts or the index access throws. E.g. X:r1:view links resource r1 with permission
        // function:X:view. Grants take the role's record date rather than the current time.
        String[] appResourceStr = StringUtils.isNotEmpty(appResourceStrs) ? appResourceStrs.split(",") : null;
        Set<AppResourceGrant> appResourceGrants = new HashSet<AppResourceGrant>();
        if (appResourceStr != null && appResourceStr.length > 0) {
            for (String resourceStrs : appResourceStr) {
                String[] resourceStr = resourceStrs.split(":");
                AppResourceGrant appResourceGrant = new AppResourceGrant();
                AppResource appResource = appResourceDAO.get(resourceStr[1]);
                appResourceGrant.setAppResource(appResource);
                appResourceGrant.setRole(role);
                appResourceGrant.setPermission("function" + ":" + resourceStr[0] + ":" + resourceStr[2]);
                appResourceGrant.setRecorder(role.getRecorder());
                appResourceGrant.setRecordDate(role.getRecordDate());
                appResourceGrants.add(appResourceGrant);
            }
        }
        appResourceGrantDAO.save(appResourceGrants);
        return role;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Role updateCommonRole(Role role, String appResourceStrs) {
        // Uses the same entry format and three-part requirement as saveCommonRole.
        String[] appResourceStr = StringUtils.isNotEmpty(appResourceStrs) ? appResourceStrs.split(",") : null;
        Set<AppResourceGrant> appResourceGrants = new HashSet<AppResourceGrant>();
        if (appResourceStr != null && appResourceStr.length > 0) {
            for (String resourceStrs : appResourceStr) {
                String[] resourceStr = resourceStrs.split(":");
                AppResourceGrant appResourceGrant = new AppResourceGrant();
                AppResource appResource = appResourceDAO.get(resourceStr[1]);
                appResourceGrant.setAppResource(appResource);
                appResourceGrant.setRole(role);
                appResourceGrant.setPermission("function" + ":" + resourceStr[0] + ":" + resourceStr[2]);
                appResourceGrant.setRecorder(role.getRecorder());
                appResourceGrant.setRecordDate(role.getRecordDate());
                appResourceGrants.add(appResourceGrant);
            }
        }
        // Every stored application grant of the role is deleted before the parsed set is saved, so
        // a null or empty list leaves the role with no application grants; the role is not
        // re-enabled here.
        appResourceGrantDAO.deleteByRoleId(role.getId());
        if (appResourceGrants.size() > 0) {
            appResourceGrantDAO.save(appResourceGrants);
        }
        return roleDAO.update(role);
    }

	@Override
	public PaginationObject<Role> getAuthStrategyRolePaginationObject(
			String businessSystemId,PaginationParam paginParam) {
		return roleDAO.getAuthStrategyRolePaginationObject(businessSystemId,paginParam);
	}

	@Override
	public PaginationObject<Role> getNoAuthStrategyRolePaginationObject(
			String businessSystemId, PaginationParam paginParam) {
		return roleDAO.getNoAuthStrategyRolePaginationObject(businessSystemId,paginParam);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void updateAuthStrtegyRole(String... roleIds) {
		Role role = null;
		// Each id must name an existing role, or setting the flag on the null result throws.
		for(int i=0;i<roleIds.length;i++){
			role = roleDAO.get(roleIds[i]);
			//标志是否是授权策略角色
			role.setIsAuthStrategy(true);
			roleDAO.update(role);
		}
		
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void deleteAuthStrtegyRoleByID(String roleId) {
		Role role = roleDAO.get(roleId);
		//取消授权策略角色的标志位
		role.setIsAuthStrategy(false);
		
		//删除该角色的配置记录
		List<RoleAuthConfig> temp = new ArrayList<RoleAuthConfig>();
		// The configs are copied to a separate list first, so removeAll and the DAO remove work on
		// a fixed snapshot instead of the set being emptied.
		Set<RoleAuthConfig> racSet = role.getRoleAuthConfigs();
		for(RoleAuthConfig rac:racSet){
			temp.add(rac);
		}
		racSet.removeAll(temp);
		authConfigDAO.remove(temp);
		roleDAO.update(role);
		
	}

	@Override
	public PaginationObject<Role> getConfigRolePaginationObject(String roleId,
			String businessSystemId, PaginationParam paginParam) {
		return roleDAO.getConfigRolePaginationObject(roleId,businessSystemId, paginParam);
	}
	
	@Override
    public PaginationObject<Role> getRolePaginationObjectByParams4HQL(Map<String,Object> parameters,
            String businessSystemId,String roleId, String flag,PaginationParam paginationParam) {
        return roleDAO.getRolePaginationObjectByParams4HQL(parameters,businessSystemId,roleId,flag,paginationParam);
    }

	/**
	 * These accessors let the optional role4UpdateDAO be supplied when no bean is autowired.
	 */
	public IRole4UpdateDAO getRole4UpdateDAO() {
		return role4UpdateDAO;
	}

	public void setRole4UpdateDAO(IRole4UpdateDAO role4UpdateDAO) {
		this.role4UpdateDAO = role4UpdateDAO;
	}

	
	
}

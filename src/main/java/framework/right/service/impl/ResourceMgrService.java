/*
 * Manages permission resources (app, entity, property and layer resources) by delegating storage
 * to injected DAOs, and builds TreeModel permission trees for authorization screens. Tree builders
 * load a business system's resources, often add generated view and exec child nodes, and mark
 * nodes selected by matching grant rows or permission strings. Some then prune the tree to the
 * nodes a granter or the current user holds, plus their ancestors. saveUserAuth rewrites an
 * account's roles and its per-system type "4" role with app, entity and layer grants. Many methods
 * read the logged-in user through AccountHelper or the Shiro session, so a subject must be bound
 * to the calling thread.
 */
package framework.right.service.impl;

import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.common.tools.FrameworkConstants;
import framework.common.tools.ext.ListUtils;
import framework.common.tree.domain.TreeModel;
import framework.right.annotation.ResourceType;
import framework.right.dao.IAccountDAO;
import framework.right.dao.IAppResourceDAO;
import framework.right.dao.IAppResourceGrantDAO;
import framework.right.dao.IBusinessSystemDAO;
import framework.right.dao.IEntityResourceDAO;
import framework.right.dao.IEntityResourceGrantDAO;
import framework.right.dao.ILayerResourceDAO;
import framework.right.dao.ILayerResourceGrantDAO;
import framework.right.dao.IPropertyResourceDAO;
import framework.right.dao.IRoleDAO;
import framework.right.domain.Account;
import framework.right.domain.AppResource;
import framework.right.domain.AppResourceGrant;
import framework.right.domain.BusinessSystem;
import framework.right.domain.EntityResource;
import framework.right.domain.EntityResourceGrant;
import framework.right.domain.LayerResource;
import framework.right.domain.LayerResourceGrant;
import framework.right.domain.PropertyResource;
import framework.right.domain.Role;
import framework.right.domain.VBussModuleAppResource;
import framework.right.service.IBusinessSystemMgrService;
import framework.right.service.IResourceMgrService;
import framework.right.utils.AccountHelper;
import framework.right.utils.UserView;
import framework.right.vo.ResourceVO;
import framework.right.vo.RoleVO;
import framework.right.vo.UserViewAccountVO;
import framework.web.ui.UIComponents;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.apache.shiro.SecurityUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>Title: 资源管理类</p>
 *
 */
@Service
public class ResourceMgrService implements IResourceMgrService {

    @Resource
    private IAppResourceDAO appResourceDAO;
    @Resource
    private IAccountDAO accountDAO;

    @Resource
    private IRoleDAO roleDAO;

    @Resource
    private IPropertyResourceDAO propertyResourceDAO;


    @Resource
    private ILayerResourceDAO layerResourceDAO;


    @Resource
    private IEntityResourceDAO entityResourceDAO;


    @Resource
    private IAppResourceGrantDAO appResourceGrantDAO;

    @Resource
    private IEntityResourceGrantDAO entityResourceGrantDAO;

    @Resource
    private ILayerResourceGrantDAO layerResourceGrantDAO;


    @Resource
    private IBusinessSystemDAO businessSystemDAO;

    @Resource
    private IBusinessSystemMgrService businessSystemMgrService;

    /**
     * 根据代码和业务ID进行查询候选的资源节点
     *
     * @param code     代码
     * @param systemId 业务系统ID
     * @return
     */
    @Override
    public List<AppResource> getCopyAppResourceList(String code, String systemId) {
        return appResourceDAO.getCopyAppResourceList(code, systemId);
    }

    /**
     * 根据父资源ID获取下一级资源集合.
     *
     * @param parentId 父资源ID
     * @return
     */
    @Override
    public List<AppResource> getAppResourceListByParentId(String parentId) {
        return appResourceDAO.getAppResourceByParentId(parentId);
    }

    /**
     * 保存功能资源节点
     *
     * @param appResource 需要添加的资源对象
     * @param parentId    父资源节点
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public AppResource saveFunctionResource(AppResource appResource, String parentId) {
        // The node is always stored enabled, and any parent already on the object is dropped, so
        // parentId alone decides the parent.
        appResource.setEnabled(true);
        appResource.setParent(null);

        if (StringUtils.isNotEmpty(parentId)) {
            // parentId must name an existing resource, because the result of get is dereferenced
            // on the next lines; a missing parent fails the call and rolls the transaction back.
            AppResource parent = appResourceDAO.get(parentId);
            appResource.setParent(parent);
            // The layer order comes from createLayerOrder, keyed by the parent's ID, or by null
            // for a top-level node.
            appResource.setLayerOrder(appResourceDAO.createLayerOrder(appResource.getParent().getId()));
        } else {
            appResource.setLayerOrder(appResourceDAO.createLayerOrder(null));
        }
        // initProperty is called only once the parent and layer order are in place, right before
        // the insert.
        appResource.initProperty();
        return appResourceDAO.save(appResource);
    }

    /**
     * 保存操作资源节点
     *
     * @param appResource
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public AppResource saveOperationResource(AppResource appResource, String functionResourceId) {
        // Sets type "2" and reuses the function-resource path, which neither reads nor resets the
        // type, so the value reaches the insert. The self-call runs inside the transaction already
        // opened here.
        appResource.setType("2");
        return saveFunctionResource(appResource, functionResourceId);
    }

    /**
     * 修改功能资源节点
     *
     * @param appResource 需要变更的资源对象
     * @return
     */

    @Transactional(rollbackFor = Exception.class)
    @Override
    public AppResource updateFunctionResource(AppResource appResource) {
        return appResourceDAO.update(appResource);
    }

    /**
     * 修改操作资源节点
     *
     * @param appResource 需要变更的资源对象
     * @return
     */

    @Transactional(rollbackFor = Exception.class)
    @Override
    public AppResource updateOperationResource(AppResource appResource) {
        return appResourceDAO.update(appResource);
    }

    /**
     * 根据资源ID删除资源
     *
     * @param resourceIds 资源Ids
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void deleteAppResourceByIds(String... resourceIds) {
        // Children are deleted before their parent. For each type "1" resource the method recurses
        // into every child returned by getAppResourceByParentId, so a chain A→B→C is removed as C,
        // then B, then A. Resources of any other type are deleted without looking for children.
        List<AppResource> entities = new ArrayList<AppResource>();

        for (String resourceId : resourceIds) {
            AppResource appResource = appResourceDAO.get(resourceId);

            if (appResource != null && "1".equals(appResource.getType())) {
                List<AppResource> list = appResourceDAO.getAppResourceByParentId(appResource.getId());
                if (list != null && list.size() > 0) {
                    for (AppResource child : list) {
                        deleteAppResourceByIds(child.getId());
                    }
                }
            }
            // A null lookup result is still added to the list; the delete loop below skips nulls.
            entities.add(appResource);
        }
        for (AppResource appResource : entities) {
            if (appResource != null) {
                Map<String, Object> parameters = new HashMap<String, Object>();
                parameters.put("id", appResource.getId());

                // Each resource is deleted by ID through a named query, one statement per
                // resource. With several IDs, all recursive child deletions finish before any of
                // the top-level resources is deleted.
                appResourceDAO.executeNamedQuery("appResourceDAO.deleteappResource", parameters);
            }
        }


    }

    /**
     * 保存实体资源节点
     *
     * @param entityResource
     * @param propertyResourceList 实体资源字段集合
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public EntityResource saveEntityResource(EntityResource entityResource, List<PropertyResource> propertyResourceList) {
        // The entity is saved first so that each property can point at the returned instance. A
        // null property list saves the entity alone.
        EntityResource returnObj = entityResourceDAO.save(entityResource);
        if (propertyResourceList != null) {
            for (PropertyResource propertyResource : propertyResourceList) {
                propertyResource.setEntityResource(returnObj);
                propertyResourceDAO.save(propertyResource);
            }
        }
        return returnObj;
    }

    @Override
    public EntityResource saveEntityResource(Class entityClass) {
        return null;
    }

    @Transactional(rollbackFor = Exception.class)
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public EntityResource updateEntityResource(EntityResource entityResource, List<PropertyResource> propertyResourceList) {

        return null;
    }

    /**
     * @param entityResource 实体
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public EntityResource updateEntityResource(EntityResource entityResource) {
        return entityResourceDAO.update(entityResource);
    }

    /**
     * 根据实体资源ID删除实体资源及其关联属性
     *
     * @param resourceIds 需要删除的资源ID
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void deleteEntityResourceByIds(String... resourceIds) {
        List<EntityResource> entities = new ArrayList<EntityResource>();

        for (String resourceId : resourceIds) {
            // Every ID must resolve, since the entity is dereferenced at once. Its property
            // resources are removed before the entity itself, so no property is left pointing at a
            // removed entity.
            EntityResource entityResource = entityResourceDAO.get(resourceId);
            List<PropertyResource> childList = propertyResourceDAO.getPropertyResourceByEntityId(entityResource.getId());
            if (childList != null && childList.size() > 0) {
                propertyResourceDAO.remove(childList);
            }
            entities.add(entityResource);
        }
        // All entities go to one batch remove after their properties are gone.
        entityResourceDAO.remove(entities);
    }


    @Override
    public void deleteEntityResourceByIds(Class... clazzes) {

    }

    /**
     * 保存实体属性资源节点
     *
     * @param propertyResource
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public PropertyResource savePropertyResource(PropertyResource propertyResource) {
        return propertyResourceDAO.save(propertyResource);
    }

    /**
     * 修改实体属性资源节点
     *
     * @param propertyResource
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public PropertyResource updatePropertyResource(PropertyResource propertyResource) {
        return propertyResourceDAO.update(propertyResource);
    }

    /**
     * 删除实体属性资源节点
     *
     * @param resourceIds
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void deletePropertyResourceByIds(String... resourceIds) {
        List<PropertyResource> entities = new ArrayList<PropertyResource>();
        for (String resourceId : resourceIds) {
            // There is no existence check; whatever get returns is passed to the batch remove.
            PropertyResource propertyResource = propertyResourceDAO.get(resourceId);
            entities.add(propertyResource);
        }
        propertyResourceDAO.remove(entities);

    }


    @Override
    public LayerResource saveLayerResourceByOrganization(Boolean isContainDept) {
        return null;
    }


    /**
     * 保存框架内部层级资源
     *
     * @param layerResource
     * @return insert layer resource to database
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public LayerResource saveLayerResource(LayerResource layerResource) {
        // New layer resources are forced enabled and stamped with record and modify dates taken at
        // save time.
        layerResource.setEnabled(true);

        layerResource.setRecordDate(new Date());
        layerResource.setModifyDate(new Date());

        // The saved instance returned by the DAO replaces the argument and is what the caller gets
        // back.
        layerResource = layerResourceDAO.save(layerResource);
        return layerResource;
    }

    /**
     * 修改框架内部层级资源
     *
     * @param layerResource
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public LayerResource updateLayerResource(LayerResource layerResource) {
        return layerResourceDAO.update(layerResource);
    }

    /**
     * 根据层级资源ID删除层级资源
     *
     * @param resourceIds
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void deleteLayerResourceByIds(String... resourceIds) {
        List<LayerResource> entities = new ArrayList<LayerResource>();
        for (String resourceId : resourceIds) {
            // Each ID must resolve, since the result is dereferenced. Only the children that
            // getLayerResourcesByParentId returns for that resource are added, with no recursion,
            // and they come before their parent in the single batch remove.
            LayerResource layerResource = layerResourceDAO.get(resourceId);

            List<LayerResource> list = layerResourceDAO.getLayerResourcesByParentId(layerResource.getId());
            if (list != null && list.size() > 0) {
                entities.addAll(list);
            }
            entities.add(layerResource);
        }
        layerResourceDAO.remove(entities);

    }

    /**
     * 根据功能资源ID获取功能资源对象
     *
     * @param resourceId
     * @return
     */
    @Override
    public AppResource getAppResourceById(String resourceId) {
        return appResourceDAO.get(resourceId);
    }

    /**
     * 根据实体资源ID获取实体资源对象
     *
     * @param resourceId
     * @return
     */
    @Override
    public EntityResource getEntityResourceById(String resourceId) {
        return this.entityResourceDAO.get(resourceId);
    }

    @Override
    public EntityResource getEntityResourceByCode(String code) {
        // Returns the first entity that the named query finds for the code, or null when the list
        // is empty.
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("code", code);
        List<EntityResource> l = this.entityResourceDAO.findByNamedQuery("EntityResourceDAO.getEntityResourceByCode", parameters);
        if (!l.isEmpty())
            return l.get(0);
        return null;
    }

    /**
     * 根据实体属性资源ID获取实体属性资源对象
     *
     * @param resourceId
     * @return
     */
    @Override
    public PropertyResource getPropertyResourceById(String resourceId) {

        return this.propertyResourceDAO.get(resourceId);
    }

    @Override
    public PropertyResource getPropertyResourceByCode(String code) {
        return this.propertyResourceDAO.getPropertyResourceByCode(code);
    }


    /**
     * 根据层级资源ID获取层级资源对象
     *
     * @param resourceId
     * @return
     */
    @Override
    public LayerResource getLayerResourceById(String resourceId) {
        return layerResourceDAO.get(resourceId);
    }

    @Override
    public AppResource getAppResourceByCode(String code) {
        return this.appResourceDAO.getAppResourceByCode(code);
    }

    @Override
    public AppResource getAppResourceByContent(String content) {
        return this.appResourceDAO.getAppResourceByContent(content);
    }

    @Override
    public List<AppResource> getAppResourceByTypes(String types) {
        return this.appResourceDAO.getAppResourceByTypes(types);
    }

    @Override
    public List<AppResource> getAppResourceByTypes(String types, String businessSystemCode) {
        return this.appResourceDAO.getAppResourceByTypes(types, businessSystemCode);
    }

    @Override
    public List<LayerResource> getLayerResourceByBusinessSystemCode(String code) {
        return this.layerResourceDAO.getLayerResourceByBusinessSystemCode(code);
    }

    @Override
    public List<LayerResource> getLayerResourceList() {
        return this.layerResourceDAO.getLayerResourceList();
    }

    @Override
    public List<LayerResource> getLayerResourceList(String businessSystemCode) {
        return this.layerResourceDAO.getLayerResourceList(businessSystemCode);
    }

    @Override
    public List<EntityResource> getEntityResourceByBusinessSystemCode(String code) {
        return this.entityResourceDAO.getEntityResourceByBusinessSystemCode(code);
    }

    @Override
    public EntityResource getLastestEntityResourceByBusinessSystemCode(String code) {

        return this.entityResourceDAO.getLastestEntityResourceByBusinessSystemCode(code);
    }

    @Override
    public List<PropertyResource> getPropertyResourceByBusinessSystemCode(String code) {

        return this.propertyResourceDAO.getPropertyResourceByBusinessSystemCode(code);
    }

    @Override
    public PropertyResource getLastestChildByEntityId(String entityId) {
        // Returns whatever the DAO lists first for the entity, or null for a null or empty list;
        // which property that is depends on the query's ordering.
        List<PropertyResource> list = this.propertyResourceDAO.getPropertyResourceByEntityId(entityId);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public List<AppResource> getAppResourceListByPermissionId(String permissId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        // The permission ID is bound under the name "permission" for the named query.
        parameters.put("permission", permissId);
        return appResourceDAO.findByNamedQuery("appResourceDAO.getAppResourceListByPermission", parameters);
    }

    /**
     * 根据角色ID集合获取拥有该角色权限的功能资源列表
     *
     * @param roleId
     * @return
     */
    @Override
    public List<AppResource> getAppResourceListByRoleId(String roleId) {
        return appResourceDAO.getAppResourceListByRoleId(roleId);
    }

    /**
     * 根据帐户ID集合获取拥有该帐户权限的功能资源列表(含操作权限)
     *
     * @param accountId 帐号ID集合
     * @return
     */
    @Override
    public List<AppResource> getAppResourceListByAccountId(String accountId) {

        return appResourceDAO.getAppResourceListByAccountId(accountId);
    }

    /**
     * 获取所有的功能资源,包括功能资源和操作资源
     *
     * @return
     */
    @Override
    public List<AppResource> getAppResourceList() {
        Map<String, Object> map = new HashMap<String, Object>();
        return appResourceDAO.getAppResourceList();
    }

    /**
     * 根据资源名称获取功能资源
     *
     * @param resourceName 资源名称
     * @return
     */
    @Override
    public List<AppResource> getAppResourceListByName(String resourceName) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        // The name is bound with '%' appended, so "user" becomes "user%". A null name becomes the
        // text "null%" through string concatenation.
        parameters.put("resourceName", resourceName + '%');
        return this.appResourceDAO.findByNamedQuery("appResourceDAO.getAppResourceListByName", parameters);
    }


    /**
     * 根据资源名称获取功能资源
     *
     * @param resourceName 资源名称
     * @return
     */
    @Override
    public PaginationObject<AppResource> getAppResourceListByName(String resourceName, PaginationParam paginParam) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("resourceName", resourceName + '%');
        // Uses the same parameter and named query as the unpaged overload, paged by paginParam.
        return appResourceDAO.findPaginationObjectByNamedQuery("appResourceDAO.getAppResourceListByName", parameters, paginParam);
    }

    @Override
    public PaginationObject<AppResource> getAppResourceListByNameAndBusinessSystemCode(String resourceName, String businessSystemCode, PaginationParam paginParam) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        // Binds the same '%'-suffixed name plus the business system code, and uses a separate
        // named query.
        parameters.put("resourceName", resourceName + '%');
        parameters.put("businessSystemCode", businessSystemCode);
        return appResourceDAO.findPaginationObjectByNamedQuery("appResourceDAO.getAppResourceListByNameAndBusinessSystemCode4View", parameters, paginParam);
    }

    @Override
    public PaginationObject<AppResource> getAppResourceListByParams4HQL(Map<String, Object> parameters, PaginationParam paginParam) {
        return this.appResourceDAO.getAppResourceListByParams4HQL(parameters, paginParam);
    }

    @Override
    public List<TreeModel> getAppResourcePermissionTreeListByPermisIds(String permisIds) {
        return appResourceDAO.getAppResourcePermissionTreeListByPermisIds(permisIds);
    }

    @Override
    public List<TreeModel> getEntityResourcePermissionTreeListByPermisIds(
            String permisIds) {
        // Builds the entity tree for the session's current system without a role, then overrides
        // every node's selection from the comma list: a node is selected when its content or its
        // ID is listed. StringUtils.split drops empty tokens, so "a,,b" yields a and b.
        return selectTreeModels(getEntityResourceTree(null, AccountHelper.getUserView().getCurSystemId()), Arrays.asList(StringUtils.split(permisIds, ",")));
    }

    @Override
    public List<TreeModel> getLayerResourcePermissionTreeListByPermisIds(
            String permisIds) {
        // Layer permission strings are reduced to layer codes before selection. For example,
        // "partition:L01:exec" selects the node whose content or ID is "L01".
        return selectTreeModels(layerResourceDAO.getLayerResourceTreeList(AccountHelper.getUserView().getCurSystemId()), layerCodes(Arrays.asList(StringUtils.split(permisIds, ","))));
    }


    /**
     * 根据角色ID获取所有的功能资源权限树,包括功能资源和具体权限,如被角色选择,则设置为选中状态
     *
     * @param roleId 角色ID
     * @return
     */
    @Override
    public List<TreeModel> getAppResourcePermissionTreeListByRoleId(String roleId) {
        return appResourceDAO.getAppResourcePermissionTreeListByRoleId(roleId);
    }

    @Override
    public List<TreeModel> getAppResourcePermissionTreeListByRoleId(
            String roleId, String granterId) {
        // The role's business system scopes both the granter's grants and the admin check inside
        // getAccountPermissionTree.
        String businessSystemId = roleDAO.get(roleId).getBusinessSystem().getId();
        List<TreeModel> treeModels = getAppResourcePermissionTreeListByRoleId(roleId);
        // The DAO marks the role's own nodes as selected. selectedIds captures those IDs before
        // getAccountPermissionTree runs, because its selectTreeModels calls overwrite every flag.
        return getAccountPermissionTree(treeModels, selectedIds(treeModels), granterId, getAppResourceIds(granterId, businessSystemId), businessSystemId);
    }

    @Override
    public List<TreeModel> getEntityResourcePermissionTreeListByRoleId(
            String roleId) {
        // The entity tree is built for the role's own business system, and the role's entity
        // grants mark the selected nodes.
        return getEntityResourceTree(roleId, roleDAO.get(roleId).getBusinessSystem().getId());
    }

    @Override
    public List<TreeModel> getEntityResourcePermissionTreeListByRoleId(
            String roleId, String granterId) {
        String businessSystemId = roleDAO.get(roleId).getBusinessSystem().getId();
        List<TreeModel> treeModels = getEntityResourceTree(roleId, businessSystemId);
        // The role's nodes are passed as IDs, while the granter's holdings are entity permission
        // strings; selectTreeModels accepts both because it matches either content or ID.
        return getAccountPermissionTree(treeModels, selectedIds(treeModels), granterId, getEntityPermissions(granterId, businessSystemId), businessSystemId);
    }

    @Override
    public List<TreeModel> getLayerResourceTreeList(String code) {
        return layerResourceDAO.getLayerResourceTreeList(code);
    }


    @Override
    public List<TreeModel> getLayerResourcePermissionTreeListByRoleId(
            String roleId) {
        // A node is selected when its content or ID is one of the layer codes extracted from the
        // role's layer grants.
        return selectTreeModels(layerResourceDAO.getLayerResourceTreeList(roleDAO.get(roleId).getBusinessSystem().getId()),
                grantedLayerCodes(layerResourceGrantDAO.getLayerResourceGrantByRoleId(roleId)));
    }

    @Override
    public List<TreeModel> getLayerResourcePermissionTreeListByRoleId(
            String roleId, String granterId) {
        List<TreeModel> treeModels = getLayerResourcePermissionTreeListByRoleId(roleId);
        // The granter's layer grants are looked up by account with no system filter, while the
        // admin check uses the role's system.
        return getAccountPermissionTree(treeModels, selectedIds(treeModels), granterId,
                grantedLayerCodes(layerResourceGrantDAO.getLayerResourceGrantByAccountId(granterId)), roleDAO.get(roleId).getBusinessSystem().getId());
    }

    /**
     * 根据帐号ID获取所有的功能资源权限树,包括功能资源和具体权限,如被帐号选择,则设置为选中状态
     *
     * @param accountId 帐号ID
     */
    @Override
    public List<TreeModel> getAppResourcePermissionTreeListByAccountId(String accountId) {
        return appResourceDAO.getAppResourcePermissionTreeListByAccountId(accountId);
    }


    @Override

    public List<TreeModel> getAppResourcePermissionTreeListByAccountId(String accountId, String granterId) {
        // The business system comes from the current session, not from the account being edited.
        String businessSystemId = AccountHelper.getUserView().getCurSystemId();
        List<TreeModel> treeModels = getAppResourcePermissionTreeListByAccountId(accountId);
        return getAccountPermissionTree(treeModels, selectedIds(treeModels), granterId, getAppResourceIds(granterId, businessSystemId), businessSystemId);
    }


    /**
     * 根据帐号ID及所属系统ID获取系统下的资源权限树
     *
     * @param accountId        帐号ID
     * @param businessSystemId 业务系统ID
     * @return
     */
    @Override

    public List<TreeModel> getAppResourcePermissionTreeListByAccountIdAndSysId(String accountId, String businessSystemId) {
        Map<String, Object> param1 = new HashMap<String, Object>();
        param1.put("businessSystemId", businessSystemId);
        Map<String, Object> param2 = new HashMap<String, Object>();
        param2.put("businessSystemId", businessSystemId);
        // Each row is read by position: 0 ID, 1 name, 2 parent ID, 3 type, 4 content, 5 value.
        // getResultTreeList later appends position 6 as the selected flag.
        List<Object[]> sysResourceList = appResourceDAO.getAppResourcePermissionTreeListBySysId(businessSystemId);
        List<Object[]> viewExecList = new ArrayList<Object[]>();
        for (Object[] objects : sysResourceList) {
            viewExecList.add(objects);
            // Rows of type "2" or "3" get two children of type 4, view and exec. Each has a random
            // ID, the row as parent, the row's content suffixed ":view" or ":exec", and the row's
            // value, so content "function:R1" yields "function:R1:view" and "function:R1:exec".
            // viewExecList is built once, so both selection passes below see the same random IDs.
            if (String.valueOf(objects[3]).equals("2") || String.valueOf(objects[3]).equals("3")) {
                Object[] objsView = new Object[6];
                objsView[0] = UUID.randomUUID().toString();
                objsView[1] = "查看";
                objsView[2] = objects[0];
                objsView[3] = 4;
                objsView[4] = objects[4] + ":" + "view";
                objsView[5] = objects[5];
                Object[] objsExec = new Object[6];
                objsExec[0] = UUID.randomUUID().toString();
                objsExec[1] = "执行";
                objsExec[2] = objects[0];
                objsExec[3] = 4;
                objsExec[4] = objects[4] + ":" + "exec";
                objsExec[5] = objects[5];
                viewExecList.add(objsView);
                viewExecList.add(objsExec);
            }
        }
        List<Object[]> userAuthList = null;
        List<Object[]> resultList = null;
        Map<String, TreeModel> treeMap = new HashMap<String, TreeModel>();
        List<TreeModel> treeModels = new ArrayList<TreeModel>();
        UserView ue = AccountHelper.getUserView();
        UserViewAccountVO account = ue.getUser();
        // When the current user is a super admin but not an admin of this system, the tree is cut
        // down to the nodes selected by the current user's own grants, plus all their ancestors. A
        // HashSet collects them, so the result does not keep the DAO's row order.
        if (ue.hasSuperAdmin() && ue.getSystemAdmin(businessSystemId) == null) {
            param2.put("accountId", account.getId());
            userAuthList = appResourceDAO.findUntypedByNamedQuery("appResourceDAO.getAppResourcePermisionsByAccountId", param2);
            resultList = getResultTreeList(viewExecList, userAuthList);
            for (Object[] objects : resultList) {
                TreeModel treeModel = new TreeModel();
                treeModel.setId(objects[0].toString());
                treeModel.setName(objects[1].toString());
                treeModel.setParentId(objects[2] == null ? null : objects[2].toString());
                treeModel.setType(objects[3].toString());
                treeModel.setContent(objects[4] == null ? null : objects[4].toString());
                treeModel.setValue(objects[5] == null ? null : objects[5].toString());
                treeModel.setSelected(Boolean.valueOf(objects[6].toString()));
                treeMap.put(treeModel.getId(), treeModel);
            }
            Set<TreeModel> s = new HashSet<TreeModel>();
            for (String treeModelId : treeMap.keySet()) {
                if (treeMap.get(treeModelId).getSelected()) {
                    s.add(treeMap.get(treeModelId));
                    recursionTreeModels(treeMap, s, treeMap.get(treeModelId));
                }
            }
            treeModels.addAll(s);
        } else {
            // Otherwise userAuthList is still null, so every node starts unselected and the full
            // tree is returned in row order.
            resultList = getResultTreeList(viewExecList, userAuthList);
            for (Object[] objects : resultList) {
                TreeModel treeModel = new TreeModel();
                treeModel.setId(objects[0].toString());
                treeModel.setName(objects[1].toString());
                treeModel.setParentId(objects[2] == null ? null : objects[2].toString());
                treeModel.setType(objects[3].toString());
                treeModel.setContent(objects[4] == null ? null : objects[4].toString());
                treeModel.setValue(objects[5] == null ? null : objects[5].toString());
                treeModel.setSelected(Boolean.valueOf(objects[6].toString()));
                treeMap.put(treeModel.getId(), treeModel);
                treeModels.add(treeModel);
            }
        }
        userAuthList = new ArrayList<Object[]>();
        // The second pass recomputes selection from the target account's grants in this system. It
        // writes the flags through treeMap onto the same TreeModel instances that treeModels
        // holds.
        param2.put("accountId", accountId);
        userAuthList = appResourceDAO.findUntypedByNamedQuery("appResourceDAO.getAppResourcePermisionsByAccountId", param2);
        resultList = getResultTreeList(viewExecList, userAuthList);
        for (Object[] objects : resultList) {
            if (treeMap.get(objects[0].toString()) != null) {
                treeMap.get(objects[0].toString()).setSelected(Boolean.valueOf(objects[6].toString()));
            }
        }
        return treeModels;
    }

    /**
     * 查询服务
     *
     * @param accountId
     * @param treeId
     * @return
     */
    @Override
    public List<TreeModel> getServiceResourceTreeListByAccountIdAndSysId(String accountId, String treeId) {

        Account ac = this.accountDAO.get(accountId);

        UserView ue = AccountHelper.getUserView();
        UserViewAccountVO account = ue.getUser();
        //业务系统管理员
        if (ac == null || ac.getIsSystem().equals(false) || !ac.getType().equals(Account.ACCOUNT_TYPE_APP)) {
            // Returns an empty tree unless the target account exists, is flagged as system, and
            // has type ACCOUNT_TYPE_APP.
            return new ArrayList<TreeModel>();
        }
        Map<String, Object> param1 = new HashMap<String, Object>();
        param1.put("treeId", treeId);
        Map<String, Object> param2 = new HashMap<String, Object>();
        param2.put("businessSystemId", treeId);

        List<VBussModuleAppResource> serviceResources = new ArrayList<VBussModuleAppResource>();
        // A super admin gathers the service resources of every business system. Any other user
        // gets those of the systems they administer, plus treeId's resources when they do not
        // administer it but their own account is flagged system and is not of the app type.
        if (ue.hasSuperAdmin()) {
            List<VBussModuleAppResource> sysResourceListN = new ArrayList<VBussModuleAppResource>();
            List<BusinessSystem> li = businessSystemDAO.getAllSystem();
            if (li != null) {
                for (BusinessSystem businessSystem : li) {
                    sysResourceListN = appResourceDAO.getSeverceAppResourceByBusinessId(businessSystem.getId());
                    serviceResources.addAll(sysResourceListN);
                }
            }

        } else {
            List<VBussModuleAppResource> sysResourceListN = new ArrayList<VBussModuleAppResource>();
            List<BusinessSystem> li = businessSystemDAO.getAllSystem();
            if (li != null) {
                for (BusinessSystem businessSystem : li) {
                    if (ue.getSystemAdmin(businessSystem.getId()) != null) {
                        sysResourceListN = appResourceDAO.getSeverceAppResourceByBusinessId(businessSystem.getId());
                        serviceResources.addAll(sysResourceListN);
                    }
                }
            }
            if (ue.getSystemAdmin(treeId) == null && account.getIsSystem().equals(true) && !account.getType().equals(Account.ACCOUNT_TYPE_APP)) {
                sysResourceListN = appResourceDAO.getSeverceAppResourceByBusinessId(treeId);
                serviceResources.addAll(sysResourceListN);
            }
        }


        List<VBussModuleAppResource> list = new ArrayList<VBussModuleAppResource>();
        if (serviceResources != null && serviceResources.size() > 0) {

            // Each service resource's content is set to its ID plus ":exec" and its children are
            // cleared to an empty list. It is followed in the list by a type-4 child named 执行,
            // with a random ID, the same content and the same value.
            for (VBussModuleAppResource e : serviceResources) {
                VBussModuleAppResource objects = e;
                objects.setContent(objects.getId() + ":" + "exec");
                VBussModuleAppResource excute = new VBussModuleAppResource();
                excute.setId(UUID.randomUUID().toString());
                excute.setName("执行");
                excute.setValue(objects.getValue());
                excute.setType(VBussModuleAppResource.TYPE_4);
                excute.setContent(objects.getId() + ":" + "exec");
                excute.setParentId(objects.getId());

                List<VBussModuleAppResource> li = new ArrayList<VBussModuleAppResource>();
                objects.setChildren(li);
                list.add(e);
                list.add(excute);
            }
        }
        List<Object[]> userAuthList = null;
        List<VBussModuleAppResource> resultList = null;
        Map<String, TreeModel> treeMap = new HashMap<String, TreeModel>();
        List<TreeModel> treeModels = new ArrayList<TreeModel>();
        // userAuthList is still null here, so every node comes back unselected. The nodes are then
        // converted to TreeModel and back before the grant pass.
        resultList = getResultTreeListByVBussModuleAppResource(list, userAuthList);

        treeModels = UIComponents.transformList(resultList, TreeModel.class);
        list = UIComponents.transformList(treeModels, VBussModuleAppResource.class);
        userAuthList = new ArrayList<Object[]>();
        // The grant pass binds the target account, with treeId as the business system, and only
        // type-4 nodes can become selected.
        param2.put("accountId", accountId);

        userAuthList = appResourceDAO.findUntypedByNamedQuery("appResourceDAO.getAppResourcePermisionsByAccountId", param2);
        resultList = getResultTreeListByVBussModuleAppResource(list, userAuthList);
        treeModels = UIComponents.transformList(resultList, TreeModel.class);
        if (treeModels != null) {
            for (TreeModel treeModel : treeModels) {
                // Nodes that are not type 4 are marked as parents, then any node whose value
                // contains "exec" is set back to non-parent, so the second test wins. A null value
                // would throw here.
                if (!treeModel.getType().equals(VBussModuleAppResource.TYPE_4)) {
                    treeModel.setIsParent(true);
                }
                if (treeModel.getValue().indexOf("exec") != -1) {
                    treeModel.setIsParent(false);
                }
            }
            return treeModels;
        }

        return treeModels;
    }

    private List<Object[]> getResultTreeList(List<Object[]> sysResourceList, List<Object[]> userAuthList) {
        // Rows are copied into 7-slot arrays, so an input row may hold at most 7 values; slot 6
        // becomes the selected flag, false unless a grant matches. A null or empty grant list
        // leaves every row unselected.
        List<Object[]> resultList = new ArrayList<Object[]>();
        for (Object[] sysResource : sysResourceList) {
            Object[] objs = new Object[7];
            System.arraycopy(sysResource, 0, objs, 0, sysResource.length);

            objs[6] = false;
            if (userAuthList != null && userAuthList.size() > 0) {
                for (Object[] userAuth : userAuthList) {
                    // A grant selects the row whose ID equals the grant's resource ID.
                    if (sysResource[0].equals(userAuth[2])) {
                        objs[6] = true;
                    }
                    String auths[] = userAuth[3].toString().split(":");

                    if (sysResource[4] != null) {
                        // A grant also selects a row whose content, up to the first colon, equals
                        // the grant's resource ID, provided the row is not that resource itself
                        // and the grant's permission has view or exec as its third colon part. For
                        // example, a grant on "R1" with permission "function:x:view" selects a row
                        // with content "R1:view". Such a permission needs at least three parts, or
                        // reading auths[2] throws.
                        String resouceStr[] = sysResource[4].toString().split(":");
                        //查看和执行权限过滤 将父亲 变成选中
                        if (userAuth[2].equals(resouceStr[0]) && !userAuth[2].equals(sysResource[0])) {
                            if (auths[2].equals("view")) {
                                objs[6] = true;
                            } else if (auths[2].equals("exec")) {
                                objs[6] = true;
                            }
                        }

                    }
                }
            }

            resultList.add(objs);
        }
        return resultList;
    }

    private void recursionTreeListByVBussModuleAppResource(List<VBussModuleAppResource> rList, VBussModuleAppResource pr) {
        if (pr.getChildren() != null) {
            for (VBussModuleAppResource vBussModuleMenAppResource : pr.getChildren()) {
                rList.add(vBussModuleMenAppResource);
                recursionTreeListByVBussModuleAppResource(rList, vBussModuleMenAppResource);
            }
        } else {
            return;
        }

    }


    @Override
    @SuppressWarnings("unchecked")
    public List<TreeModel> getEntityResourcePermissionTreeListByAccountIdAndSysId(String accountId, String businessSystemId) {
        return selectTreeModels(getEntityResourceTree(null, businessSystemId), getEntityPermissions(accountId, businessSystemId));
    }

    /**
     * 帐号在业务系统下的角色所授的实体资源权限串
     *
     * @param accountId        帐号ID
     * @param businessSystemId 业务系统ID
     * @return
     */
    private List<String> getEntityPermissions(String accountId, String businessSystemId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        // Returns the entity grant permission strings that the named query finds for the account
        // in the given system. Callers pass them to selectTreeModels, which matches them against
        // node content.
        parameters.put("accountId", accountId);
        parameters.put("businessSystemId", businessSystemId);
        return entityResourceGrantDAO.findUntypedByNamedQuery("entityGrantDAO.getPermissionsByAccountId", parameters);
    }

    /**
     * 帐号在业务系统下的角色所授的功能资源ID(功能资源权限树的节点ID)
     *
     * @param accountId        帐号ID
     * @param businessSystemId 业务系统ID
     * @return
     */
    private Set<String> getAppResourceIds(String accountId, String businessSystemId) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        // Collects position 2 of each grant row, the resource ID, which is what tree node IDs are
        // matched against; the set removes duplicates.
        parameters.put("accountId", accountId);
        parameters.put("businessSystemId", businessSystemId);
        List<Object[]> grants = appResourceDAO.findUntypedByNamedQuery("appResourceDAO.getAppResourcePermisionsByAccountId", parameters);
        Set<String> ids = new HashSet<String>();
        for (Object[] grant : grants) {
            ids.add((String) grant[2]);
        }
        return ids;
    }

    /**
     * 树中选中节点的ID
     */
    private static Set<String> selectedIds(List<TreeModel> treeModels) {
        // Takes a snapshot of the currently selected IDs, taken before selectTreeModels overwrites
        // the flags.
        Set<String> ids = new HashSet<String>();
        for (TreeModel treeModel : treeModels) {
            if (treeModel.getSelected()) {
                ids.add(treeModel.getId());
            }
        }
        return ids;
    }

    /**
     * 帐号(或角色)的授权树(同 getAppResourcePermissionTreeListByAccountIdAndSysId): 授权人是超级管理员而不是该业务系统管理员时,
     * 只留授权人拥有的节点及其上级; 帐号拥有的节点设为选中
     *
     * @param treeModels       资源权限树
     * @param contents         帐号拥有的节点内容(权限串或资源编码)或节点ID
     * @param granterId        授权人ID
     * @param granterContents  授权人拥有的节点内容或节点ID
     * @param businessSystemId 业务系统ID
     * @return
     */
    private List<TreeModel> getAccountPermissionTree(List<TreeModel> treeModels, Collection<String> contents, String granterId,
                                                     Collection<String> granterContents, String businessSystemId) {
        // The granter must exist, since it is dereferenced at once. Pruning happens only when the
        // granter is a super admin with no admin entry for this system. The nodes matching
        // granterContents are kept, together with their ancestors, in a LinkedHashSet, each node
        // followed by its ancestors. For a tree R→A→A1 where the granter holds A1, the kept nodes
        // are A1, A and R.
        Account granter = accountDAO.get(granterId);
        if (granter.getSuperAdmin() != null && granter.getSystemAdmin(businessSystemId) == null) {
            Map<String, TreeModel> treeMap = new HashMap<String, TreeModel>();
            for (TreeModel treeModel : treeModels) {
                treeMap.put(treeModel.getId(), treeModel);
            }
            Set<TreeModel> s = new LinkedHashSet<TreeModel>();
            for (TreeModel treeModel : selectTreeModels(treeModels, granterContents)) {
                if (treeModel.getSelected()) {
                    s.add(treeModel);
                    recursionTreeModels(treeMap, s, treeModel);
                }
            }
            // The pruned tree replaces the input list, in the set's insertion order.
            treeModels = new ArrayList<TreeModel>(s);
        }
        // Selection is always reset from contents at the end, so the granter-based flags used for
        // pruning never reach the caller.
        return selectTreeModels(treeModels, contents);
    }

    /**
     * 节点内容或节点ID在 contents 中的节点设为选中, 其余不选
     */
    private static List<TreeModel> selectTreeModels(List<TreeModel> treeModels, Collection<String> contents) {
        // Rewrites selection on the given instances in place and returns the same list. A node is
        // selected when either its content or its ID is in contents, which lets callers mix
        // permission strings, codes and IDs.
        for (TreeModel treeModel : treeModels) {
            treeModel.setSelected(contents.contains(treeModel.getContent()) || contents.contains(treeModel.getId()));
        }
        return treeModels;
    }

    /**
     * 层级资源授权所及的层级资源编码
     */
    private static Set<String> grantedLayerCodes(List<LayerResourceGrant> grants) {
        // Reads each grant's permission string and reduces the strings to layer codes.
        List<String> permissions = new ArrayList<String>();
        for (LayerResourceGrant grant : grants) {
            permissions.add(grant.getPermission());
        }
        return layerCodes(permissions);
    }

    /**
     * 层级权限串(partition:层级资源编码[=值]:exec)中的层级资源编码
     */
    private static Set<String> layerCodes(Collection<String> permissions) {
        Set<String> codes = new HashSet<String>();
        for (String permission : permissions) {
            // Only strings whose first part is "partition" count, and the second part is cut at
            // '='. "partition:L01=east:exec" and "partition:L01:exec" both give "L01", while
            // "field:P1:view" is skipped.
            String[] parts = permission.split(":");
            if (parts.length > 1 && "partition".equals(parts[0])) {
                codes.add(parts[1].split("=")[0]);
            }
        }
        return codes;
    }

    /**
     * 根据帐号ID及所属系统ID获取具体权限的层级资源树
     *
     * @param accountId        帐号ID
     * @param businessSystemId 业务系统ID
     * @return
     */
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public List<TreeModel> getLayerResourcePermissionTreeListByAccountIdAndSysId(String accountId, String businessSystemId) {
        // Layer rows carry four positions: 0 ID, 1 name, 2 parent ID, 3 selected. Type, content
        // and value are not set here.
        List<Object[]> resultList = layerResourceDAO.getLayerResourcePermissionTreeListByAccountIdAndSysId(businessSystemId, accountId);
        List<TreeModel> treeModels = new ArrayList<TreeModel>();
        for (Object[] objects : resultList) {
            TreeModel treeModel = new TreeModel();
            treeModel.setId(objects[0].toString());
            treeModel.setName(objects[1].toString());
            treeModel.setParentId(objects[2] == null ? null : objects[2].toString());
            treeModel.setSelected(Boolean.valueOf(objects[3].toString()));
            treeModels.add(treeModel);
        }
        return treeModels;
    }


    /**
     * 用户授权设置
     *
     * @param businessSystemId      当前系统ID
     * @param recorder              操作人
     * @param accountId             用户ID
     * @param roleIds               一般角色IDs字符串(逗号隔开)
     * @param appResourceStrs       前端界面所选功能资源字符串(每项以冒号分三段,第二段为资源ID,第三段为权限;逗号隔开)
     * @param propertyResourceIds   前端界面所选字段权限字符串(每项 field:属性资源ID:权限, 权限串中ID换为编码;逗号隔开)
     * @param tierResourceIds       层级资源IDs字符串(权限串为 partition:层级资源编码:exec)
     * @return
     */
    @SuppressWarnings("unchecked")
    @Transactional(rollbackFor = Exception.class)
    @Override
    public boolean saveUserAuth(String businessSystemId, String recorder,
                                String accountId, String roleIds,
                                String appResourceStrs,
                                String propertyResourceIds,
                                String tierResourceIds) {

        Account account = accountDAO.get(accountId);

        // For an app-type account, the business system is replaced by the first one in the
        // account's system set, in that set's iteration order. An empty set makes the array index
        // fail.
        if (StringUtils.isNotBlank(account.getType()) && account.getType().equals(Account.ACCOUNT_TYPE_APP) ) {
            businessSystemId = account.getBusinessSystems().toArray(new BusinessSystem[]{})[0].getId();
        }


        Set<Role> roles = account.getRoles();

        // Before the requested roles are added, some roles are dropped through the iterator: type
        // "1" unless MODE is COMPONENT_MODE, type "2" of this business system, and every type "5".
        // Type "0" roles and all other roles stay. Removing through the iterator avoids a
        // ConcurrentModificationException.
        for (Iterator iterator = roles.iterator(); iterator.hasNext(); ) {
            Role role = (Role) iterator.next();

            if (!"0".equals(role.getType())
                    && (("1".equals(role.getType()) && !FrameworkConstants.MODE.equals(FrameworkConstants.COMPONENT_MODE))
                    || ("2".equals(role.getType()) && businessSystemId.equals(role.getBusinessSystem().getId()))
                    || "5".equals(role.getType())))
                iterator.remove();
        }

        // Requested role IDs are split on commas and added to the same set; the set does not add a
        // role equal to one it already holds.
        String[] roleId = StringUtils.isNotEmpty(roleIds) ? roleIds.split(",") : null;
        if (roleId != null && roleId.length > 0) {
            for (String rId : roleId) {
                Role role = roleDAO.get(rId);
                roles.add(role);
            }
        }

        // The account is updated with the edited role set before the per-user role is looked up.
        accountDAO.update(account);


        Role userAuthRole = null;
        boolean isUpdate = false;

        // Finds the first type "4" role of this business system. The type is tested first, so the
        // business system of other roles is never read. That role's existing app, entity and layer
        // grants are deleted, so the new selection fully replaces them.
        for (Role role : roles) {
            if (!"4".equals(role.getType()) || !businessSystemId.equals(role.getBusinessSystem().getId()))
                continue;

            userAuthRole = role;
            appResourceGrantDAO.deleteByRoleId(role.getId());
            entityResourceGrantDAO.deleteByRoleId(role.getId());
            layerResourceGrantDAO.deleteByRoleId(role.getId());
            isUpdate = true;
            break;
        }

        Date date = new Date();

        //获取登录用户
        Account recorderObj = accountDAO.get(recorder);

        // With no such role, a new type "4" role is built: enabled, not public, not system and not
        // an auth strategy, recorded by recorderObj and linked to the account. Its system is the
        // recorder's first enabled system when the recorder is app-type, otherwise
        // businessSystemId. The recorder must exist, since it is dereferenced.
        if (userAuthRole == null) {
            userAuthRole = new Role();
            userAuthRole.setEnabled(true);
            userAuthRole.setName("用户单独授权角色");
            userAuthRole.getAccounts().add(account);
            userAuthRole.setType("4");
            userAuthRole.setIsPublic(false);
            userAuthRole.setIsSystem(false);
            userAuthRole.setRecorder(recorderObj);
            userAuthRole.setRecordDate(date);
            userAuthRole.setIsAuthStrategy(false);
            if (recorderObj.getType().equals(Account.ACCOUNT_TYPE_APP)) {
                userAuthRole.setBusinessSystem(recorderObj.getEnableBusinessSystems().get(0));
            } else {
                userAuthRole.setBusinessSystem(businessSystemDAO.get(businessSystemId));
            }
        }

        // Each comma item splits into at least three colon parts. Part 1 is the resource ID, and
        // the permission is "function:" + part 0 + ":" + part 2, so "M:R1:view" yields resource R1
        // with permission "function:M:view". This set replaces the role's app grants, while the
        // entity and layer grants below are appended to the existing collections.
        String[] appResourceStr = StringUtils.isNotEmpty(appResourceStrs) ? appResourceStrs.split(",") : null;
        Set<AppResourceGrant> appResourceGrants = new HashSet<AppResourceGrant>();
        if (appResourceStr != null && appResourceStr.length > 0) {
            for (String resourceStrs : appResourceStr) {

                String[] resourceStr = resourceStrs.split(":");
                AppResourceGrant appResourceGrant = new AppResourceGrant();
                AppResource appResource = appResourceDAO.get(resourceStr[1]);
                appResourceGrant.setAppResource(appResource);
                appResourceGrant.setRole(userAuthRole);
                appResourceGrant.setPermission("function:" + resourceStr[0] + ":" + resourceStr[2]);
                appResourceGrant.setRecorder(recorderObj);
                appResourceGrant.setRecordDate(date);
                appResourceGrants.add(appResourceGrant);
            }
            userAuthRole.setAppResourceGrants(appResourceGrants);
        }
        String[] propertyResourceId = StringUtils.isNotEmpty(propertyResourceIds) ? propertyResourceIds.split(",") : null;
        Set<EntityResourceGrant> entityResourceGrants = new HashSet<EntityResourceGrant>();
        if (propertyResourceId != null && propertyResourceId.length > 0) {
            for (String resourceId : propertyResourceId) {
                EntityResourceGrant resourceGrant = new EntityResourceGrant();
                // Each item's second colon part is looked up as a property resource.
                PropertyResource resource = propertyResourceDAO.get(resourceId.split(":")[1]);
                // When the property is found, its ID inside the item is replaced by its code, so
                // "field:P9:view" with code "name" becomes "field:name:view". replaceAll treats
                // the ID as a regular expression. When the property is not found, the raw item is
                // stored with no property linked.
                resourceGrant.setPermission(resource == null ? resourceId : resourceId.replaceAll(resource.getId(), resource.getCode()));
                if (resource != null) {
                    resourceGrant.setPropertyResource(resource);
                }
                resourceGrant.setRole(userAuthRole);
                resourceGrant.setRecorder(recorderObj);
                resourceGrant.setRecordDate(date);
                entityResourceGrants.add(resourceGrant);
            }
            userAuthRole.getEntityResourceGrants().addAll(entityResourceGrants);
        }


        String[] tierResourceId = StringUtils.isNotEmpty(tierResourceIds) ? tierResourceIds.split(",") : null;
        Set<LayerResourceGrant> layerResourceGrants = new HashSet<LayerResourceGrant>();
        if (tierResourceId != null && tierResourceId.length > 0) {
            for (String resourceId : tierResourceId) {
                LayerResourceGrant layerResourceGrant = new LayerResourceGrant();
                LayerResource layerResource = layerResourceDAO.get(resourceId);
                layerResourceGrant.setLayerResource(layerResource);
                // Each item is a layer resource ID that must exist. The stored permission
                // "partition:" + code + ":exec" is the form that layerCodes parses back into the
                // code.
                layerResourceGrant.setPermission("partition:" + layerResource.getCode() + ":exec");
                layerResourceGrant.setRole(userAuthRole);
                layerResourceGrant.setRecorder(recorderObj);
                layerResourceGrant.setRecordDate(date);
                layerResourceGrants.add(layerResourceGrant);
            }
            userAuthRole.getLayerResourceGrants().addAll(layerResourceGrants);
        }


        // An existing role already had its grants deleted above, so only the new grant sets are
        // saved. A new role is saved instead, with its grant sets attached to it.
        if (isUpdate) {

            /* 层级资源授权 */
            if (layerResourceGrants.size() > 0) {
                layerResourceGrantDAO.save(layerResourceGrants);
            }

            /* 实体资源授权 */
            if (entityResourceGrants.size() > 0) {
                entityResourceGrantDAO.save(entityResourceGrants);
            }

            /* 功能资源授权 */
            if (appResourceGrants.size() > 0) {
                appResourceGrantDAO.save(appResourceGrants);
            }

        } else {
            /* 功能资源授权,实体资源授权,层级资源授权 */
            roleDAO.save(userAuthRole);
        }

        // The method always returns true on completion; failures surface as exceptions that roll
        // the transaction back.
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<TreeModel> getEntityResourcePermissionTreeListByAccountId(String accountId, String granterId) {
        String businessSystemId = AccountHelper.getUserView().getCurSystemId();
        // Both the account's and the granter's entity permission strings are filtered by the
        // session's current system.
        return getAccountPermissionTree(getEntityResourceTree(null, businessSystemId), getEntityPermissions(accountId, businessSystemId),
                granterId, getEntityPermissions(granterId, businessSystemId), businessSystemId);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<TreeModel> getLayerResourcePermissionTreeListByAccountId(String accountId, String granterId) {
        String businessSystemId = AccountHelper.getUserView().getCurSystemId();
        // The layer grants of the account and of the granter are reduced to layer codes; the tree
        // and the admin check use the session's current system.
        return getAccountPermissionTree(layerResourceDAO.getLayerResourceTreeList(businessSystemId), grantedLayerCodes(layerResourceGrantDAO.getLayerResourceGrantByAccountId(accountId)),
                granterId, grantedLayerCodes(layerResourceGrantDAO.getLayerResourceGrantByAccountId(granterId)), businessSystemId);
    }

    @Override
    public List<TreeModel> getAuthorizedAppResourcePermissionTreeListByAccountId(String accountId) {
        return appResourceDAO.getAuthorizedAppResourcePermissionTreeListByAccountId(accountId);
    }


    /**
     * 根据资源ID及角色ID获取功能资源权限列表
     *
     * @param resourceId
     * @param roleId
     * @return list
     */
    @Override
    public List<TreeModel> getAccessAppResourceResourceOfPermissionListByRoleId(
            String resourceId, String roleId) {
        return appResourceDAO.getAccessAppResourceResourceOfPermissionListByRoleId(resourceId, roleId);
    }

    /**
     * 根据当前登录用户及业务系统ID获取授权前手动赋予的Menu权限(用于授权树显示用)
     *
     * @param account          当前登录用户
     * @param businessSystemId 业务系统ID
     * @return List<TreeModel>
     */
    @Override
    public List<TreeModel> getAppResourceTreeListByActAndSysId(Account account, String businessSystemId) {
        List<TreeModel> list = null;
        // A null account throws NullPointerException and a blank system ID throws
        // RuntimeException, both before any query.
        if (account == null) {
            throw new NullPointerException("帐户对象不能为空,确认是否已经正常登陆!");
        }
        if (StringUtils.isEmpty(businessSystemId)) {
            throw new RuntimeException("业务系统ID为空,不能获取和业务系统关系的菜单");
        }

        // Super admins, and system admins in COMPONENT_MODE, get the whole system tree. Every
        // other account, in any mode, gets the tree queried by account and system.
        if (account.getSuperAdmin() != null || (FrameworkConstants.MODE.equals(FrameworkConstants.COMPONENT_MODE) && account.getSystemAdmin(businessSystemId) != null)) {
            list = appResourceDAO.getAppResourceTreeListBySysId(businessSystemId);
        } else if (FrameworkConstants.MODE.equals(FrameworkConstants.APPLICATION_MODE) && account.getSystemAdmin(businessSystemId) != null) {
            list = appResourceDAO.getAppResourceTreeListByActIdAndSysId(account.getId(), businessSystemId);
        } else {
            list = appResourceDAO.getAppResourceTreeListByActIdAndSysId(account.getId(), businessSystemId);
        }

        // A null DAO result is replaced by an empty list only for a super admin.
        if (account.getSuperAdmin() != null && list == null) {
            list = new ArrayList<TreeModel>();
        }
        return list;
    }


    /**
     * 根据当前登录用户及业务系统ID获取授权前手动赋予的Menu权限(用于授权树显示用)
     *
     * @param account          当前登录用户
     * @param businessSystemId 业务系统ID
     * @return List<TreeModel>
     */
    @Override
    public List<TreeModel> getAppResourceTreeListByActIdAndSysIdByMenu(Account account, String businessSystemId) {
        List<TreeModel> list = null;
        if (account == null) {
            throw new NullPointerException("帐户对象不能为空,确认是否已经正常登陆!");
        }
        if (StringUtils.isEmpty(businessSystemId)) {
            throw new RuntimeException("业务系统ID为空,不能获取和业务系统关系的菜单");
        }

        // Super admins and COMPONENT_MODE system admins query with the quoted literal '1', and
        // APPLICATION_MODE system admins with '2'. Any other account matches neither branch and
        // gets null.
        if (account.getSuperAdmin() != null || (FrameworkConstants.MODE.equals(FrameworkConstants.COMPONENT_MODE) && account.getSystemAdmin(businessSystemId) != null)) {
            list = appResourceDAO.getAppResourceTreeListBySysId(businessSystemId, "'1'");
        } else if (FrameworkConstants.MODE.equals(FrameworkConstants.APPLICATION_MODE) && account.getSystemAdmin(businessSystemId) != null) {
            list = appResourceDAO.getAppResourceTreeListBySysId(businessSystemId, "'2'");
        }

        if (account.getSuperAdmin() != null && list == null) {
            list = new ArrayList<TreeModel>();
        }
        return list;
    }

    /**
     * 根据业务系统SystemId和AccountId获取菜单
     *
     * @param account
     * @param businessSystemId
     * @return
     */
    @Override
    public List<TreeModel> getAppResourceTreeListByAcoountIdAndSysIdByMenu(Account account, String businessSystemId) {
        List<TreeModel> list = null;
        if (account == null) {
            throw new NullPointerException("帐户对象不能为空,确认是否已经正常登陆!");
        }
        if (StringUtils.isEmpty(businessSystemId)) {
            throw new RuntimeException("业务系统ID为空,不能获取和业务系统关系的菜单");
        }
        // After the same argument checks, the DAO is queried by account ID and system.
        list = appResourceDAO.getAppResourceTreeListByAcoountIdAndSysIdByMenu(account.getId(), businessSystemId);
        return list;
    }

    /**
     * 根据角色ID和当前业务系统获取领域实体资源树
     *
     * @param roleId
     * @param businessSystemId
     * @return List<TreeModel>
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<TreeModel> getEntityResourceTree(String roleId, String businessSystemId) {
        Account loginUser = (Account) SecurityUtils.getSubject().getSession().getAttribute("loginUser");
        // The business system must exist, because its ID is read right away; this system's
        // entities and properties are then loaded by that ID.
        BusinessSystem businessSystem = businessSystemDAO.get(businessSystemId);
        List<ResourceVO> resourceList = new ArrayList<ResourceVO>();
        List<BusinessSystem> bresults = new ArrayList<BusinessSystem>();
        bresults.add(businessSystem);
        List<EntityResource> entityResourceList = getEntityResourceByBusinessSystemCode(businessSystem.getId());
        List<PropertyResource> propertyResourceList = getPropertyResourceByBusinessSystemCode(businessSystem.getId());
        // Properties become ResourceVOs whose parentId is the owning entity's ID, and entities
        // become ResourceVOs whose parentId is the system's code, as the mapping strings specify.
        List<ResourceVO> childResourceList = UIComponents.transformList(ResourceVO.class, propertyResourceList, new String[]{"parentId:entityResource.id"});
        resourceList = UIComponents.transformList(ResourceVO.class, entityResourceList, new String[]{"parentId:businessSystemCode"});
        List<ResourceVO> childResourceListR = new ArrayList<ResourceVO>();

        if (resourceList != null) {
            Map<String, ResourceVO> rm = new HashMap<String, ResourceVO>();
            for (ResourceVO resourceVO : resourceList) {
                // Entity nodes get type "6" and an empty code.
                resourceVO.setType("6");
                resourceVO.setCode("");
                rm.put(resourceVO.getId(), resourceVO);
            }
            if (childResourceList != null && childResourceList.size() > 0) {
                for (int j = 0; j < childResourceList.size(); j++) {
                    childResourceList.get(j).setType("7");
                    // Property nodes get type "7" and a layer order prefixed with their entity's,
                    // so "0003" + "0002" = "00030002". Every property's entity must be in this
                    // system's entity list, or the map lookup returns null and this line throws.
                    childResourceList.get(j).setLayerOrder(rm.get(childResourceList.get(j).getParentId()).getLayerOrder() + childResourceList.get(j).getLayerOrder());
                    // 字段本身
                    childResourceListR.add(childResourceList.get(j));
                    // 字段查看权限
                    ResourceVO objsView = new ResourceVO();
                    // The view child hangs under the property, with type "4", a random ID, code
                    // ResourceType.FIELD's name + ":" + property code + ":view", and a layer order
                    // equal to the entity's order plus "9999".
                    objsView.setParentId(childResourceList.get(j).getId());
                    objsView.setName("查看");
                    objsView.setType("4");
                    objsView.setCode(ResourceType.FIELD.getName() + ":" + childResourceList.get(j).getCode() + ":" + "view");
                    objsView.setId(UUID.randomUUID().toString());
                    objsView.setLayerOrder(rm.get(childResourceList.get(j).getParentId()).getLayerOrder() + "9999");
                    // 字段修改权限
                    ResourceVO ojsExe = new ResourceVO();
                    // The exec child mirrors the view child, with ":exec" at the end of its code.
                    ojsExe.setName("执行");
                    ojsExe.setType("4");
                    ojsExe.setParentId(childResourceList.get(j).getId());
                    ojsExe.setCode(ResourceType.FIELD.getName() + ":" + childResourceList.get(j).getCode() + ":" + "exec");
                    ojsExe.setId(UUID.randomUUID().toString());
                    ojsExe.setLayerOrder(rm.get(childResourceList.get(j).getParentId()).getLayerOrder() + "9999");

                    // The property's own code is cleared only after both child codes were built
                    // from it.
                    childResourceList.get(j).setCode("");
                    childResourceListR.add(childResourceList.get(j));
                    childResourceListR.add(objsView);
                    childResourceListR.add(ojsExe);
                }
            }
            resourceList.addAll(childResourceListR);
            // changeToResourceVO filters the nodes by the current user's rights and returns them
            // in hash order, so the list is sorted by layer order ascending afterwards.
            resourceList = changeToResourceVO(resourceList, bresults);
            ListUtils.Sort(resourceList, "getLayerOrder", "asc");

            // Each node's content is taken from the ResourceVO code.
            List<TreeModel> treeModels = UIComponents.transformList(resourceList, TreeModel.class, new String[]{"content:code"});

            Map<Serializable, EntityResourceGrant> entityResourceGrantMap = new HashMap<Serializable, EntityResourceGrant>();
            // The grants of roleId are keyed by permission, and a node is selected when its
            // content is one of those keys. The view and exec children are the only nodes that
            // carry non-empty codes.
            List<EntityResourceGrant> list = entityResourceGrantDAO.getByRoleId(roleId);
            if (list != null) {
                for (EntityResourceGrant entityResourceGrant : list) {
                    entityResourceGrantMap.put(entityResourceGrant.getPermission(), entityResourceGrant);
                }
            }
            if (treeModels != null && treeModels.size() > 0) {
                for (int i = 0; i < treeModels.size(); i++) {
                    if (entityResourceGrantMap.get(treeModels.get(i).getContent()) != null) {
                        treeModels.get(i).setSelected(true);
                    } else {
                        treeModels.get(i).setSelected(false);
                    }
                }
                return treeModels;
            }

            return treeModels;
        } else {
            return new ArrayList<TreeModel>();
        }
    }


    /**
     * 获取树形的菜单
     *
     * @return List<TreeModel>
     */
    @Override
    public List<TreeModel> getAppResourceTree(String roleId, String businessSystemId) {
        Account loginUser = (Account) SecurityUtils.getSubject().getSession().getAttribute("loginUser");
        boolean flag = false;
        // Returns the tree from getAppResourceTreeListByRoleAndSysId for the role and system.
        return getAppResourceTreeListByRoleAndSysId(roleId, businessSystemId);


    }

    @Override
    public List<TreeModel> getServiceResourceTree(String roleId, String treeId) {
        Account loginUser = (Account) SecurityUtils.getSubject().getSession().getAttribute("loginUser");
        boolean flag = false;
        return getServiceResourceTreeListByRoleAndSysId(roleId, treeId);
    }

    @Override
    public List<TreeModel> getServiceResourceTreeListByRoleAndSysId(String roleId, String treeId) {
        Map<String, Object> param1 = new HashMap<String, Object>();
        param1.put("treeId", treeId);
        Map<String, Object> param2 = new HashMap<String, Object>();
        // Only the service resources of treeId are loaded, and each is followed by a type-4 exec
        // child, as in the account variant.
        List<VBussModuleAppResource> serviceResources = appResourceDAO.getSeverceAppResourceByBusinessId(treeId);
        List<VBussModuleAppResource> list = new ArrayList<VBussModuleAppResource>();

        if (serviceResources != null && serviceResources.size() > 0) {

            for (VBussModuleAppResource e : serviceResources) {
                VBussModuleAppResource objects = e;
                objects.setContent(objects.getId() + ":" + "exec");
                VBussModuleAppResource excute = new VBussModuleAppResource();
                excute.setId(UUID.randomUUID().toString());
                excute.setName("执行");
                excute.setValue(objects.getValue());
                excute.setType(VBussModuleAppResource.TYPE_4);
                excute.setContent(objects.getId() + ":" + "exec");
                excute.setParentId(objects.getId());

                List<VBussModuleAppResource> li = new ArrayList<VBussModuleAppResource>();
                objects.setChildren(li);
                list.add(e);
                list.add(excute);
            }
        }
        UserView ue = AccountHelper.getUserView();
        UserViewAccountVO account = ue.getUser();
        List<Object[]> userAuthList = new ArrayList<Object[]>();
        List<VBussModuleAppResource> resultList = null;
        Map<String, TreeModel> treeMap = new HashMap<String, TreeModel>();
        List<TreeModel> treeModels = new ArrayList<TreeModel>();
        List<Object[]> listObject = new ArrayList<Object[]>();
        // A super admin who does not administer treeId sees only the nodes selected by their own
        // roles' grants, plus ancestors, collected in a HashSet. Since only type-4 nodes can be
        // selected, this keeps the exec children and the resources above them. Other users get
        // every node, unselected at first.
        if (ue.hasSuperAdmin() && ue.getSystemAdmin(treeId) == null) {
            //超级管理员
            for (RoleVO role : ue.getRoleList()) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("roleId", role.getId());
                listObject = appResourceDAO.findUntypedByNamedQuery("appResourceDAO.getAppResourcePermisionsByRoleId", map);

                userAuthList.addAll(listObject);
            }

            resultList = getResultTreeListByVBussModuleAppResource(list, userAuthList);
            treeModels = UIComponents.transformList(resultList, TreeModel.class);
            treeMap = new HashMap<String, TreeModel>();
            if (treeModels == null) {
                return new ArrayList<TreeModel>();
            }
            for (TreeModel treeModel : treeModels) {
                treeMap.put(String.valueOf(treeModel.getId()), treeModel);
            }
            Set<TreeModel> s = new HashSet<TreeModel>();
            for (String treeModelId : treeMap.keySet()) {
                if (treeMap.get(treeModelId).getSelected()) {
                    s.add(treeMap.get(treeModelId));
                    recursionTreeModels(treeMap, s, treeMap.get(treeModelId));
                }
            }
            treeModels = new ArrayList<TreeModel>();
            treeModels.addAll(s);
            list = UIComponents.transformList(treeModels, VBussModuleAppResource.class);
        } else {
            resultList = getResultTreeListByVBussModuleAppResource(list, userAuthList);
            treeModels = UIComponents.transformList(resultList, TreeModel.class);
            list = UIComponents.transformList(treeModels, VBussModuleAppResource.class);
        }
        userAuthList = new ArrayList<Object[]>();
        // With no roleId, the union of the current user's roles' grants drives selection;
        // otherwise only the given role's grants do.
        if (!StringUtils.isNotEmpty(roleId)) {
            listObject = new ArrayList<Object[]>();
            for (RoleVO role : ue.getRoleList()) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("roleId", role.getId());
                listObject = appResourceDAO.findUntypedByNamedQuery("appResourceDAO.getAppResourcePermisionsByRoleId", map);

                userAuthList.addAll(listObject);
            }
        } else {
            param2.put("roleId", roleId);
            userAuthList = appResourceDAO.findUntypedByNamedQuery("appResourceDAO.getAppResourcePermisionsByRoleId", param2);
        }
        resultList = getResultTreeListByVBussModuleAppResource(list, userAuthList);
        treeModels = UIComponents.transformList(resultList, TreeModel.class);
        if (treeModels != null) {
            for (TreeModel treeModel : treeModels) {
                if (!treeModel.getType().equals(VBussModuleAppResource.TYPE_4)) {
                    treeModel.setIsParent(true);
                }
                // Parent marking works as in the account variant: the exec test runs last and
                // wins.
                if (treeModel.getValue().indexOf("exec") != -1) {
                    treeModel.setIsParent(false);
                }
            }
            return treeModels;
        }

        return treeModels;
    }

    private List<VBussModuleAppResource> getResultTreeListByVBussModuleAppResource(List<VBussModuleAppResource> sysResourceList, List<Object[]> userAuthList) {
        List<VBussModuleAppResource> resultList = new ArrayList<VBussModuleAppResource>();
        // A null input list yields an empty result. Each node is passed through
        // UIComponents.transform, and the result starts with selected set to the string "false".
        if (sysResourceList != null) {
            for (VBussModuleAppResource sysResource : sysResourceList) {
                VBussModuleAppResource objs = UIComponents.transform(VBussModuleAppResource.class, sysResource);
                objs.setSelected("false");
                if (userAuthList != null && userAuthList.size() > 0) {
                    for (Object[] userAuth : userAuthList) {
                        // The granted code is the text between the first and last colon of the
                        // permission, so "function:SVC1:exec" gives "SVC1". A permission with
                        // fewer than two colons makes substring throw.
                        String grantedCode = String.valueOf(userAuth[3]).substring(String.valueOf(userAuth[3]).indexOf(":") + 1, String.valueOf(userAuth[3]).lastIndexOf(":"));
                        if (sysResource.getType().equals(VBussModuleAppResource.TYPE_4)) {
                            // Only type-4 nodes can be selected: when their value equals the
                            // granted code, or when their value with ":exec" removed equals the
                            // grant's resource ID. A node with value "SVC1:exec" is selected by a
                            // grant on resource "SVC1".
                            if (sysResource.getValue().equals(grantedCode) || sysResource.getValue().replaceAll(":exec", "").equals(userAuth[2])) {
                                objs.setSelected("true");
                            }
                        }
                    }
                }
                resultList.add(objs);
            }
        } else {
            return resultList;
        }

        return resultList;
    }

    /**
     * 根据角色ID和当前业务系统获取功能资源树
     *
     * @param roleId
     * @param businessSystemId
     * @return List<TreeModel>
     */
    @Override
    public List<TreeModel> getAppResourceTreeListByRoleAndSysId(String roleId, String businessSystemId) {
        Map<String, Object> param1 = new HashMap<String, Object>();
        param1.put("businessSystemId", businessSystemId);
        // Rows use the same positions as in the account variant, and no view or exec children are
        // added here.
        List<Object[]> sysResourceList = appResourceDAO.getAppResourcePermissionTreeListBySysId(businessSystemId);
        List<Object[]> userAuthList = new ArrayList<Object[]>();
        List<Object[]> listObject = new ArrayList<Object[]>();
        UserView ue = AccountHelper.getUserView();
        UserViewAccountVO account = ue.getUser();
        // Grants are collected only for a user who is neither a super admin nor an admin of this
        // system. Admins keep an empty list, so every node starts unselected.
        if (!ue.hasSuperAdmin() && ue.getSystemAdmin(businessSystemId) == null) {
            for (RoleVO role : ue.getRoleList()) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("roleId", role.getId());
                listObject = appResourceDAO.findUntypedByNamedQuery("appResourceDAO.getAppResourcePermisionsByRoleId", map);

                userAuthList.addAll(listObject);
            }
        }
        List<Object[]> viewExecList = new ArrayList<Object[]>();
        for (Object[] objects : sysResourceList) {
            viewExecList.add(objects);
        }

        List<Object[]> resultList = getResultTreeList(viewExecList, userAuthList);

        List<TreeModel> treeModels = new ArrayList<TreeModel>();
        // A LinkedHashMap keeps the DAO row order for the tree.
        Map<String, TreeModel> treeMap = new LinkedHashMap<String, TreeModel>();
        for (Object[] objects : resultList) {
            TreeModel treeModel = new TreeModel();
            treeModel.setId(objects[0].toString());
            treeModel.setName(objects[1].toString());
            treeModel.setParentId(objects[2] == null ? null : objects[2].toString());
            treeModel.setType(objects[3].toString());
            treeModel.setContent(objects[4] == null ? null : objects[4].toString());
            treeModel.setValue(objects[5] == null ? null : objects[5].toString());
            treeModel.setSelected(Boolean.valueOf(objects[6].toString()));
            treeMap.put(treeModel.getId(), treeModel);
        }
        Set<TreeModel> s = new LinkedHashSet<TreeModel>();
        for (String treeModelId : treeMap.keySet()) {
            // Admins keep every node. Other users keep the selected nodes plus their ancestors, in
            // first-seen order.
            if (ue.hasSuperAdmin() || ue.getSystemAdmin(businessSystemId) != null) {
                s.add(treeMap.get(treeModelId));
                recursionTreeModels(treeMap, s, treeMap.get(treeModelId));
            } else {
                if (treeMap.get(treeModelId).getSelected()) {
                    s.add(treeMap.get(treeModelId));
                    recursionTreeModels(treeMap, s, treeMap.get(treeModelId));
                }
            }
        }
        treeModels.addAll(s);

        userAuthList = new ArrayList<Object[]>();
        Map<String, Object> param2 = new HashMap<String, Object>();
        // With no roleId, the grants of the current user's roles are queried, but the flags are
        // rewritten only when roleId is set. Without a roleId, the first pass's selection stays.
        if (!StringUtils.isNotEmpty(roleId)) {
            listObject = new ArrayList<Object[]>();
            for (RoleVO role : ue.getRoleList()) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("roleId", role.getId());
                listObject = appResourceDAO.findUntypedByNamedQuery("appResourceDAO.getAppResourcePermisionsByRoleId", map);

                userAuthList.addAll(listObject);
            }
        } else {
            param2.put("roleId", roleId);
            userAuthList = appResourceDAO.findUntypedByNamedQuery("appResourceDAO.getAppResourcePermisionsByRoleId", param2);
        }
        resultList = getResultTreeList(viewExecList, userAuthList);
        for (Object[] objects : resultList) {
            if (treeMap.get(objects[0].toString()) != null&&StringUtils.isNotEmpty(roleId)) {
                treeMap.get(objects[0].toString()).setSelected(Boolean.valueOf(objects[6].toString()));
            }
        }

        return treeModels;
    }

    private void recursionTreeModels(Map<String, TreeModel> treeMap, Set<TreeModel> treeModels, TreeModel treeModel) {
        // Walks parent IDs upward, adding each found ancestor to the set, and stops at the first
        // parent ID missing from the map, such as a root's null parent. Parent links must not form
        // a cycle, because the walk continues even when an ancestor is already in the set.
        if (treeMap.get(treeModel.getParentId()) != null) {
            treeModels.add(treeMap.get(treeModel.getParentId()));
            recursionTreeModels(treeMap, treeModels, treeMap.get(treeModel.getParentId()));
        }
    }

    /**
     * @param roleId           角色Id
     * @param businessSystemId 业务系统Id
     * @return
     */
    @Deprecated
    public List<TreeModel> getAppResourceTreeListByRole(String roleId, String businessSystemId) {
        Map<String, Object> param1 = new HashMap<String, Object>();
        param1.put("businessSystemId", businessSystemId);
        Map<String, Object> param2 = new HashMap<String, Object>();
        param2.put("roleId", roleId);
        List<Object[]> sysResourceList = appResourceDAO.getAppResourcePermissionTreeListBySysId(businessSystemId);
        UserView ue = AccountHelper.getUserView();
        UserViewAccountVO account = ue.getUser();
        List<Object[]> listObject = new ArrayList<Object[]>();
        // The grants of all the current user's roles are pooled, then reduced to one row per value
        // in position 0, keeping the first occurrence.
        for (RoleVO role : ue.getRoleList()) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("roleId", role.getId());
            List<Object[]> userAuthList = appResourceDAO.findUntypedByNamedQuery("appResourceDAO.getAppResourcePermisionsByRoleId", map);

            listObject.addAll(userAuthList);
        }

        List<Object[]> distinctAuthList = new ArrayList<Object[]>();
        List<String> strList = new ArrayList<String>();
        for (Object[] obj : listObject) {
            if (!strList.contains((String) obj[0])) {
                strList.add((String) obj[0]);
                distinctAuthList.add(obj);
            }
        }

        List<Object[]> sysResourceListNew = new ArrayList<Object[]>();
        for (Object[] sysResource : sysResourceList) {
            // Type "1" rows are always kept. Other rows are kept only when their content equals
            // the resource ID, in position 2, of a pooled grant.
            if ("1".equals(sysResource[3].toString())) {
                sysResourceListNew.add(sysResource);
            } else {
                for (Object[] obj : distinctAuthList) {
                    if (((String) sysResource[4]).equals((String) obj[2])) {
                        sysResourceListNew.add(sysResource);
                        break;
                    }
                }
            }
        }
        List<Object[]> viewExecList = new ArrayList<Object[]>();
        for (Object[] objects : sysResourceListNew) {
            viewExecList.add(objects);
            // Kept rows of type "2" or "3" get view and exec children, as elsewhere.
            if("2".equals(objects[3].toString()) || "3".equals(objects[3].toString())){
                Object[] objsView = new Object[6];
                objsView[0] = UUID.randomUUID().toString();
                objsView[1] = "查看";
                objsView[2] = objects[0];
                objsView[3] = 4;
                objsView[4] = objects[4] + ":" + "view";
                objsView[5] = objects[5];
                Object[] objsExec = new Object[6];
                objsExec[0] = UUID.randomUUID().toString();
                objsExec[1] = "执行";
                objsExec[2] = objects[0];
                objsExec[3] = 4;
                objsExec[4] = objects[4] + ":" + "exec";
                objsExec[5] = objects[5];
                viewExecList.add(objsView);
                viewExecList.add(objsExec);
            }
        }
        // Selection then comes from the grants of the given roleId alone.
        List<Object[]> userAuthList = appResourceDAO.findUntypedByNamedQuery("appResourceDAO.getAppResourcePermisionsByRoleId", param2);

        List<Object[]> resultList = getResultTreeList(viewExecList, userAuthList);
        List<TreeModel> treeModels = new ArrayList<TreeModel>();
        for (Object[] objects : resultList) {
            TreeModel treeModel = new TreeModel();
            treeModel.setId(objects[0].toString());
            treeModel.setName(objects[1].toString());
            treeModel.setParentId(objects[2] == null ? null : objects[2].toString());
            treeModel.setType(objects[3].toString());
            treeModel.setContent(objects[4] == null ? null : objects[4].toString());
            treeModel.setValue(objects[5] == null ? null : objects[5].toString());
            treeModel.setSelected(Boolean.valueOf(objects[6].toString()));
            treeModels.add(treeModel);
        }
        return treeModels;
    }

    /**
     * 根据角色ID获取普通角色资源权限树
     *
     * @param roleId
     * @return
     */
    @Override
    public List<TreeModel> getAppResourceTreeOfCommonRole(String roleId) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("roleId", roleId);

        // The tree query takes no parameters, and every row, whatever its type, gets a view and an
        // exec child.
        List<Object[]> sysResourceList = appResourceDAO.findUntypedByNamedQuery("appResourceDAO.getAppResourceTree", null);
        List<Object[]> viewExecList = new ArrayList<Object[]>();
        for (Object[] objects : sysResourceList) {
            viewExecList.add(objects);
            Object[] objsView = new Object[6];
            objsView[0] = UUID.randomUUID().toString();
            objsView[1] = "查看";
            objsView[2] = objects[0];
            objsView[3] = 4;
            objsView[4] = objects[4] + ":" + "view";
            objsView[5] = objects[5];
            Object[] objsExec = new Object[6];
            objsExec[0] = UUID.randomUUID().toString();
            objsExec[1] = "执行";
            objsExec[2] = objects[0];
            objsExec[3] = 4;
            objsExec[4] = objects[4] + ":" + "exec";
            objsExec[5] = objects[5];
            viewExecList.add(objsView);
            viewExecList.add(objsExec);
        }
        // Selection comes from the role's grants through getResultTreeList.
        List<Object[]> userAuthList = appResourceDAO.findUntypedByNamedQuery("appResourceDAO.getAppResourcePermisionsByRoleId", param);
        List<Object[]> resultList = getResultTreeList(viewExecList, userAuthList);
        List<TreeModel> treeModels = new ArrayList<TreeModel>();
        for (Object[] objects : resultList) {
            TreeModel treeModel = new TreeModel();
            treeModel.setId(objects[0].toString());
            treeModel.setName(objects[1].toString());
            treeModel.setParentId(objects[2] == null ? null : objects[2].toString());
            treeModel.setType(objects[3].toString());
            treeModel.setContent(objects[4] == null ? null : objects[4].toString());
            treeModel.setValue(objects[5] == null ? null : objects[5].toString());
            treeModel.setSelected(Boolean.valueOf(objects[6].toString()));
            treeModels.add(treeModel);
        }
        return treeModels;
    }

    @Override
    public PaginationObject<AppResource> getAppResourceListByParams(AppResource appResource, PaginationParam paginParam) {
        return this.appResourceDAO.getAppResourceListByParams(appResource, paginParam);
    }

    @Override
    public List<LayerResourceGrant> getLayerResourceGrantByLayerIdAndRoleId(String layerId, String roleId) {

        return this.layerResourceGrantDAO.getLayerResourceGrantByLayerIdAndRoleId(layerId, roleId);
    }

    @Override
    public LayerResource getLastestLayerResourceByParentId(String pId) {
        return this.layerResourceDAO.getLastestLayerResourceByParentId(pId);
    }

    private List<ResourceVO> changeToResourceVO(List<ResourceVO> resourceList, List<BusinessSystem> list) {
        List<ResourceVO> returnList = new ArrayList<ResourceVO>();
        int layerIndex = 1;
        for (ResourceVO bSystemResourceVO : returnList) {
            for (ResourceVO appResource : resourceList) {
                if (appResource.getLayerOrder() == null) {
                    if (layerIndex < 10) {
                        appResource.setLayerOrder("000" + layerIndex);
                    } else if (10 <= layerIndex && layerIndex < 100) {
                        appResource.setLayerOrder("00" + layerIndex);
                    } else if (100 <= layerIndex && layerIndex < 1000) {
                        appResource.setLayerOrder("0" + layerIndex);
                    } else {
                        appResource.setLayerOrder(layerIndex + "");
                    }
                    layerIndex++;
                }

                if (appResource.getBusinessSystemCode() != null && appResource.getBusinessSystemCode().equals(bSystemResourceVO.getBusinessSystemCode())) {
                    if (appResource.getParentId() == null) {
                        appResource.setParentId(bSystemResourceVO.getId());
                    }
                    appResource.setLayerOrder(bSystemResourceVO.getLayerOrder() + appResource.getLayerOrder());
                }

            }
        }
        resourceList.addAll(returnList);
        // Nodes are collected by ID in a HashMap, so entries that share an ID collapse into one
        // and the result order is unspecified.
        Map<String, ResourceVO> newResourceMap = new HashMap<String, ResourceVO>();
        UserView ue = AccountHelper.getUserView();
        // Super admins, and system admins in COMPONENT_MODE, keep every node. ue.getCurSystem()
        // must be set for the admin checks.
        if (ue.hasSuperAdmin() || (FrameworkConstants.MODE.equals(FrameworkConstants.COMPONENT_MODE) && ue.getSystemAdmin(ue.getCurSystem().getId()) != null)) {
            for (ResourceVO r : resourceList) {
                newResourceMap.put(r.getId(), r);
            }
        } else if ((FrameworkConstants.MODE.equals(FrameworkConstants.APPLICATION_MODE) || FrameworkConstants.MODE.equals(FrameworkConstants.APPLICATION_COMPONENT_MODE)) && ue.getSystemAdmin(ue.getCurSystem().getId()) != null) {
            // In APPLICATION_MODE or APPLICATION_COMPONENT_MODE, a system admin keeps only the
            // nodes whose business system code equals the current system's ID.
            for (ResourceVO r : resourceList) {
                if (r.getBusinessSystemCode() != null && ue.getCurSystem().getId().equals(r.getBusinessSystemCode())) {
                    newResourceMap.put(r.getId(), r);
                }
            }
        } else {
            // Any other user keeps a node of type "1", "2", "4", "6" or "7" when
            // AccountHelper.isPermitted accepts its code. Every node needs a type, since getType()
            // is compared directly.
            for (ResourceVO r : resourceList) {
                String code = r.getCode();
                Boolean isTrue = false;
                if (r.getType().equals("1")) {
                    isTrue = AccountHelper.isPermitted(code);
                } else if (r.getType().equals("2")) {
                    isTrue = AccountHelper.isPermitted(code);
                } else if (r.getType().equals("4")) {
                    isTrue = AccountHelper.isPermitted(code);
                } else if (r.getType().equals("6")) {
                    isTrue = AccountHelper.isPermitted(code);
                } else if (r.getType().equals("7")) {
                    isTrue = AccountHelper.isPermitted(code);
                } else if (r.getType().equals("7")) {
                    isTrue = AccountHelper.isPermitted(code);
                }
                if (isTrue) {
                    newResourceMap.put(r.getId(), r);
                }

                // Type "3" and "5" nodes are kept when one of the user's roles has a business
                // system ID equal to the node's business system code.
                if (r.getType().equals("3") || r.getType().equals("5")) {
                    List<RoleVO> roles = ue.getRoleList();
                    if (roles != null && roles.size() > 0) {
                        for (RoleVO role : roles) {
                            if (role.getBusinessSystemId() != null && r.getBusinessSystemCode() != null && role.getBusinessSystemId().equals(r.getBusinessSystemCode())) {
                                newResourceMap.put(r.getId(), r);
                                break;
                            }
                        }
                    }
                }

            }
        }
        List<ResourceVO> newResourceList = new ArrayList<ResourceVO>();
        newResourceList.addAll(newResourceMap.values());
        return newResourceList;

    }


}

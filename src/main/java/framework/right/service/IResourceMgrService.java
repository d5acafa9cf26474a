package framework.right.service;

import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.common.tree.domain.TreeModel;
import framework.right.domain.Account;
import framework.right.domain.AppResource;
import framework.right.domain.EntityResource;
import framework.right.domain.LayerResource;
import framework.right.domain.LayerResourceGrant;
import framework.right.domain.PropertyResource;

import java.util.List;
import java.util.Map;

/**
 * 资源管理服务接口层
 */
public interface IResourceMgrService {

	/**
	 * 根据属性资源code获取属性资源信息
	 *
	 * @param code 属性资源code
	 * @return PropertyResource 属性资源信息
	 */
	PropertyResource getPropertyResourceByCode(String code);

	/**
	 * 根据实体资源code获取实体资源信息
	 *
	 * @param code 实体资源code
	 * @return EntityResource 实体资源信息
	 */
	EntityResource getEntityResourceByCode(String code);

	//===============================================保存对象═=========================================================

	/**
	 * 保存用户机构岗位信息
	 * @param roleId
	 * @param stationId
	 * @param orgId
	 * @return boolean
	 */
	boolean saveUserAuth(String empId, String userName, String roleId, String stationId, String orgId,String accountId,String userStationId);
	/**
	 * 根据ApplicationResource与父功能ID新增功能点信息
	 *
	 * @param functionPoint        功能点实体对象
	 * @param parentFunctionPointId 父功能点ID
	 * @return AppResource
	 */
	AppResource saveFunctionResource(AppResource functionPoint, String parentFunctionPointId);

	/**
	 * 根据ApplicationResource与父功能ID新增操作信息
	 *
	 * @param operation 操作点实体对象
	 * @param parentFunctionPointId 父功能点ID
	 * @return AppResource
	 */
	AppResource saveOperationResource(AppResource operation, String parentFunctionPointId);

	/**
	 * 更新功能点信息
	 *
	 * @param functionPoint 功能点实体对象
	 * @return AppResource
	 */
	AppResource updateFunctionResource(AppResource functionPoint);

	/**
	 * 更新操作信息
	 *
	 * @param operation 操作点实体对象
	 * @return AppResource
	 */
	AppResource updateOperationResource(AppResource operation);

	/**
	 * 根据App资源id级联删除资源信息
	 *
	 * @param appResourceIds 资源id
	 */
	void deleteAppResourceByIds(String... appResourceIds);

	/**
	 * 根据EntityResource与属性集合新增实体资源信息
	 *
	 * @param entityResource 实体对象
	 * @param propertyResources 属性值
	 * @return EntityResource 实体资源信息
	 */
	EntityResource saveEntityResource(EntityResource entityResource, List<PropertyResource> propertyResources);

	/**
	 * 根据实体类新增实体资源信息与属性信息
	 *
	 * @param clazz 实体对象
	 * @return EntityResource 实体资源信息
	 */
	EntityResource saveEntityResource(Class clazz);

	/**
	 * 根据EntityResource与属性集合更新实体资源信息
	 *
	 * @param entityResource 实体对象
	 * @param propertyResources 属性值
	 * @return EntityResource 实体资源信息
	 */
	EntityResource updateEntityResource(EntityResource entityResource, List<PropertyResource> propertyResources);

	/**
	 * 根据EntityResource更新实体资源信息
	 *
	 * @param entityResource 实体对象
	 * @return EntityResource 实体资源信息
	 */
	EntityResource updateEntityResource(EntityResource entityResource);

	/**
	 * 根据实体ID级联删除实体及属性信息
	 *
	 * @param ids
	 * @return void
	 */
	void deleteEntityResourceByIds(String... ids);

	/**
	 * 根据实体class级联删除实体及属性信息
	 *  @param classes 实体class对象
	 * @return void
	 */
	void deleteEntityResourceByIds(Class... classes);

	/**
	 * 根据PropertyResource新增属性信息
	 *
	 * @param propertyResource 属性实体对象
	 * @return PropertyResource 属性资源信息
	 */
	PropertyResource savePropertyResource(PropertyResource propertyResource);

	/**
	 * 根据PropertyResource更新属性信息
	 *
	 * @param propertyResource 属性实体对象
	 * @return PropertyResource 属性资源信息
	 */
	PropertyResource updatePropertyResource(PropertyResource propertyResource);

	/**
	 * 根据PropertyResourceId删除属性信息
	 *
	 * @param ids 属性id
	 * @return void
	 */
	void deletePropertyResourceByIds(String... ids);

	/**
	 * 根据机构数据保存层级资源信息
	 */
	LayerResource saveLayerResourceByOrganization(Boolean isDel);

	/**
	 * 根据LayerResource新增层级资源信息
	 *
	 * @param layerResource 层级资源实体对象
	 * @return LayerResource 层级权限资源信息
	 */
	LayerResource saveLayerResource(LayerResource layerResource);

	/**
	 * 根据LayerResource修改层级资源信息
	 *
	 * @param layerResource 层级资源实体对象
	 * @return LayerResource 层级权限资源信息
	 */
	LayerResource updateLayerResource(LayerResource layerResource);

	/**
	 * 根据ids删除层级资源信息
	 *
	 * @param ids 层级资源id
	 * @return void
	 */
	void deleteLayerResourceByIds(String... ids);

	/*==================================================get方法=========================================================*/

	/**
	 * 根据App资源id获取资源信息
	 *
	 * @param id 资源id
	 */
	AppResource getAppResourceById(String id);

	/**
	 * 根据实体资源id获取实体资源信息
	 *
	 * @param id 实体资源id
	 * @return EntityResource 实体资源信息
	 */
	EntityResource getEntityResourceById(String id);

	/**
	 * 根据属性资源id获取属性资源信息
	 *
	 * @param id 属性资源id
	 * @return PropertyResource 属性资源信息
	 */
	PropertyResource getPropertyResourceById(String id);

	/**
	 * 根据层级资源id获取层级资源信息
	 *
	 * @param id 层级资源id
	 * @return LayerResource 层级权限资源信息
	 */
	LayerResource getLayerResourceById(String id);

	/**
	 * 根据App资源code获取资源信息
	 *
	 * @param code 资源Code
	 * @return AppResource 资源信息
	 */
	AppResource getAppResourceByCode(String code);

	/**
	 * 根据app资源路径获取app信息
	 *
	 * @param content app资源路径
	 * @return AppResource 资源信息
	 */
	AppResource getAppResourceByContent(String content);

	/**
	 * 根据资源类型
	 *
	 * @param status 导航状态
	 * @return List<AppResource>
	 * @desc 查询未禁用,未删除,可用的菜单列表
	 */
	List<AppResource> getAppResourceByTypes(String status);
	

	/**
	 * 根据资源类型和业务系统编码
	 * @param status 导航状态
	 * @param businessSystemCode 业务系统编码
	 * @return
	 * @desc 查询未禁用,未删除,可用的菜单列表
	 */
	List<AppResource> getAppResourceByTypes(String status, String businessSystemCode);

	/**
	 * 根据业务系统编码获取层级信息
	 * @param businessSystemCode 业务系统编码
	 * @return List<LayerResource> 层级权限资源信息
	 */
	List<LayerResource> getLayerResourceByBusinessSystemCode(String businessSystemCode);

	/**
	 * 获取全部层级资源信息
	 *
	 * @return List<LayerResource> 层级权限资源信息
	 */
	List<LayerResource> getLayerResourceList();

	/**
	 * 根据父资源id获取子资源信息
	 *
	 * @param parentId 父id
	 * @return List<LayerResource> 层级权限资源信息
	 */
	List<LayerResource> getLayerResourceList(String parentId);

	/**
	 * 根据父级层级父id获取最新的子资源信息
	 *
	 * @param parentId 父id
	 * @return LayerResource
	 */
	LayerResource getLastestLayerResourceByParentId(String parentId);

	/**
	 * 根据业务系统编码获取实体权限类信息
	 * @param businessSystemCode 业务系统编码
	 * @return List<EntityResource> 实体资源信息
	 */
	List<EntityResource> getEntityResourceByBusinessSystemCode(String businessSystemCode);

	/**
	 * 根据业务系统编码获取其下最新的EntityResource信息
	 * @param businessSystemCode 业务系统编码
	 * @return EntityResource 实体资源信息
	 */
	EntityResource getLastestEntityResourceByBusinessSystemCode(String businessSystemCode);

	/**
	 * 根据业务系统编码获取属性
	 * @param businessSystemCode 业务系统编码
	 * @return List<PropertyResource> 属性资源信息
	 */
	List<PropertyResource> getPropertyResourceByBusinessSystemCode(String businessSystemCode);

	/**
	 * 通过实体权限ID获取最新属性信息
	 *
	 * @param entityId 实体id
	 * @return PropertyResource 属性资源信息
	 */
	PropertyResource getLastestChildByEntityId(String entityId);

	/**
	 * 根据permissionId获取资源信息
	 * @param permissionId 权限标记
	 * @return List<AppResource>
	 */
	List<AppResource> getAppResourceListByPermissionId(String permissionId);

	/**
	 * 根据角色ID获取资源信息
	 *
	 * @param roleId 角色ID
	 * @return List<AppResource>
	 */
	List<AppResource> getAppResourceListByRoleId(String roleId);

	/**
	 * 根据用户账号ID获取资源列表
	 * @param accountId
	 * @return List<AppResource>
	 */
	List<AppResource> getAppResourceListByAccountId(String accountId);

	/**
	 * 获取所有app资源列表
	 * @return
	 */
	List<AppResource> getAppResourceList();

	/**
	 * 根据资源名称 keyword 获取资源名称中含有关键字的资源
	 *
	 * @param appName
	 * @return
	 */
	List<AppResource> getAppResourceListByName(String appName);

	/**
	 * 根据资源名称 pagination 获取资源名称中含有关键字的资源
	 *
	 * @param appName, pagination
	 * @return
	 */
	PaginationObject<AppResource> getAppResourceListByName(String appName, PaginationParam pagination);

	/**
	 * 根据appResource资源条件 获取 资源,操作资源列表
	 *
	 * @param params hql形式的条件
	 * @param pagination     分页参数
	 * @return PaginationObject<AppResource>
	 */
	PaginationObject<AppResource> getAppResourceListByParams4HQL(Map<String, Object> params, PaginationParam pagination);


	/**
	 * 根据参数对象获取appResource实例中各属性符合条件的对象
	 * @param appResource
	 * @return PaginationObject<AppResource>
	 */
	PaginationObject<AppResource> getAppResourceListByParams(AppResource appResource, PaginationParam paginationParam);

	/**
	 * 根据权限ID串获取app资源类权限树形结构的tree对象信息
	 *
	 * @param permisIds 权限ID
	 * @return List<TreeModel>
	 */
	List<TreeModel> getAppResourcePermissionTreeListByPermisIds(String permisIds);

	/**
	 * 根据权限ID串获取实体资源类权限树形结构的tree对象信息
	 *
	 * @param permisIds 权限ID
	 * @return List<TreeModel>
	 */
	List<TreeModel> getEntityResourcePermissionTreeListByPermisIds(String permisIds);

	/**
	 * 根据权限ID串获取数据资源类权限树形结构的tree对象信息
	 * @param permisIds 权限ID 例：0y5g8-,10ab3p-,90xxv82-
	 * @return List<TreeModel>
	 */
	List<TreeModel> getLayerResourcePermissionTreeListByPermisIds(String permisIds);

	/**
	 * 根据角色ID串获取资源类权限树形结构的tree对象信息
	 *
	 * @param roleId 角色ID 例：0y5g8-,10ab3p-,90xxv82-
	 * @return List<TreeModel>
	 */
	List<TreeModel> getAppResourcePermissionTreeListByRoleId(String roleId);

	/**
	 * 根据角色ID串获取资源类权限树形结构的tree对象信息
	 *
	 * @param roleId 角色ID 例：0y5g8-,10ab3p-,90xxv82-
	 * @param businessSystemCode  业务系统code
	 * @return List<TreeModel>
	 */
	List<TreeModel> getAppResourcePermissionTreeListByRoleId(String roleId, String businessSystemCode);

	/**
	 * 根据角色ID串获取实体资源类权限树形结构的tree对象信息
	 *
	 * @param roleId 角色ID 例：0y5g8-,10ab3p-,90xxv82-
	 * @return List<TreeModel>
	 */
	List<TreeModel> getEntityResourcePermissionTreeListByRoleId(String roleId);

	/**
	 * 根据角色ID串获取实体资源类权限树形结构的tree对象信息
	 *
	 * @param roleId 角色ID 例：0y5g8-,10ab3p-,90xxv82-
	 * @param businessSystemCode  业务系统code
	 * @return List<TreeModel>
	 */
	List<TreeModel> getEntityResourcePermissionTreeListByRoleId(String roleId, String businessSystemCode);

	/**
	 * 根据角色ID串获取数据资源类权限树形结构的tree对象信息
	 * @param roleId 角色ID 例：0y5g8-,10ab3p-,90xxv82-
	 * @return List<TreeModel>
	 */
	List<TreeModel> getLayerResourcePermissionTreeListByRoleId(String roleId);

	/**
	 * 根据角色ID串获取数据资源类权限树形结构的tree对象信息
	 * @param roleId             角色ID 例：0y5g8-,10ab3p-,90xxv82-
	 * @param businessSystemCode 业务系统code
	 * @return List<TreeModel>
	 */
	List<TreeModel> getLayerResourcePermissionTreeListByRoleId(String roleId, String businessSystemCode);

	/**
	 * 根据账号ID获取资源类权限树形结构的tree对象信息
	 * @param accountId 账号ID
	 * @return List<TreeModel>
	 */
	List<TreeModel> getAppResourcePermissionTreeListByAccountId(String accountId);

	/**
	 *根据账号ID获取资源类权限树形结构的tree对象信息
	 * @param accountId 账号ID
	 * @param businessSystemCode 业务系统code
	 * @return List<TreeModel>
	 */
	List<TreeModel> getAppResourcePermissionTreeListByAccountId(String accountId, String businessSystemCode);

	/**
	 * 根据账号ID获取资源类权限树形结构的tree对象信息
	 *
	 * @param accountId 账号ID
	 * @param businessSystemCode 业务系统code
	 * @return List<TreeModel>
	 */
	public List<TreeModel> getAppResourcePermissionTreeListByAccountIdAndSysId(String accountId, String businessSystemCode);

	/**
	 * 获取实体资源权限树（包含实体属性）
	 * @param accountId
	 * @param businessSystemCode
	 * @return
	 */
	List<TreeModel> getEntityResourcePermissionTreeListByAccountId(String accountId, String businessSystemCode);

	/**
	 * 获取实体资源权限树（包含实体属性）
	 * @param accountId
	 * @param businessSystemCode
	 * @return
	 */
	List<TreeModel> getEntityResourcePermissionTreeListByAccountIdAndSysId(String accountId, String businessSystemCode);

	/**
	 * 层级资源（机构数据）
	 * @param accountId
	 * @param businessSystemCode
	 * @return
	 */
	List<TreeModel> getLayerResourcePermissionTreeListByAccountId(String accountId, String businessSystemCode);

	/**
	 * 层级资源（机构数据）
	 * @param accountId
	 * @param businessSystemCode
	 * @return
	 */
	List<TreeModel> getLayerResourcePermissionTreeListByAccountIdAndSysId(String accountId, String businessSystemCode);

	/**
	 * 根据账号ID获取有权限APP资源层级列表(系统门户首页展示所需)
	 * @param accountId 账号
	 * @return List<TreeModel>
	 */
	List<TreeModel> getAuthorizedAppResourcePermissionTreeListByAccountId(String accountId);

	/**
	 * 根据角色id与所属业务系统获取相应的权限模块
	 * @param roleId 角色id
	 * @param businessSystemCode 业务系统code
	 * @return
	 */
	List<TreeModel> getAccessAppResourceResourceOfPermissionListByRoleId(String roleId, String businessSystemCode);

	/**
	 * 根据登录账号ID及所属业务系统获取相应的权限模块
	 *
	 * @param account            登录账号
	 * @param businessSystemCode 业务系统code
	 * @return List<TreeModel>
	 */
	List<TreeModel> getAppResourceTreeListByActAndSysId(Account account, final String businessSystemCode);

	/**
	 * 根据登录账号ID及所属业务系统获取相应的权限模块
	 * @deprecated 被getAppResourceTreeListByAcoountIdAndSysIdByMenu代替
	 * @param account            登录账号
	 * @param businessSystemCode 业务系统code
	 * @return List<TreeModel>
	 */
	@Deprecated
	List<TreeModel> getAppResourceTreeListByActIdAndSysIdByMenu(Account account, String businessSystemCode);

	/**
	 * 根据角色id与所属业务系统获取相应的权限模块
	 *
	 * @param roleId             角色id
	 * @param businessSystemCode 业务系统code
	 * @return List<TreeModel>
	 */
	List<TreeModel> getAppResourceTreeListByRoleAndSysId(String roleId, String businessSystemCode);

	/**
	 * 根据角色id获取普通角色树形结构数据
	 *
	 * @param roleId 角色id
	 * @return List<TreeModel>
	 */
	List<TreeModel> getAppResourceTreeOfCommonRole(String roleId);

	/**
	 * @param orgId orgID
	 * @return List<TreeModel>
	 */
	List<TreeModel> getLayerResourceTreeList(String orgId);

	/**
	 * 根据父级ID与所属业务系统获取APPResource资源
	 * @param businessSystemCode 业务系统Code
	 * @return List<TreeModel>
	 */
	List<TreeModel> getAppResourceTree(String parentId, final String businessSystemCode);

	/**
	 * 根据父级ID与所属业务系统获取EntityResource列表
	 * @param parentId 父级id
	 * @param businessSystemCode 业务系统Code
	 * @return List<TreeModel>
	 */
	List<TreeModel> getEntityResourceTree(String parentId, String businessSystemCode);

	/**
	 * 根据层级id与角色id获取层级授权数据列表
	 *
	 * @param layerId 层级id
	 * @param roleId  角色id
	 * @return List<LayerResourceGrant>
	 */
	List<LayerResourceGrant> getLayerResourceGrantByLayerIdAndRoleId(String layerId, String roleId);

	/**
	 * 根据角色id与所属业务系统获取相应的服务资源
	 *
	 * @param roleId             角色id
	 * @param businessSystemCode 业务系统code
	 * @return List<TreeModel>
	 */
	List<TreeModel> getServiceResourceTreeListByRoleAndSysId(String roleId, String businessSystemCode);

    /**
     * 根据账号与所属业务系统获取相应的服务资源
     *
     * @param accountId          账号id
     * @param businessSystemCode 业务系统code
     * @return List<TreeModel>
     */
    List<TreeModel> getServiceResourceTreeListByAccountIdAndSysId(String accountId, String businessSystemCode);

    /**
     * 根据业务系统Code获取相应的服务资源树
     *
     * @param parentId           服务id
     * @param businessSystemCode 业务系统code
     * @return List<TreeModel>
     */
    List<TreeModel> getServiceResourceTree(String parentId, String businessSystemCode);

	/**
	 * 根据登录ID及所属业务系统为Menu获取app资源
	 *
	 * @param account            登录id
	 * @param businessSystemCode 业务系统code
	 * @return List<TreeModel>
	 */
	List<TreeModel> getAppResourceTreeListByAcoountIdAndSysIdByMenu(Account account, String businessSystemCode);

	/**
	 * 根据资源名称 keyword 获取资源名称中含有关键字的资源
	 * @param appName
	 * @param businessSystemCode
	 * @param pagination
	 * @return
	 */
	PaginationObject<AppResource> getAppResourceListByNameAndBusinessSystemCode(String appName,String businessSystemCode,PaginationParam pagination);
	
	/**
	 * 根据资源父级ID获取应用资源
	 * @param parentId 父级id
	 * @return 应用资源集合
	 */
	List<AppResource> getAppResourceListByParentId(String parentId);
	
	/**
	 * 拷贝页面权限到新的应用下,只拷贝菜单、功能点、操作，不拷贝导航栏、服务资源
	 * 如：以SystemA拷贝至SystemB为例
	 * SystemA下：
	 *  |--MenuA1
	 *      |--FunctionA
	 *        |--OperationA
	 *  |--MenuA2
	 * SystemB下（该SystemB下必须有导航栏，否则拷贝异常）：
	 * |--NavBar
	 * 
	 * 拷贝后SystemB下：
	 * |--NewSystemA
	 * 		|--MenuA1(与SystemA下的目录结构一致)
	 * 		|--MenuA2
	 * @param sourceAppId 源系统id
	 * @param targetAppId 目标系统id
	 * @return 拷贝后的应用资源集合
	 */
	List<AppResource> getCopyAppResourceList(String sourceAppId, String targetAppId);
}

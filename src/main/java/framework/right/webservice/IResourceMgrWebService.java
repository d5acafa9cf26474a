package framework.right.webservice;

import framework.common.dao.PaginationParam;
import framework.common.exception.FrameworkException;
import framework.right.domain.Account;
import framework.right.domain.AppResource;
import framework.right.domain.LayerResource;

import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * description:资源WebService类转型接口
 * 
 */
@Path("/resourcemgrWebService")
@Produces(value = { MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
public interface IResourceMgrWebService {
	/**
	 * 根据资源名称模糊查询应用资源列表
	 * 
	 * @param resourceName
	 * @param paginParam
	 * @throws FrameworkException
	 *             查询异常
	 */
	@POST
	@Path("/getAppResourcePaginationObjectByName")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getAppResourceListByName(
			@FormParam("resourceName") String resourceName,
			@FormParam("paginParam") PaginationParam paginParam)
			throws FrameworkException;

	/**
	 * 根据资源名称模糊查询应用资源列表
	 * 
	 * @param resourceName
	 * @throws FrameworkException
	 *             查询异常
	 */
	@POST
	@Path("/getAppResourceListByName")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getAppResourceListByName(
			@FormParam("resourceName") String resourceName)
			throws FrameworkException;

	
	/**
	 * 根据实例条件查询对应的资源列表信息
	 * 
	 * @param parameters
	 * @param paginParam
	 * @return
	 * @throws FrameworkException
	 */
	@POST
	@Path("/getAppResourceListByParams4HQL")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getAppResourceListByParams4HQL(@FormParam("parameters") Map parameters,
			@FormParam("paginParam") PaginationParam paginParam)
			throws FrameworkException;

	/**
	 * 获取树形图结构资源
	 * 
	 * @param code
	 * @return
	 * @throws FrameworkException
	 */
	@POST
	@Path("/getLayerResourceTreeList")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getLayerResourceTreeList(@FormParam("code") String code)
			throws FrameworkException;
	
	/**
	 * 根据资源更新属性关联
	 * @param resourceVOJson
	 * @throws FrameworkException
	 */
	@POST
	@Path("/savePropertyResource")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String savePropertyResource(@FormParam("resourceVOJson") String resourceVOJson)
			throws FrameworkException;
	
	/**
	 * 根据资源修改属性
	 * @param resourceVOJson
	 * @throws FrameworkException
	 */
	@POST
	@Path("/updatePropertyResource")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String updatePropertyResource(@FormParam("resourceVOJson") String resourceVOJson)
			throws FrameworkException;
	
	/**
	 * 根据资源ID和操作批量删除资源
	 * @param resourceIds
	 * @throws FrameworkException
	 */
	@POST
	@Path("/deletePropertyResourceByIds")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String deletePropertyResourceByIds(@FormParam("resourceIds") String resourceIds)
			throws FrameworkException;
	
	/**
	 * 根据组织加载更新图层关联关联
	 * @param isContainDept
	 * @throws FrameworkException
	 */
	@POST
	@Path("/saveLayerResourceByOrganization")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String saveLayerResourceByOrganization(@FormParam("isContainDept")Boolean isContainDept)
			throws FrameworkException;

	/**
	 * 保存图层
	 * 
	 * @param layerResource
	 * @throws FrameworkException
	 */
	@POST
	@Path("/saveLayerResource")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String saveLayerResource(@FormParam("layerResource") LayerResource layerResource)
			throws FrameworkException;

	/**
	 * 修改图层
	 * 
	 * @param layerResource
	 * @throws FrameworkException
	 */
	@POST
	@Path("/updateLayerResource")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String updateLayerResource(@FormParam("layerResource") LayerResource layerResource)
			throws FrameworkException;

	/**
	 * 批量删除图层
	 * 
	 * @param resourceIds
	 */
	@POST
	@Path("/deleteLayerResourceByIds")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String deleteLayerResourceByIds(@FormParam("resourceIds")String[] resourceIds)
			throws FrameworkException ;
	
	/**============关联资源开始==============*/
	/**
	 * 根据ID值，查询资源
	 * 
	 * @param resourceId
	 * @return
	 * @throws FrameworkException
	 */
	@POST
	@Path("/getAppResourceById")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getAppResourceById(@FormParam("resourceId") String resourceId)
			throws FrameworkException;
	
	/**
	 * 根据ID值，查询实体资源
	 * 
	 * @param resourceId
	 * @return
	 * @throws FrameworkException
	 */
	@POST
	@Path("/getEntityResourceById")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getEntityResourceById(@FormParam("resourceId") String resourceId)
			throws FrameworkException;
	
	/**
	 * 根据ID值，查询属性资源
	 * 
	 * @param resourceId
	 * @return
	 * @throws FrameworkException
	 */
	@POST
	@Path("/getPropertyResourceById")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getPropertyResourceById(@FormParam("resourceId") String resourceId)
			throws FrameworkException;
	
	/**
	 * 根据ID值，查询图层资源
	 * 
	 * @param resourceId
	 * @return
	 * @throws FrameworkException
	 */
	@POST
	@Path("/getLayerResourceById")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getLayerResourceById(@FormParam("resourceId")String resourceId)
			throws FrameworkException;
	
	/**
	 * 根据编码查询应用资源
	 * 
	 * @param code
	 * @return
	 * @throws FrameworkException
	 */
	@POST
	@Path("/getAppResourceByCode")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getAppResourceByCode(@FormParam("code")String code) throws FrameworkException ;

	/**
	 * 根据类型查询资源列表信息
	 * 
	 * @param types
	 * @return
	 * @throws FrameworkException
	 */
	@POST
	@Path("/getAppResourceByTypes")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getAppResourceByTypes(@FormParam("types") String types)
			throws FrameworkException;
	
	/**
	 * 查询图层资源树形列表
	 * 
	 * @return
	 * @throws FrameworkException
	 */
	@POST
	@Path("/getLayerResourceList")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getLayerResourceList()
			throws FrameworkException;
	
	/**
	 * 根据parentId，查询该资源的子对象的顺序最大值
	 * @param entityId
	 * @return
	 * @throws FrameworkException
	 */
	@POST
	@Path("/getLastestChildByEntityId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getLastestChildByEntityId(@FormParam("entityId") String entityId)
			throws FrameworkException ;
	/**
	 * 查询应用资源和操作资源树形显示列表，功能资源关联了操作树单层
	 * @param permissId 授权ID
	 * @return
	 * @throws FrameworkException
	 */
	@POST
	@Path("/getAppResourceListByPermissionId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getAppResourceListByPermissionId(@FormParam("permissId") String permissId)
			throws FrameworkException ;
	
	
	/**
	 * 根据角色Id查询应用资源
	 * 
	 * @param roleId
	 * @return 应用资源List
	 * @throws FrameworkException
	 */
	@POST
	@Path("/getAppResourceListByRoleId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getAppResourceListByRoleId(@FormParam("roleId") String roleId)
			throws FrameworkException ;
	
	/**
	 * 根据用户Id查询应用资源
	 * 
	 * @param accountId
	 * @return 应用资源List
	 * @throws FrameworkException
	 */
	@POST
	@Path("/getAppResourceListByAccountId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getAppResourceListByAccountId(@FormParam("accountId") String accountId)
			throws FrameworkException ;
	
	/**
	 * 根据业务系统分管应用资源信息
	 * 
	 * @return
	 * @throws FrameworkException
	 */
	@POST
	@Path("/getAppResourceList")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getAppResourceList()
			throws FrameworkException ;

	/**
	 * 保存实体资源
	 * @param resourceVOJson
	 * @return
	 * @throws Exception
	 */
	@POST
	@Path("/saveEntityResource")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String saveEntityResource(@FormParam("resourceVOJson") String  resourceVOJson)
			throws Exception ;

	/**
	 * 更新实体资源
	 * @param resourceVOJson
	 * @return
	 * @throws FrameworkException
	 */
	@POST
	@Path("/updateEntityResource")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String updateEntityResource(@FormParam("resourceVOJson") String  resourceVOJson)
			throws FrameworkException ;

	/**
	 * 根据资源ID和操作批量删除实体资源
	 * @param resourceIds 资源ID
	 * @return
	 * @throws FrameworkException
	 */
	@POST
	@Path("/deleteEntityResourceByIds")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String deleteEntityResourceByIds(@FormParam("resourceIds") String  resourceIds)
			throws FrameworkException ;

   /**
    * 根据业务系统ID和用户ID，查询资源操作关联树形图
    * @param accountId
    * @param businessSystemId
    * @return
    * @throws FrameworkException
    */
	@POST
	@Path("/getAppResourcePermissionTreeListByAccountIdAndSysId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getAppResourcePermissionTreeListByAccountIdAndSysId(
			@FormParam("accountId") String accountId,
			@FormParam("businessSystemId") String businessSystemId)
			throws FrameworkException ;
	
	/**
	 * 根据业务系统ID和用户ID，查询实体资源与操作树形图
	 * @param accountId
	 * @param businessSystemId
	 * @return
	 * @throws FrameworkException
	 */
	@POST
	@Path("/getEntityResourcePermissionTreeListByAccountIdAndSysId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getEntityResourcePermissionTreeListByAccountIdAndSysId(
			@FormParam("accountId") String accountId,
			@FormParam("businessSystemId") String businessSystemId)
			throws FrameworkException ;

	/**
	 * 根据业务系统ID和用户ID，查询图层资源与操作树形图
	 * @param accountId
	 * @param businessSystemId
	 * @return
	 * @throws FrameworkException
	 */
	@POST
	@Path("/getLayerResourcePermissionTreeListByAccountIdAndSysId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getLayerResourcePermissionTreeListByAccountIdAndSysId(
			@FormParam("accountId") String accountId,
			@FormParam("businessSystemId") String businessSystemId)
			throws FrameworkException ;


	/**
	 * 根据用户Id查询实体资源和授权
	 * @param accountId
	 * @param granterId
	 * @return
	 * @throws FrameworkException
	 */
	@POST
	@Path("/getEntityResourcePermissionTreeListByAccountId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getEntityResourcePermissionTreeListByAccountId(
			@FormParam("accountId") String accountId,
			@FormParam("granterId") String granterId)
			throws FrameworkException ;

	/**
	 * 根据用户Id查询图层资源与操作树形图
	 * @param accountId
	 * @param granterId
	 * @return
	 * @throws FrameworkException
	 */
	@POST
	@Path("/getLayerResourcePermissionTreeListByAccountId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getLayerResourcePermissionTreeListByAccountId(
			@FormParam("accountId") String accountId,
			@FormParam("granterId") String granterId)
			throws FrameworkException ;
	/**
	 * 根据当前用户对象，查询应用资源树形列表，功能资源关联了操作树单层
	 * @param account
	 * @param businessSystemId
	 * @return
	 * @throws FrameworkException
	 */
	@POST
	@Path("/getAppResourceTreeListByActAndSysId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getAppResourceTreeListByActAndSysId(@FormParam("account") Account account,
			@FormParam("businessSystemId") String businessSystemId)
			throws FrameworkException;
	
	/**
	 * 根据用户所绑定的角色ID查询关联的资源树
	 * @param roleId
	 * @return
	 * @throws FrameworkException
	 */
	@POST
	@Path("/getAppResourceTree")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getAppResourceTree(@FormParam("roleId") String roleId,
			@FormParam("businessSystemId") String businessSystemId)
			throws FrameworkException;
	
	/**
	 * 根据角色ID和树ID查询服务资源树
	 * @param roleId
	 * @param treeId
	 * @return
	 * @throws FrameworkException
	 */
	@POST
	@Path("/getServiceResourceTree")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getServiceResourceTree(@FormParam("roleId") String roleId,
			@FormParam("treeId") String treeId)
			throws FrameworkException;
	
	/**
	 * 根据业务系统编码查询权限树形列表
	 * @param code
	 * @return
	 * @throws FrameworkException
	 */
	@POST
	@Path("/getLayerResourceByBusinessSystemCode")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getLayerResourceByBusinessSystemCode(@FormParam("code") String code)
			throws FrameworkException;
	
	/**
	 * 根据业务系统编码查询权限树形列表
	 * @param code
	 * @return
	 * @throws FrameworkException
	 */
	@POST
	@Path("/getEntityResourceByBusinessSystemCode")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getEntityResourceByBusinessSystemCode(@FormParam("code") String code)
			throws FrameworkException ;
	/**
	 * 根据业务系统编码查询实体权限
	 * 
	 * @param code
	 * @return EntityResource集合
	 * @throws FrameworkException
	 */
	@POST
	@Path("/getLastestEntityResourceByBusinessSystemCode")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getLastestEntityResourceByBusinessSystemCode(@FormParam("code") String code)
			throws FrameworkException ;
	
	/**
	 * 查询应用资源树形权限列表
	 * 
	 * @param code 业务系统编码
	 * @return
	 * @throws FrameworkException
	 */
	@POST
	@Path("/getPropertyResourceByBusinessSystemCode")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getPropertyResourceByBusinessSystemCode(@FormParam("code") String code)
			throws FrameworkException;

	/**
	 * 根据授权ID查询应用资源信息
	 * 
	 * @param permisIds 授权ID
	 * @return 应用资源集合
	 * @throws FrameworkException
	 */
	@POST
	@Path("/getAppResourcePermissionTreeListByPermisIds")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getAppResourcePermissionTreeListByPermisIds(@FormParam("permisIds") String permisIds)
			throws FrameworkException;

	/**
	 * 根据授权ID查询实体资源信息
	 * 
	 * @param permisIds 授权ID
	 * @return 实体资源集合
	 * @throws FrameworkException
	 */
	@POST
	@Path("/getEntityResourcePermissionTreeListByPermisIds")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getEntityResourcePermissionTreeListByPermisIds(
			@FormParam("permisIds") String permisIds)
			throws FrameworkException;

	/**
	 * 根据授权ID查询图层资源信息
	 * 
	 * @param permisIds 授权ID
	 * @return 图层资源集合
	 * @throws FrameworkException
	 */
	@POST
	@Path("/getLayerResourcePermissionTreeListByPermisIds")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getLayerResourcePermissionTreeListByPermisIds(
			@FormParam("permisIds") String permisIds)
			throws FrameworkException;

	/**
	 * 根据角色Id查询应用资源和操作资源树形显示列表
	 * 
	 * @param roleId角色ID
	 * @return 资源集合
	 * @throws FrameworkException
	 */
	@POST
	@Path("/getAppResourcePermissionTreeListByRoleId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getAppResourcePermissionTreeListByRoleId(@FormParam("roleId") String roleId)
			throws FrameworkException;
	
	/**
	 * 根据角色Id查询应用资源和操作资源树形显示列表
	 * 
	 * @param roleId角色ID
	 * @param granterId
	 * @return 资源集合
	 * @throws FrameworkException
	 */
	@POST
	@Path("/getAppResourcePermissionTreeListByRoleIdAndGranterId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getAppResourcePermissionTreeListByRoleId(@FormParam("roleId") String roleId,
			@FormParam("granterId") String granterId)
			throws FrameworkException;

	/**
	 * 根据角色Id查询实体资源和操作资源树形显示列表
	 * 
	 * @param roleId角色ID
	 * @param granterId
	 * @return 资源集合
	 * @throws FrameworkException
	 */
	@POST
	@Path("/getEntityResourcePermissionTreeListByRoleIdAndGranterId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getEntityResourcePermissionTreeListByRoleId(@FormParam("roleId") String roleId,
			@FormParam("granterId") String granterId)
			throws FrameworkException;
	
	/**
	 * 根据角色ID 查询实体资源
	 * @param roleId
	 * @return
	 * @throws FrameworkException
	 */
	@POST
	@Path("/getEntityResourcePermissionTreeListByRoleId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getEntityResourcePermissionTreeListByRoleId(@FormParam("roleId") String roleId)
			throws FrameworkException;

	/**
	 * 根据角色信息，查询所有图层资源树形列表
	 * 
	 * @param roleId
	 *            角色ID
	 * @param granterId
	 * @return 资源集合
	 * @throws FrameworkException
	 */
	@POST
	@Path("/getLayerResourcePermissionTreeListByRoleIdAndGranterId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getLayerResourcePermissionTreeListByRoleId(@FormParam("roleId") String roleId,
			@FormParam("granterId")String granterId)
			throws FrameworkException;
	
	/**
	 * 根据角色信息，查询所有图层资源树形列表
	 * 
	 * @param roleId
	 *            角色ID
	 * @return 资源集合
	 * @throws FrameworkException
	 */
	@POST
	@Path("/getLayerResourcePermissionTreeListByRoleId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getLayerResourcePermissionTreeListByRoleId(@FormParam("roleId") String roleId)
			throws FrameworkException;

	/**
	 * 根据用户id查询应用资源和操作资源树形显示列表
	 * 
	 * @param accountId
	 * @return
	 * @throws FrameworkException
	 */
	@POST
	@Path("/getAppResourcePermissionTreeListByAccountId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getAppResourcePermissionTreeListByAccountId(@FormParam("accountId") String accountId)
			throws FrameworkException ;
	
	/**
	 * 根据用户id查询应用资源和操作资源树形显示列表
	 * 
	 * @param accountId
	 * @param granterId
	 * @return
	 * @throws FrameworkException
	 */
	@POST
	@Path("/getAppResourcePermissionTreeListByAccountIdAndGranterId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getAppResourcePermissionTreeListByAccountId(@FormParam("accountId") String accountId,
			@FormParam("granterId") String granterId)
			throws FrameworkException ;
	
	/**
	 * 普通用户权限树
	 * 
	 * @param roleId
	 * @return
	 * @throws FrameworkException
	 */
	@POST
	@Path("/getAppResourceTreeOfCommonRole")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getAppResourceTreeOfCommonRole(@FormParam("roleId") String roleId)
			throws FrameworkException;
	
	/**
	 * 根据实例条件查询对应的资源列表信息
	 * 
	 * @param appResource
	 * @param paginParam
	 * @return
	 * @throws FrameworkException
	 */
	@POST
	@Path("/getAppResourceListByParams")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getAppResourceListByParams(@FormParam("appResource") AppResource appResource,
			@FormParam("paginParam") PaginationParam paginParam)
			throws FrameworkException;
	
	/**
	 * 保存功能
	 * 
	 * @param appResource
	 *            菜单信息
	 * @param parentId
	 *            父节点ID
	 * @throws FrameworkException
	 */
	@POST
	@Path("/saveFunctionResource")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String saveFunctionResource(@FormParam("appResource") AppResource appResource,@FormParam("parentId") String parentId)
			throws FrameworkException ;

	/**
	 * 保存操作资源
	 * 
	 * @param appResource
	 * @param functionResourceId
	 *            功能资源ID
	 * @return
	 * @throws FrameworkException
	 */
	@POST
	@Path("/saveOperationResource")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String saveOperationResource(@FormParam("appResource") AppResource appResource,
			@FormParam("functionResourceId") String functionResourceId)
			throws FrameworkException ;

	/**
	 * 修改应用资源中的功能资源
	 * 
	 * @param appResource
	 * @throws FrameworkException
	 */
	@POST
	@Path("/updateFunctionResource")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String updateFunctionResource(@FormParam("appResource") AppResource appResource)
			throws FrameworkException;

	/**
	 * 修改应用资源中的操作资源
	 * 
	 * @param appResource
	 * @throws FrameworkException
	 */
	@POST
	@Path("/updateOperationResource")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String updateOperationResource(@FormParam("appResource") AppResource appResource)
			throws FrameworkException ;

	/**
	 * 根据资源ID和操作批量删除资源
	 * @param resourceIds
	 * @throws FrameworkException
	 */
	@POST
	@Path("/deleteAppResourceByIds")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String deleteAppResourceByIds(@FormParam("resourceIds") String[] resourceIds)
			throws FrameworkException ;

	/**
	 * 查询服务资源权限树
	 * 
	 * @param accountId
	 *            当前用户ID
	 * @param treeId
	 *            树ID
	 * @return
	 * @throws FrameworkException
	 */
	@POST
	@Path("/getServiceResourceTreeListByAccountIdAndSysId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getServiceResourceTreeListByAccountIdAndSysId(@FormParam("accountId") String accountId,
			@FormParam("treeId")String treeId) throws FrameworkException ;

	/**
	 * 修改用户的授权关联信息
	 * 
	 * @param businessSystemId
	 *            业务系统ID
	 * @param recorder
	 *            记录人
	 * @param accountId
	 *            用户ID
	 * @param roleIds
	 *            角色ID
	 * @param appResourceStrs
	 *            应用资源
	 * @param propertyResourceIds
	 *            属性资源ID
	 * @param tierResourceIds
	 *            图层资源ID
	 * @throws FrameworkException
	 */
	@POST
	@Path("/saveUserAuth")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String saveUserAuth(@FormParam("businessSystemId") String  businessSystemId,
			@FormParam("recorder") String  recorder,
			@FormParam("accountId") String  accountId,
			@FormParam("roleIds") String  roleIds,
			@FormParam("appResourceStrs") String  appResourceStrs,
			@FormParam("propertyResourceIds") String  propertyResourceIds,
			@FormParam("tierResourceIds") String  tierResourceIds)
			throws FrameworkException ;

	/**
	 * 查询用户具有的权限
	 * 
	 * @param accountId
	 * @return
	 * @throws FrameworkException
	 */
	@POST
	@Path("/getAuthorizedAppResourcePermissionTreeListByAccountId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getAuthorizedAppResourcePermissionTreeListByAccountId(
			@FormParam("accountId") String accountId)
			throws FrameworkException ;

	/**
	 * 获取当前角色下已有的授权处理资源与操作资源
	 * 
	 * @param resourceId
	 * @param roleId
	 * @throws FrameworkException
	 */
	@POST
	@Path("/getAccessAppResourceResourceOfPermissionListByRoleId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getAccessAppResourceResourceOfPermissionListByRoleId(
			@FormParam("resourceId") String resourceId,
			@FormParam("roleId") String roleId)
			throws FrameworkException ;

	/**
	 * 查询应用资源和操作资源树形显示列表，功能资源关联了操作树单层,授权权限
	 * 
	 * @param roleId
	 *            角色
	 * @param businessSystemId
	 *            业务系统ID
	 * @throws FrameworkException
	 */
	@POST
	@Path("/getAppResourceTreeListByRoleAndSysId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getAppResourceTreeListByRoleAndSysId(@FormParam("roleId") String roleId,
			@FormParam("businessSystemId")String businessSystemId)
			throws FrameworkException;

	/**
	 * 查询服务资源权限树
	 * 
	 * @param roleId
	 *            角色ID
	 * @param treeId
	 *            树ID
	 * @return
	 * @throws FrameworkException
	 */
	@POST
	@Path("/getServiceResourceTreeListByRoleAndSysId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getServiceResourceTreeListByRoleAndSysId(@FormParam("roleId") String roleId,
			@FormParam("treeId")String treeId) throws FrameworkException ;

	/**
	 * 根据图层和角色查询 该角色是否拥有此图层的权限
	 * 
	 * @param layerId
	 *            图层信息的ID
	 * @param roleId
	 *            角色ID
	 * @return LayerResourceGrant
	 * @throws FrameworkException
	 */
	@POST
	@Path("/getLayerResourceGrantByLayerIdAndRoleId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getLayerResourceGrantByLayerIdAndRoleId(@FormParam("layerId") String layerId,
			@FormParam("roleId")String roleId) throws FrameworkException;


	/**
	 * 根据parentId，查询该资源的子对象的最大值
	 * 
	 * @param parentId
	 * @return
	 * @throws FrameworkException
	 */
	@POST
	@Path("/getLastestLayerResourceByParentId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getLastestLayerResourceByParentId(
			@FormParam("pId") String parentId)
			throws FrameworkException ;
	
}

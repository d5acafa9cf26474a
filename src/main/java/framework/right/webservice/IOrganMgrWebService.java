package framework.right.webservice;

import framework.common.dao.PaginationParam;
import framework.common.exception.FrameworkException;
import framework.right.domain.Account;
import framework.right.domain.Employee;
import framework.right.domain.Organization;
import framework.right.domain.Station;
import framework.right.domain.StationSpec;
import framework.right.webservice.vo.ResultVO;

import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * 组织机构管理的REST接口（机构、岗位、岗位序列、人员）
 */
@Path("/organmgrWebService")
@Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
//所有返回类型都是json和xml
public interface IOrganMgrWebService {
	//=============================================逻辑删除=======================================================//
	
	/**
	 * 根据id数组禁用机构（公司、部门、岗位）<br>
	 * @param orgIds 机构id数组,id数组不能为空，id数组大小必须大于0
	 * @return  boolean
	 * @exception  exception list<br>
	 * 1.id数组为空<br>
	 * 2.部分机构禁用失败,返回[部分机构禁用失败][-100104]exception<br>
	 * 3.机构id不符合条件，返回[机构id不符合条件][-100200]exception<br>
	 * 4.机构id数组大小不能为0<br>
	 */
	@POST
	@Path("/disableOrganByIds")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String,Object>> disableOrganByIds(@FormParam("orgIds")String[] orgIds) throws FrameworkException;
	
	/**
	 * 根据id数组禁用机构（公司、部门、岗位）及其下属<br>
	 * @param orgIds 机构id数组,id数组不能为空，id数组大小必须大于0
	 * @return  boolean
	 * @exception  exception list<br>
	 * 1.id数组为空<br>
	 * 2.部分机构禁用失败,返回[部分机构禁用失败][-100104]exception<br>
	 * 3.机构id不符合条件，返回[机构id不符合条件][-100200]exception<br>
	 * 4.机构id数组大小不能为0<br>
	 */
	@POST
	@Path("/disableCascadeOrganByIds")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String,Object>> disableCascadeOrganByIds(@FormParam("orgIds")String[] orgIds) throws FrameworkException;
	
	/**
	 * 根据id数组删除机构（公司、部门、岗位）及其下属<br>
	 * @param orgIds 机构id数组,id数组不能为空，id数组大小必须大于0
	 * @return  boolean
	 * @exception  exception list<br>
	 * 1.id数组为空<br>
	 * 2.部分机构删除失败,返回[部分机构删除失败][-100203]exception<br>
	 * 3.机构id不符合条件，返回[机构id不符合条件][-100203]exception<br>
	 * 4.机构id数组大小不能小于1<br>
	 */
	@POST
	@Path("/deleteCascadeOrganByIds")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String,Object>> deleteCascadeOrganByIds(@FormParam("orgIds")String[] orgIds) throws FrameworkException;
	
	/**
	 * 根据岗位id数组禁用岗位<br>
	 * @param stationIds 岗位id数组,id数组不能为空，id数组大小必须大于0
	 * @return  boolean
	 * @exception  exception list<br>
	 * 1.id数组为空<br>
	 * 2.部分岗位禁用失败,返回[部分机构禁用失败][-100104]exception<br>
	 * 3.机构id不符合条件，返回[机构id不符合条件][-100200]exception<br>
	 * 4.机构id数组大小不能为0<br>
	 */
	@POST
	@Path("/disableStationByIds")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String,Object>> disableStationByIds(@FormParam("stationIds")String[] stationIds) throws FrameworkException;
	
	
	/**
	 * 根据岗位id数组禁用岗位及其下属<br>
	 * @param stationIds 岗位id数组,id数组不能为空，id数组大小必须大于0
	 * @return  boolean
	 * @exception  exception list<br>
	 * 1.id数组为空<br>
	 * 2.部分岗位禁用失败,返回[部分岗位禁用失败][-100206]exception<br>
	 * 3.岗位id不符合条件，返回[岗位id不符合条件][-100207]exception<br>
	 * 4.岗位id数组大小不能为0<br>
	 */
	@POST
	@Path("/disableCascadeStationByIds")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String,Object>> disableCascadeStationByIds(@FormParam("stationIds")String[] stationIds) throws FrameworkException;

	/**
	 * 根据岗位查询对应的人员信息(可能存在岗位对应多个人员的情况)<br>
	 * @param stationId
	 * @return employeeList
	 * @exception  exception list<br>
	 * 1.岗位ID为空
	 */
	@POST
	@Path("/getEmployeeListByStationId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String,Object>> getEmployeeListByStationId(@FormParam("stationId")String stationId) throws FrameworkException;
	
	
	
	/**
	 * 根据岗位id数组删除岗位及其下属<br>
	 * @param stationIds 岗位id数组,id数组不能为空，id数组大小必须大于0
	 * @return  boolean
	 * @exception  exception list<br>
	 * 1.id数组为空<br>
	 * 2.部分岗位删除失败,返回[部分岗位删除失败][-100204]exception<br>
	 * 3.岗位id不符合条件，返回[岗位id不符合条件][-100205]exception<br>
	 * 4.岗位id数组大小不能为0<br>
	 */
	@POST
	@Path("/deleteCascadeStationByIds")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String,Object>> deleteCascadeStationByIds(@FormParam("stationIds")String[] stationIds) throws FrameworkException;
	
	

	/**
	 *更新岗位序列
	 * @param stationSpec
	 * @return boolean
	 * @throws exception
	 *             list<br>
	 *             1.岗位序列实体为空<br>
	 *             2.岗位序列名称为空<br>
	 *             3.岗位序列名称重复<br>
	 *             4.岗位序列名称过长<br>
	 */
	@POST
	@Path("/updateStationSpec")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String,Object>> updateStationSpec(@FormParam("stationSpec")StationSpec stationSpec) throws FrameworkException;
	
	
	/**
	 * 根据岗位序列id数组禁用岗位序列<br>
	 * @param stationSpecIds 岗位序列id数组,id数组不能为空，id数组大小必须大于0
	 * @return  boolean
	 * @exception  exception list<br>
	 * 1.id数组为空<br>
	 * 2.部分岗位序列禁用失败<br>
	 * 3.岗位序列id不符合条件<br>
	 * 4.岗位序列id数组大小不能为0<br>
	 */
	@POST
	@Path("/disableStationSpecByIds")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String,Object>> disableStationSpecByIds(@FormParam("stationSpecIds")String[] stationSpecIds) throws FrameworkException;

	/**
	 * 根据岗位序列id数组删除岗位序列<br>
	 * @param account 操作账号
	 * @param stationSpecIds 岗位序列id数组,id数组不能为空，id数组大小必须大于0
	 */
	@POST
	@Path("/deleteStationSpecByIds")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String,Object>> deleteStationSpecByIds(@FormParam("account")Account account,@FormParam("stationSpecIds")String[] stationSpecIds) throws FrameworkException;

	/**
	 * 根据id数组禁用人员<br>
	 * @param employeeIds 人员id数组,id数组不能为空，id数组大小必须大于0
	 * @return  boolean
	 * @exception  exception list<br>
	 * 1.id数组为空<br>
	 * 2.部分人员禁用失败,返回[部分人员禁用失败][-100104]exception<br>
	 * 3.人员id不符合条件，返回[id不符合条件][-100200]exception<br>
	 * 4.人员id数组大小不能为0<br>
	 */
	@POST
	@Path("/disableEmployeeByIds")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> disableEmployeeByIds(
			@FormParam("employeeIds") String[] employeeIds) throws FrameworkException;
	
	/**
	 * 根据id数组删除人员<br>
	 * @param employeeIds 人员id数组,id数组不能为空，id数组大小必须大于0
	 */
	@POST
	@Path("/deleteEmployeeByIds")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> deleteEmployeeByIds(@FormParam("employeeIds") String[] employeeIds) throws FrameworkException;

	//============================================查询信息========================================================//
	
	/**
	 * 根据orgId查询Organization对象<br>
	 * @param orgId 机构id，不能为空
	 * @return Organization。<br>
	 * @exception  exception list<br>
	 * 1.orgId为空，返回[Organization不符合条件：为空][-100108][不符合条件]exception<br>
	 * 2.不存在orgId对应的机构<br>
	 */
	@POST
	@Path("/getOrganizationById")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getOrganizationById(@FormParam("orgId") String orgId) throws FrameworkException;
	
	/**
	 *根据员工ID查询所在公司信息
	 * @param employeeId
	 * @return
	 * @exception  exception list<br>
	 * 1.employeeId为空<br>
	 * 2.employeeId值不合法<br>
	 */
	@POST
	@Path("/getCompanyByEmployeeId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getCompanyByEmployeeId(@FormParam("employeeId") String employeeId) throws FrameworkException;
	
	/**
	 * 根据员工ID查询所在部门信息
	 * @param employeeId
	 * @return
	 * @exception  exception list<br>
	 * 1.employeeId为空<br>
	 * 2.employeeId值不合法<br>
	 */
	@POST
	@Path("/getDepartmentByEmployeeId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getDepartmentByEmployeeId(@FormParam("employeeId") String employeeId) throws FrameworkException;
	
	
	
	
	/**
	 * 根据岗位ID获取直属组织(公司|部门)信息
	 * @param stationId
	 * @return
	 * @exception  exception list<br>
	 * 1.stationId为空<br>
	 * 2.stationId值不合法<br>
	 */
	@POST
	@Path("/getOrganizationByStationId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getOrganizationByStationId(@FormParam("stationId") String stationId) throws FrameworkException;
	
	
	
	
	
	/**
	 * 根据父组织方案id获取下属部门列表<br>
	 * @param parentId-父组织方案id,不能为空
	 * @return List<Organization><br>
	 * @exception  exception list<br>
	 * 1.parentId为空，返回[parentId不能为空][-100107]exception<br>
	 */
	@POST
	@Path("/getSubOrganizationListByParentId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getSubOrganizationListByParentId(
			@FormParam("parentId") String parentId) throws FrameworkException;
	
	/**
	 * 根据父组织方案id和子孙代数获取下属部门列表<br>
	 * @param parentId-父组织方案id<br>
	 * @param level-下属部门子孙代数<br>
	 * @param isContainDept-是否包含部门<br>
	 * @param isContainChild-子孙代数是否包含子代<br>
	 * @return List<Organization><br>
	 * @exception exception list<br>
	 * 1.parentId为空，返回[parentId不能为空][-100231]exception<br>
	 * 2.parentId对应的Organization不存在，返回[不存在parentId对应的Organization][-100231]exception<br>
	 * 3.level的值小于2，返回[level的最小值应该为2][-100230]exception<br>
	 */
	@POST
	@Path("/getSubOrganizationListByParentIdAndContainChild")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getSubOrganizationListByParentId(
			@FormParam("parentId") String parentId, @FormParam("level") int level,
			@FormParam("isContainDept") Boolean isContainDept, @FormParam("isContainChild") Boolean isContainChild) throws FrameworkException;
	
	/**
	 * 根据父组织方案id和子孙代数获取下属部门列表<br>
	 * @param parentId-父组织方案id<br>
	 * @param level-下属部门子孙代数<br>
	 * @param isContainDept-是否包含部门<br>
	 * @return List<Organization><br>
	 * @exception exception list<br>
	 * 1.parentId为空，返回[parentId不能为空][-100231]exception<br>
	 * 2.parentId对应的Organization不存在，返回[不存在parentId对应的Organization][-100231]exception<br>
	 * 3.level的值小于2，返回[level的最小值应该为2][-100230]exception<br>
	 */
	@POST
	@Path("/getSubOrganizationListByParentIdAndLevel")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getSubOrganizationListByParentId(
			@FormParam("parentId") String parentId, @FormParam("level") int level,
			@FormParam("isContainDept") Boolean isContainDept) throws FrameworkException;
	
	
	/**
	 * 根据父组织方案id获取组织列表<br>
	 * @param parentId-父组织方案id<br>
	 * @param isContainDept-是否包含部门<br>
	 * @return List<Organization><br>
	 * @exception exception list<br>
	 * 1.parentId为空，返回[parentId不能为空][-100231]exception<br>
	 * 2.parentId对应的Organization不存在，返回[不存在parentId对应的Organization][-100231]exception<br>
	 */
	@POST
	@Path("/getOrganizationListByParentId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getOrganizationListByParentId(
			@FormParam("parentId") String parentId,
			@FormParam("isContainDept") Boolean isContainDept) throws FrameworkException;
	
	
	
	/**
	 * 根据父组织方案id获取部门列表<br>
	 * @param parentId-所属公司的id,不能为空
	 * @return List<Organization><br>
	 * @exception  exception list<br>
	 * 1.parentId为空，返回[parentId不能为空][-100107]exception<br>
	 */
	@POST
	@Path("/getDepartmentListByParentId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getDepartmentListByParentId(@FormParam("parentId") String parentId) throws FrameworkException;
	
	/**
	 * 根据父组织方案id获取下属部门列表<br>
	 * @param parentId-父组织方案id,不能为空
	 * @return List<Organization><br>
	 * @exception  exception list<br>
	 * 1.parentId为空，返回[parentId不能为空][-100107]exception<br>
	 * 2.parentId对应对象的类型不是公司或部门,返回[parentId对应对象的类型不是公司或部门][-100106]exception<br>
	 * 3.不存在parentId对应的公司，返回[parentId对应对象的类型不是公司或部门][-100106]exception<br>
	 */
	@POST
	@Path("/getSubDepartmentListByParentId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getSubDepartmentListByParentId(@FormParam("parentId") String parentId) throws FrameworkException;
	
	/**
	 * 获取所有组织方案列表<br>
	 * @return List<LayerOrder><br>
	 */
	@POST
	@Path("/getOrganizationOrderLayout")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getOrganizationOrderLayout() throws FrameworkException;
	
	
	/**
	 * 根据岗位名称name获取岗位列表
	 * <p>
	 * @param name-岗位名称,不能为空
	 * @return List<Station>
	 * @exception  exception list<br>
	 * 1.name为空，返回[岗位名称为空][-100117]exception<br>
	 */
	@POST
	@Path("/getStationListByName")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getStationListByName(@FormParam("name") String name) throws FrameworkException;
	
	
	/**
	 * 根据角色id获取岗位列表(包括直接关联角色的岗位，和间接关联该角色岗位)
	 * @param roleId
	 * @return List<Station>
	 * @exception  exception list<br>
	 * 1.roleId为空<br>
	 */
	@POST
	@Path("/getStationListByRoleId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getStationListByRoleId(@FormParam("roleId") String roleId) throws FrameworkException;
	
	/**
	 * 根据员工id获取岗位列表<br>
	 * 
	 * @param employeeId
	 *            人员ID
	 * @return List<Station><br>
	 * @exception exception list<br>
	 *            1.employeeId为空<br>
	 */
	@POST
	@Path("/getStationListByEmployeeId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getStationListByEmployeeId(@FormParam("employeeId") String employeeId) throws FrameworkException;

	
	/**
	 * 根据组织id获取该组织所有岗位列表<br>
	 * @param orgId -组织id<br>
	 * @return List<Station><br>
	 */
	@POST
	@Path("/getStationListByOrgId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getStationListByOrgId(@FormParam("orgId") String orgId) throws FrameworkException;
	
	/**
	 * 根据岗位序列id获取岗位序列实体<br>
	 * @param stationSpecId 岗位序列id,不能为空
	 * @return  StationSpec<br>
	 * @exception  exception list<br>
	 * 1.id为空，返回[岗位序列id不能为空][-100112]exception<br>
	 * 2.岗位序列id在数据库中不存在，返回[不存在岗位序列id对应的岗位序列][-100113]exception<br>
	 * 注：由于id具有唯一性，所以该方法只会出现一条记录信息<br>
	 */
	@POST
	@Path("/getStationSpecById")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getStationSpecById(@FormParam("stationSpecId") String stationSpecId) throws FrameworkException;
	
	/**
	 * 根据查询条件获取岗位序列分页对象<br>
	 * @param parameters 查询条件
	 * @param paginParam 分页条件
	 * @return PaginationObject<br>
	 */
	@POST
	@Path("/getStationSpecPaginationObject")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getStationSpecPaginationObject(@FormParam("parameters")Map parameters,@FormParam("paginParam") PaginationParam paginParam) throws FrameworkException;
	
	/**
	 * 根据员工编号查询员工信息<br>
	 * 
	 * @param code
	 *            员工编号
	 * @return List<Employee><br>
	 * @exception exception list<br>
	 *            1.code为空<br>
	 */
	@POST
	@Path("/getEmployeeByCode")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getEmployeeByCode(@FormParam("code") String code) throws FrameworkException;
	
	/**
	 * 根据登录名查询员工信息<br>
	 * 
	 * @param loginName
	 *            登录名
	 * @return List<Employee><br>
	 * @exception exception list<br>
	 *            1.loginName为空<br>
	 */
	@POST
	@Path("/getEmployeeByLoginName")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getEmployeeByLoginName(@FormParam("loginName") String loginName) throws FrameworkException;
	
	/**
	 * 根据登录名和密码查询员工信息<br>
	 * 
	 * @param loginName
	 *            登录名
	 * @param password
	 *            密码
	 * @return List<Employee><br>
	 * @exception exception list<br>
	 *            1.loginName为空<br>
	 */
	@POST
	@Path("/getEmployeeByLoginNameAndPsd")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getEmployeeByLoginNameAndPsd(@FormParam("loginName") String loginName,@FormParam("password") String password) throws FrameworkException;
	
	
	
	/**
	 * 根据条件查询人员列表<br>
	 * @param name-人员名,不能为空
	 * @return List<Employee><br>
	 * @exception  exception list<br>
	 * 1.name为空，返回[name为空][-100109]exception<br>
	 */
	@POST
	@Path("/getEmployeeListByName")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getEmployeeListByName(@FormParam("name") String name) throws FrameworkException;
	
	/**
	 * 获取全部人员列表<br>
	 * @return List<Employee><br>
	 */
	@POST
	@Path("/getAllEmployeeList")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getAllEmployeeList() throws FrameworkException;
	
	/**
	 * 根据条件查询人员列表<br>
	 * @param orgId，组织id
	 * @param treeLevel：组织树级别,该字段为空级别或等于0都是级联
	 * @return List<Employee><br>
	 */
	@POST
	@Path("/getEmployeeListByOrgId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getEmployeeListByOrgId(@FormParam("orgId") String orgId,@FormParam("treeLevel") Integer treeLevel) throws FrameworkException;
	
	/**
	 * 根据条件查询人员列表<br>
	 * @param orgId，组织id
	 * @param roleIds，角色id数组
	 * @param treeLevel：组织树级别,该字段为空级别或等于0都是级联
	 * @return List<Employee><br>
	 */
	@POST
	@Path("/getEmployeeListByOrgIdAndRoleIds")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getEmployeeListByOrgIdAndRoleIds(@FormParam("orgId") String orgId,@FormParam("roleIds") String[] roleIds,@FormParam("treeLevel") Integer treeLevel) throws FrameworkException;
	
	/**
	 * 根据角色id获取人员<br>
	 * @param roleId-角色id,不能为空
	 * @param isDirect-是否直接获取
	 * @return List<Employee><br>
	 */
	@POST
	@Path("/getEmployeeListByRoleId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getEmployeeListByRoleId(@FormParam("roleId") String roleId,@FormParam("isDirect") Boolean isDirect) throws FrameworkException;
	
	/**
	 * 根据传入的组织id下查询人员信息
	 * @param name-人员名,不能为空
	 * @param orgId，组织id
	 * @param treeLevel：组织树级别,该字段为空级别或等于0都是级联
	 * @return List<Employee>
	 * @exception  exception list<br>
	 * 1.name为空，返回[name为空][-100109]exception<br>
	 */
	@POST
	@Path("/searchEmployeeInOrgId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> searchEmployeeInOrgId(@FormParam("name") String name,@FormParam("orgId") String orgId,@FormParam("treeLevel") Integer treeLevel) throws FrameworkException;	
	
	
	/**
	 * 根据岗位序列id获取对应职务等级下的岗位信息(包括直接和间接)
	 * @param stationSpecId
	 * @return
	 */
	@POST
	@Path("/getStationsByStationSpecId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getStationsByStationSpecId(@FormParam("stationSpecId") String stationSpecId) throws FrameworkException;
	
	/**
	 * 根据姓名和组织ID查询组织人员信息（分页） 
	 * @param employeeName-人员名,不能为空
	 * @param orgId，组织id
	 * @param paginationParam，分页对象，为空则返回所有记录
	 * @return paginationObject<Employee><br>
	 * @exception  exception list<br>
	 * 1.name为空，返回[name为空][-100109]exception<br>
	 */
	@POST
	@Path("/searchEmployeeByOrgId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> searchEmployeeByOrgId(@FormParam("employeeName") String employeeName, @FormParam("orgId") String orgId,@FormParam("paginationParam") PaginationParam paginationParam)  throws FrameworkException;
	
	/**
	 * 获取未分配账号的员工列表<br>
	 * @return List<Employee><br>
	 */
	@POST
	@Path("/getAllNoAccountEmployeeList")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getAllNoAccountEmployeeList() throws FrameworkException;
	
	/**
	 * 根据组织方案表示查询对应组织方案<br>
	 * @param layerOrder<br>
	 * @return List<Organization><br>
	 */
	@POST
	@Path("/getOrganizationByLayerOrders")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getOrganizationByLayerOrder(@FormParam("layerOrder") Set<String> layerOrder) throws FrameworkException;
	
	/**
	 * 根据组织方案表示查询对应组织方案<br>
	 * @param layerOrder<br>
	 * @return List<Organization><br>
	 */
	@POST
	@Path("/getOrganizationByLayerOrder")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getOrganizationByLayerOrder(@FormParam("layerOrder") String layerOrder) throws FrameworkException;
	
	
	/**
	 * 根据角色Id值查询相关岗位信息<br>
	 * 获取间接（通过岗位所属组织）关联相关角色的岗位信息
	 * @param roleId
	 * @return List<Station>
	 */
	@POST
	@Path("/getHierarchicalStationListByRoleId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getHierarchicalStationListByRoleId(@FormParam("roleId") String roleId) throws FrameworkException;

	
	/**
	 * 根据组织（组织）ID，查询岗位信息，按岗位序列id降序排列
	 * <p>
	 * @param orgId 组织（组织）ID
	 * @param param 分页条件，值为空包含查询全部
	 * @return List<Station>
	 */
	@POST
	@Path("/getStationPaginationObjectByOrgId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getStationPaginationObjectByOrgId(@FormParam("orgId") String orgId,@FormParam("param") PaginationParam param) throws FrameworkException;
	
	/**
	 * 根据查询条件获取岗位序列分页对象
	 * <p>
	 * @param condition 查询条件
	 * @param paginParam 分页信息
	 */
	@POST
	@Path("/getStationSpecPaginationObjectByParams")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getStationSpecPaginationObjectByParams(@FormParam("condition") StationSpec condition, @FormParam("paginParam") PaginationParam paginParam) throws FrameworkException;
	
	
	/**
	 * 根据组织ID和人员名称、treeLevel查询组织人员信息（分页条件为空则返回全部记录）
	 * @param orgId
	 * @param keyName
	 * @param treeLevel
	 * @param paginParam
	 * @return
	 * @exception  exception list<br>
	 * 1.orgId不符合条件,返回[不存在组织id的组织对象][-100112]exception<br>
	 * 2.orgId不符合条件,返回[orgId为空][-100109]exception<br>
	 */
	@POST
	@Path("/getEmployeePaginationObjectByOrgId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getEmployeePaginationObjectByOrgId(@FormParam("orgId") String orgId,@FormParam("keyName") String keyName,@FormParam("treeLevel") Integer treeLevel, @FormParam("paginParam") PaginationParam paginParam) throws FrameworkException;
	
	/**
	 * 根据组织和人员信息查询主岗人员信息（分页条件为空则返回全部记录）
	 * @param isMaster
	 * @param orgId
	 * @param keyName
	 * @param treeLevel
	 * @param paginParam
	 * @return
	 * @exception  exception list<br>
	 * 1.orgId不符合条件,返回[不存在组织id的组织对象][-100112]exception<br>
	 * 2.orgId不符合条件,返回[orgId为空][-100109]exception<br>
	 */
	@POST
	@Path("/getEmployeeMasterPaginationObjectByOrgId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getEmployeeMasterPaginationObjectByOrgId(@FormParam("isMaster") Boolean isMaster,@FormParam("orgId") String orgId,@FormParam("keyName") String keyName,@FormParam("treeLevel") Integer treeLevel, @FormParam("paginParam") PaginationParam paginParam) throws FrameworkException;;
	
	
	/**
	 * 根据查询条件获取岗位序列分页对象<br>
	 * @param condition 查询条件
	 * @param paginParam 分页信息
	 * @return List<StationSpec>
	 */
	@POST
	@Path("/searchStationSpecPaginationObjectByParams")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> searchStationSpecPaginationObjectByParams(@FormParam("condition") StationSpec condition, @FormParam("paginParam") PaginationParam paginParam) throws FrameworkException;
	
	/**
	 * 根据父组织id和岗位名称查询岗位信息，按岗位序列id降序排列
	 * <p>
	 * @param orgId 父组织id
	 * @param name 岗位名称
	 * @param paginationParam 分页条件，值为空包含查询全部
	 * @return List<Station>
	 */
	@POST
	@Path("/getStationPaginationObjectByOrgIdAndName")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getStationPaginationObjectByOrgIdAndName(@FormParam("orgId") String orgId,@FormParam("name") String name, @FormParam("paginationParam") PaginationParam paginationParam) throws FrameworkException;;
	
	/**
	 * 获取未分配账号的员工分页列表<br>
	 * @param paginParam 分页条件
	 * @return List<Employee><br>
	 */
	@POST
	@Path("/getAllNoAccountEmployeePaginationObject")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getAllNoAccountEmployeePaginationObject(@FormParam("paginParam") PaginationParam paginParam) throws FrameworkException;
	
	/**
	 * 根据组织ID和人员名称、treeLevel分页查询组织人员信息（分页条件为空则返回全部记录）
	 * @param orgId
	 * @param keyName
	 * @param treeLevel
	 * @param paginParam
	 * @exception  exception list<br>
	 * 1.orgId不符合条件,返回[不存在组织id的组织对象][-100102]exception<br>
	 * 2.orgId不符合条件,返回[orgId为空][-100101]exception<br>
	 */
	@POST
	@Path("/getNoUserEmployeePaginationObjectByOrgId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getNoUserEmployeePaginationObjectByOrgId(@FormParam("orgId") String orgId,@FormParam("keyName") String keyName,@FormParam("treeLevel") Integer treeLevel, @FormParam("paginParam") PaginationParam paginParam) throws FrameworkException;;
	
	/**
	 * 根据组织和人员信息查询主岗人员信息（分页条件为空则返回全部记录）
	 * @param orgId
	 * @param employeeName
	 * @param treeLevel
	 * @param paginParam
	 * @exception  exception list<br>
	 * 1.orgId不符合条件,返回[不存在组织id的组织对象][-100112]exception<br>
	 * 2.orgId不符合条件,返回[orgId为空][-100109]exception<br>
	 */
	@POST
	@Path("/getMasterEmployeePaginationObjectByOrgId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getMasterEmployeePaginationObjectByOrgId(@FormParam("orgId") String orgId,@FormParam("employeeName") String employeeName,@FormParam("treeLevel") Integer treeLevel, @FormParam("paginParam") PaginationParam paginParam) throws FrameworkException;;
	
	/**
	 * 根据组织序号标识获取父组织<br>
	 * @param orgId 组织Id<br>
	 * @return  List<Organization><br>
	 */
	@POST
	@Path("/getParentOrganizations")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getParentOrganizations(@FormParam("orgId") String orgId) throws FrameworkException;
	
	/**
	 * 根据组织id获取顶级组织<br>
	 * @param orgId 组织id<br>
	 * @param isfirst<br>
	 * @return Organization<br>
	 */
	@POST
	@Path("/getTopOrganization")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getTopOrganization(@FormParam("orgId") String orgId,@FormParam("isfirst") Boolean isfirst) throws FrameworkException;
	
	/**
	 * 根据用户姓名查询该姓名是否有相同时
	 * @param name
	 * @return
	 */
	@POST
	@Path("/getSameNameEmployeByName")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getSameNameEmployeByName(@FormParam("name") String name) throws FrameworkException;;
	
	/**
	 * 根据父组织id和名称分页查询下属部门信息
	 * @param parentId
	 * @param name
	 * @param paginationParam
	 * @return
	 */
	@POST
	@Path("/getSubDepartmentPaginationObjectByParentIdAndName")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getSubDepartmentPaginationObjectByParentIdAndName(@FormParam("parentId") String parentId,@FormParam("name") String name, @FormParam("paginationParam") PaginationParam paginationParam) throws FrameworkException;
	
	/**
	 * 根据父组织id分页查询组织信息<br>
	 * @param parentId 父组织id
	 * @param param 分页条件，可以为null
	 * @exception  exception list<br>
	 * 1.parentId为空,返回[parentId不符合条件:parentId为空][-100107]exception<br>
	 */
	@POST
	@Path("/getDepartmentPaginationObjectByParentId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getDepartmentPaginationObjectByParentId(@FormParam("parentId") String parentId, @FormParam("param") PaginationParam param) throws FrameworkException;;
	
	/**
	 * 根据父组织方案id和子孙代数分页获取下属部门列表<br>
	 * @param parentId-父组织方案id<br>
	 * @param level-下属部门子孙代数<br>
	 * @param isContainDept-是否包含部门<br>
	 * @param param 分页条件，可以为null
	 * @exception exception list<br>
	 * 1.parentId为空，返回[parentId不符合条件:parentId为空][-100231]exception<br>
	 * 2.parentId对应的Organization不存在，返回[parentId不符合条件:不存在parentId对应的组织对象][-100232]exception<br>
	 * 3.level的值小于2，返回[level为下级0时，不可以传入leve小于2的值][-100230]exception<br>
	 */
	@POST
	@Path("/getSubOrganizationPaginationObjectByParentId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getSubOrganizationPaginationObjectByParentId(@FormParam("parentId") String parentId,@FormParam("level") int level,
			@FormParam("isContainDept") Boolean isContainDept, @FormParam("param") PaginationParam param) throws FrameworkException;;
	
	/**
	 * 根据父组织方案id和子孙代数分页获取下属部门列表<br>
	 * @param parentId-父组织方案id<br>
	 * @param level-下属部门子孙代数<br>
	 * @param isContainDept-是否包含部门<br>
	 * @param isContainChild-子孙代数是否包含子代<br>
	 * @param param 分页条件，可以为null
	 * @exception exception list<br>
	 * 1.parentId为空，返回[parentId不符合条件:parentId为空][-100231]exception<br>
	 * 2.parentId对应的Organization不存在，返回[parentId不符合条件:不存在parentId对应的组织对象][-100232]exception<br>
	 * 3.level的值小于2，返回[level为下级2时，不可以传入leve小于2的值][-100230]exception<br>
	 */
	@POST
	@Path("/getSubOrganizationPaginationObjectByParentIdAndContainChild")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getSubOrganizationPaginationObjectByParentId(@FormParam("parentId") String parentId,@FormParam("level") int level,
			@FormParam("isContainDept") Boolean isContainDept,@FormParam("isContainChild") Boolean isContainChild, @FormParam("param") PaginationParam param) throws FrameworkException;;
	
	/**
	 * 根据父组织方案id和子孙代数分页获取下属部门列表<br>
	 * @param parentId-父组织方案id<br>
	 * @param name名称
	 * @param level-下属部门子孙代数<br>
	 * @param isContainDept-是否包含部门<br>
	 * @param param 分页条件，可以为null
	 * @exception exception list<br>
	 * 1.parentId为空，返回[parentId不符合条件:parentId为空][-100231]exception<br>
	 * 2.parentId对应的Organization不存在，返回[parentId不符合条件:不存在parentId对应的组织对象][-100232]exception<br>
	 * 3.level的值小于2，返回[level为下级2时，不可以传入leve小于2的值][-100230]exception<br>
	 */
	@POST
	@Path("/getSubOrganizationPaginationObjectByParentIdAndName")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getSubOrganizationPaginationObjectByParentId(@FormParam("parentId") String parentId,@FormParam("name") String name,@FormParam("level") int level,
			@FormParam("isContainDept") Boolean isContainDept, @FormParam("param") PaginationParam param) throws FrameworkException;;
	
	
	/**
	 * 根据父组织方案id分页获取下属部门列表<br>
	 * @param parentId-所属公司的id,不能为空
	 * @param param 分页条件
	 * @exception  exception list<br>
	 * 1.parentId为空，返回[parentId不能为空][-100107]exception<br>
	 */
	@POST
	@Path("/getSubDepartmentPaginationObjectByParentId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getSubDepartmentPaginationObjectByParentId(@FormParam("parentId") String parentId, @FormParam("param") PaginationParam param) throws FrameworkException;;
	
	/**
	 * 根据父组织方案id获取下属首页组织列表<br>
	 * @param parentId-父组织方案id<br>
	 * @param isContainStation-是否包含岗位<br>
	 * @return List<Organization><br>
	 */
	@POST
	@Path("/getHomeOrganizationListByParentId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getHomeOrganizationListByParentId(@FormParam("parentId") String parentId,@FormParam("isContainStation") Boolean isContainStation) throws FrameworkException;
	
	
	/**
	 * 创建公司<br>
	 * @param organ 公司实体
	 * @param parentId 父亲的id，当parentId为null时设置为根节点
	 * @return boolean<br>
	 */
	@POST
	@Path("/saveCompanyByParentId")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> saveCompany(@FormParam("organ") Organization organ, @FormParam("parentId")String parentId) throws FrameworkException;
	
	/**
	 * 创建公司<br>
	 * @param organ 公司实体
	 * @return boolean<br>
	 */
	@POST
	@Path("/saveCompany")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> saveCompany(@FormParam("organ") Organization organ) throws FrameworkException;
	
	/**
	 * 更新公司信息
	 * @param organ 公司实体
	 * @return boolean<br>
	 */
	@POST
	@Path("/updateCompany")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> updateCompany(@FormParam("organ") Organization organ) throws FrameworkException;
	
	
	/**
	 * 更新部门信息<br>
	 * 部门保存之前必须设置parenOrgId字段
	 * @param dept 部门实体
	 * @return boolean<br>
	 */
	@POST
	@Path("/updateDepartment")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> updateDepartment(@FormParam("dept") Organization dept) throws FrameworkException;
	
	/**
	 * 保存部门信息(服务端)<br>
	 * <1>部门保存之前必须设置parenOrgId字段<br>
	 * <2>parentId 为公司的orgId或者部门的orgId
	 * @param dept 部门
	 * @param parentId 父亲id
	 * @return boolean<br>
	 * @exception exception list<br>
	 * 1.dept为空，返回[dept不符合条件：公司为空][-100103][不符合条件]exception<br>
	 * 2.dept中parentOrgId字段为空，返回[dept不符合条件：公司为空][-100103][不符合条件]exception<br>
	 * 3.dept中id字段不为空，返回[dept不符合条件：id字段不为空][-100102][不符合条件]exception<br>
	 * 4.parentId不能为空，返回[parentId不能为空][-100107]exception<br>
	 * 5.parentId对应对象的类型不是公司或部门,返回[parentId对应对象的类型不是公司或部门][-100106]exception<br>
	 * 6.parentId对应的对象不存在,返回[parentId对应对象的类型不是公司或部门][-100106]exception<br>
	 */
	@POST
	@Path("/saveDepartment")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> saveDepartment(@FormParam("dept") Organization dept,@FormParam("parentId") String parentId) throws FrameworkException;
	
	/**
	 * 根据id数组删除机构<br>
	 * @param orgIds 机构id数组,id数组不能为空，id数组大小必须大于0
	 * @return  boolean
	 * @exception  exception list<br>
	 * 1.id数组为空<br>
	 * 2.部分机构删除失败<br>
	 * 3.机构id不符合条件<br>
	 * 4.机构id数组大小不能小于1<br>
	 */
	@POST
	@Path("/deleteOrganByIds")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> deleteOrganByIds(@FormParam("orgIds") String[] orgIds) throws FrameworkException;
	
	/**
	 * 保存岗位信息<br>
	 * @param station 待保存岗位对象
	 * @param orgId 父公司或者部门的orgId
	 * @return boolean<br>
	 */
	@POST
	@Path("/saveStation")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> saveStation(@FormParam("station") Station station,@FormParam("orgId") String orgId) throws FrameworkException;
	
	/**
	 * 更新岗位信息<br>
	 * @param station 待更新岗位对象
	 * @return boolean<br>
	 */
	@POST
	@Path("/updateStation")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> updateStation(@FormParam("station") Station station) throws FrameworkException;
	
	/**
	 * 保存岗位序列<br>
	 * @param stationSpec 岗位序列实体<br>
	 * @return boolean<br>
	 */
	@POST
	@Path("/saveStationSpec")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> saveStationSpec(@FormParam("stationSpec") StationSpec stationSpec) throws FrameworkException;
	
	/**
	 * 保存人员信息<br>
	 * 每次只能保存一人<br>
	 * @param employee 人员
	 * @param orgId 保存至
	 * @param stationIds 岗位id数组
	 * @return boolean
	 * @exception  exception list<br>
	 * 1.employee为空，返回[employ不符合条件：人员为空][-105802][不符合条件]exception<br>
	 * 2.employee中用户名字段为空，返回[employ不符合条件：人员名字段为空][-100104][不符合条件]exception<br>
	 * 3.employee中id字段不为空，返回[employ不符合条件：id字段不为空][-100102][不符合条件]exception<br>
	 * 4.employee中所属岗位字段为空，返回[employ不符合条件：id字段不为空][-100103][不符合条件]exception<br>
	 * 5.员工编号过长<br>
	 */
	@POST
	@Path("/saveEmployeeByStationIds")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> saveEmployee(@FormParam("employee") Employee employee,@FormParam("orgId") String orgId,@FormParam("stationIds") String[] stationIds) throws FrameworkException;
	
	/**
	 * 保存人员信息<br>
	 * 每次只能保存一人<br>
	 * @param employee 人员
	 * @param orgId 保存至
	 * @return boolean
	 */
	@POST
	@Path("/saveEmployee")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> saveEmployee(@FormParam("employee") Employee employee,@FormParam("orgId") String orgId) throws FrameworkException;

	/**
	 * 更新人员信息<br>
	 * @param employee 人员
	 * @param orgId 保存至
	 * @param stationIds 岗位id数组
	 * @return boolean
	 * @exception  exception list<br>
	 * 1.employee为空，返回[employ不符合条件：人员为空][-105802][不符合条件]exception<br>
	 * 2.employee中用户名字段为空，返回[employ不符合条件：人员名字段为空][-100104][不符合条件]exception<br>
	 * 3.employee中id字段为空，返回[employ不符合条件：id字段为空][-100102][不符合条件]exception<br>
	 * 4.employee中所属岗位字段为空，返回[employ不符合条件：id字段不为空][-100103][不符合条件]exception<br>
	 */
	@POST
	@Path("/updateEmployeeByOrgIdAndStationIds")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> updateEmployee(@FormParam("employee") Employee employee, @FormParam("orgId") String orgId,@FormParam("stationIds") String[] stationIds) throws FrameworkException;;
	
	/**
	 * 更新人员信息<br>
	 * @param employee 人员
	 * @return boolean
	 */
	@POST
	@Path("/updateEmployee")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> updateEmployee(@FormParam("employee") Employee employee) throws FrameworkException;
	
	
	/**
	 * 根据岗位ID查询岗位信息
	 * @param stationId
	 * @return
	 */
	@POST
	@Path("/getStationById")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getStationById(@FormParam("stationId") String stationId) throws FrameworkException;
	
	/**
	 * 根据公司名称查询公司信息
	 * @param name
	 * @return
	 */
	@POST
	@Path("/getCompanyByName")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getCompanyByName(@FormParam("name") String name) throws FrameworkException;
	
	/**
	 * 根据人员ID查询人员信息
	 * @param employeeId
	 * @return
	 */
	@POST
	@Path("/getEmployeeById")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> getEmployeeById(@FormParam("employeeId") String employeeId) throws FrameworkException;
	
	/**
	 * 根据条件查询人员列表<br>
	 * @param name-人员名,不能为空
	 * @param operatorId-操作人id
	 * @return List<Employee><br>
	 */
	@POST
	@Path("/searchEmployee")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	ResultVO<Map<String, Object>> searchEmployee(@FormParam("name") String name,@FormParam("operatorId") String operatorId) throws FrameworkException;
	
	
}

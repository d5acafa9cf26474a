package framework.right.service;

import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.common.exception.FrameworkException;
import framework.common.tree.domain.TreeModel;
import framework.right.domain.Account;
import framework.right.domain.Employee;
import framework.right.domain.Organization;
import framework.right.domain.Station;
import framework.right.domain.StationSpec;
import framework.right.vo.OrgStationVO;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 机构管理Service层接口
 */
public interface IOrganMgrService {

	/**
	 * 根据公司信息新增Organization实体对象
	 *
	 * @param company 公司信息
	 * @return Organization
	 */
	Organization saveCompany(Organization company);

	/**
	 *
	 * 根据公司信息新增Organization实体对象,并关联父级组织
	 * @param company
	 * @param parentOrganizationId 父级组织id
	 * @return
	 */
	Organization saveCompany(Organization company, String parentOrganizationId);

	/**
	 * 根据公司信息更新Organization实体对象
	 *
	 * @param company 公司信息
	 * @return Organization
	 */
	Organization updateCompany(Organization company);

	/**
	 * 根据公司名字获取公司信息
	 *
	 * @param name 公司名称
	 * @return Organization
	 */
	Organization getCompanyByName(String name);

	/**
	 * 根据机构名称获取顶级机构信息
	 * @param orgId
	 * @param isMultiple 是否多公司
	 * @return List<Organization>
	 */
	List<Organization> getTopOrganization(String orgId, Boolean isMultiple);
	/**
	 * 根据id获取员工所属的公司信息
	 *
	 * @param employeeId 员工id
	 * @return Organization
	 */
	Organization getCompanyByEmployeeId(String employeeId);

	/**
	 * 根据部门信息新增Organization实体对象并添加到父级部门
	 *
	 * @param department         部门信息
	 * @param parentDepartmentId 父级部门ID
	 * @return Organization
	 */
	Organization saveDepartment(Organization department, String parentDepartmentId);

	/**
	 * 根据部门信息更新Organization实体对象
	 *
	 * @param department 部门信息
	 * @return Organization
	 */
	Organization updateDepartment(Organization department);

	/**
	 * 根据id获取员工所属的部门信息
	 *
	 * @param employeeId 员工id
	 * @return Organization
	 */
	Organization getDepartmentByEmployeeId(String employeeId);

	/**
	 * 根据部门ID数组禁用部门信息
	 *
	 * @param ids 部门id
	 * @return void
	 */
	void disableOrganByIds(String... ids) throws FrameworkException;

	/**
	 * 根据部门ID数组级联禁用部门信息
	 *
	 * @param ids 部门id
	 * @return void
	 */
	void disableCascadeOrganByIds(String... ids);

	/**
	 * 根据部门ID数组删除部门信息
	 *
	 * @param ids 部门id
	 * @return void
	 */
	void deleteOrganByIds(String... ids);

	/**
	 * 根据部门ID数组级联删除部门信息
	 *
	 * @param ids 部门id
	 * @return void
	 */
	void deleteCascadeOrganByIds(String... ids);

	/**
	 * 根据id获取Organization
	 *
	 * @param id 机构id
	 * @return Organization
	 */
	Organization getOrganizationById(String id);

	/**
	 * 根据岗位id获取Organization
	 *
	 * @param stationId 岗位id
	 * @return Organization
	 */
	Organization getOrganizationByStationId(String stationId);

	/**
	 * 根据父级机构id获取子机构列表
	 *
	 * @param parentOrganizationId 父级机构id
	 * @return List<Organization>
	 */
	List<Organization> getSubOrganizationListByParentId(String parentOrganizationId);

	/**
	 * 根据父机构id获取所有的子岗位集合与子机构集合
	 * @param parentOrganizationId 父级机构id
	 * @param isStation 树形节点结构
	 * @return
	 */
	List<Organization> getSubOrganizationListByParentId(String parentOrganizationId, int terminalTag, Boolean isStation);


	/**
	 * 根据父级机构id获取子机构列表
	 *
	 * @param parentOrganizationId 父级机构id
	 * @param isCompanyIgnore 用户所在的公司信息可以是公司(true:不选择公司，false:选择公司)
	 * @return List<Organization>
	 */
	List<Organization> getSubOrganizationListByParentId(String parentOrganizationId, int terminalTag, Boolean isStation, Boolean isCompanyIgnore);


	/**
	 * 根据父级机构id获取子机构列表
	 *
	 * @param parentOrganizationId 父级机构id
	 * @return PaginationObject<Organization>
	 */
	PaginationObject<Organization> getSubOrganizationPaginationObjectByParentId(String parentOrganizationId, int terminalTag, Boolean isStation, PaginationParam paginationParam);

	/**
	 * 根据父级机构id获取子机构列表
	 *
	 * @param parentOrganizationId 父级机构id
	 * @return PaginationObject<Organization>
	 */
	PaginationObject<Organization> getSubOrganizationPaginationObjectByParentId(String parentOrganizationId, String searchName, int terminalTag, Boolean isStation, PaginationParam paginationParam);


	/**
	 * 根据父级机构id获取子机构列表
	 * @param parentOrganizationId 父级机构id
	 * @param isStation 树形节点结构
	 * @return
	 */
	PaginationObject<Organization> getSubOrganizationPaginationObjectByParentId(String parentOrganizationId, int terminalTag, Boolean isStation, Boolean isCompanyIgnore, PaginationParam paginationParam);


	/**
	 * @param parentOrganizationId 父级机构id
	 * @param isStation            是否包含岗位信息
	 * @return
	 */
	List<Organization> getOrganizationListByParentId(String parentOrganizationId, Boolean isStation);

	/**
	 * 根据公司ID获取其所有的部门集合
	 *
	 * @param parentCompanyId
	 * @return
	 */
	List<Organization> getDepartmentListByParentId(String parentCompanyId);

	/**
	 * 根据公司ID获取其所有的部门集合
	 *
	 * @param parentCompanyId 公司ID
	 * @return
	 */
	PaginationObject<Organization> getDepartmentPaginationObjectByParentId(String parentCompanyId, PaginationParam paginationParam);

	/**
	 * 根据部门ID获取其所有的子部门集合
	 *
	 * @param parentDepartmentId
	 * @return
	 */
	List<Organization> getSubDepartmentListByParentId(String parentDepartmentId);

	/**
	 * 根据部门ID获取其所有的子部门集合
	 *
	 * @param parentDepartmentId 部门ID
	 * @return
	 */
	PaginationObject<Organization> getSubDepartmentPaginationObjectByParentId(String parentDepartmentId, PaginationParam pagination);

	/**
	 * 根据父级机构id获取岗位and机构列表(业务首页显示使用)
	 *
	 * @param parentOrganizationId 父级机构id
	 * @param isStation            是否包含岗位信息
	 * @return
	 */
	List<OrgStationVO> getHomeOrganizationListByParentId(String parentOrganizationId, Boolean isStation);

	/**
	 * 获取按层级排序的机构信息
	 *
	 * @return List<Organization>
	 */
	List<Organization> getOrganizationOrderLayout();

	/**
	 * @param roleId
	 * @return
	 */
	List<TreeModel> getHierarchicalStationListByRoleId(String roleId);

	/**
	 * 根据机构id新增岗位信息
	 *
	 * @param station            岗位对象
	 * @param organizationId     机构id
	 * @return Station 岗位对象
	 */
	Station saveStation(Station station, String organizationId);

	/**
	 * 根据岗位实体对象更新岗位实体对象信息
	 *
	 * @param station 岗位实体对象
	 * @return Station
	 */
	Station updateStation(Station station);


	/**
	 * 根据岗位规范编码获取岗位标准信息
	 * @param stationSpecId 岗位规范id
	 * @return
	 */
	List<Station> getStationsByStationSpecId(String stationSpecId);

	/**
	 * 新增岗位规范
	 *
	 * @param stationSpec 岗位规范实体对象
	 * @return StationSpec
	 */
	StationSpec saveStationSpec(StationSpec stationSpec);

	/**
	 * 根据岗位规范实体对象更新岗位规范实体对象信息
	 *
	 * @param stationSpec 岗位规范实体对象
	 * @return StationSpec
	 */
	StationSpec updateStationSpec(StationSpec stationSpec);

	/**
	 * 根据岗位规范实体对象id集合禁用岗位规范实体对象信息
	 *
	 * @param ids 岗位规范实体对象ID数组
	 * @return void
	 */
	void disableStationSpecByIds(String... ids);


	/**
	 * 根据岗位规范实体对象id集合删除岗位规范实体对象信息
	 * @param ids
	 */
	void deleteStationSpecByIds( Account account, String... ids);

	/**
	 * 根据岗位实体对象id集合禁用岗位实体对象信息
	 *
	 * @param ids 岗位实体对象ID数组
	 * @return void
	 */
	void disableStationByIds(String... ids) throws FrameworkException;

	/**
	 * 根据岗位实体对象id集合级联禁用岗位实体对象信息
	 *
	 * @param ids 岗位实体对象ID数组
	 * @return void
	 */
	void disableCascadeStationByIds(String... ids);

	/**
	 * 根据岗位实体对象id集合删除岗位实体对象信息
	 *
	 * @param ids 岗位实体对象ID数组
	 * @return void
	 */
	void deleteCascadeStationByIds(String... ids);

	/**
	 * 根据岗位id获取岗位信息
	 *
	 * @param id 岗位id
	 * @return Station 岗位实体对象
	 */
	Station getStationById(String id);

	/**
	 * 根据岗位名称获取岗位信息
	 *
	 * @param stationName 岗位名称
	 * @return List<Station> 岗位实体对象集合
	 */
	List<Station> getStationListByName(String stationName);

	/**
	 * @param roleId
	 * @return
	 */
	List<Station> getStationListByRoleId(String roleId);

	/**
	 * 根据用户ID获取所有岗位信息集合
	 *
	 * @param employeeId 用户ID
	 * @return List<Station> 岗位实体对象集合
	 */
	List<Station> getStationListByEmployeeId(String employeeId);

	/**
	 * 根据机构ID获取岗位信息
	 *
	 * @param organizationId 机构ID
	 * @return List<Station>
	 */
	List<Station> getStationListByOrgId(String organizationId);

	/**
	 * 根据机构ID获取岗位信息
	 *
	 * @param organizationId 机构ID
	 * @param paginationParam 分页实体对象
	 * @return PaginationObject<Station>
	 */
	PaginationObject<Station> getStationPaginationObjectByOrgId(String organizationId, PaginationParam paginationParam);

	/**
	 * 根据岗位规则id获取岗位规范信息
	 *
	 * @param id 岗位规范id
	 * @return StationSpec
	 */
	StationSpec getStationSpecById(String id);


	/**
	 * 根据页面传入的查询条件(岗位名称)获取岗位规范集合
	 *
	 * @param stationSpec 页面查询查询对象
	 * @param paginationParam 页面分页参数
	 * @return PaginationObject<StationSpec>
	 */
	PaginationObject<StationSpec> getStationSpecPaginationObjectByParams(StationSpec stationSpec,PaginationParam paginationParam);


	/**
	 * 获取岗位规范集合
	 * @param params 查询参数
	 * @param paginationParam
	 * @return
	 */
	PaginationObject<StationSpec> getStationSpecPaginationObject(Map<String, Object> params ,PaginationParam paginationParam);
	/**
	 * 根据页面传入的查询条件(岗位名称或者岗位code)获取岗位规范集合
	 *
	 * @param stationSpec 页面查询查询对象
	 * @param paginationParam 页面分页参数
	 * @return PaginationObject<StationSpec>
	 */
	PaginationObject<StationSpec> searchStationSpecPaginationObjectByParams(StationSpec stationSpec,PaginationParam paginationParam);


	/**
	 * 根据机构ID以及对应的用户信息新增用户并添加到岗位上
	 *
	 * @param employee 用户信息
	 * @param stationId 岗位id
	 * @return Employee
	 */
	Employee saveEmployee(Employee employee, String stationId);

	/**
	 * 根据岗位ID数组批量新增用户并添加到岗位上
	 *
	 * @param employee 用户信息
	 * @param stationId 岗位id
	 * @param roleIds 角色id列表
	 * @return Employee
	 */
	Employee saveEmployee(Employee employee, String stationId, String... roleIds);

	/**
	 * 根据用户实体对象更新用户信息
	 *
	 * @param employee 用户信息
	 * @return Employee
	 */
	Employee updateEmployee(Employee employee);

	/**
	 * 根据用户信息与岗位ID数组批量更新用户表与用户岗位关联表
	 *
	 * @param employee
	 * @param stationId 岗位id
	 * @param roleIds 角色id列表
	 * @return Employee
	 */
	Employee updateEmployee(Employee employee, String stationId, String... roleIds);

	/**
	 * 根据用户ID数组禁用用户
	 *
	 * @param ids 用户id
	 * @return void
	 */
	void disableEmployeeByIds(String... ids);

	/**
	 * 根据用户ID数组删除用户
	 *
	 * @param ids 用户id
	 * @return void
	 */
	void deleteEmployeeByIds(String... ids);

	/**
	 * 根据用户id获取用户信息
	 *
	 * @param id 用户id
	 * @return Employee
	 */
	Employee getEmployeeById(String id);

	/**
	 * 通过用户编码获取用户信息
	 *
	 * @param code 用户编码
	 * @return Employee
	 */
	Employee getEmployeeByCode(String code);

	/**
	 * 通过用户登录名获取用户信息
	 *
	 * @param loginName 用户登录名
	 * @return Employee
	 */
	Employee getEmployeeByLoginName(String loginName);

	/**
	 * 通过用户登录名和密码获取用户信息
	 *
	 * @param loginName 用户登录名
	 * @param password 用户密码
	 * @return Employee
	 */
	Employee getEmployeeByLoginNameAndPsd(String loginName, String password);

	/**
	 * 根据用户名获取用户
	 *
	 * @param name 用户名
	 * @return List<Employee> 员工实体对象集合
	 */
	List<Employee> getEmployeeListByName(String name);

	/**
	 * 根据机构ID集合获取用户信息
	 *
	 * @param organizationId 机构ID
	 * @return List<Employee>
	 */
	List<Employee> getEmployeeListByOrgId(String organizationId, Integer layer);

	/**
	 * 获取全部用户
	 *
	 * @return List<Employee> 员工实体对象集合
	 */
	List<Employee> getAllEmployeeList();

	/**
	 * 根据机构ID集合获取用户分页信息
	 *
	 * @param organizationId 机构ID
	 * @param pagination 分页实体对象
	 * @return PaginationObject<Employee>
	 */
	PaginationObject<Employee> getEmployeePaginationObjectByOrgId(String organizationId, String employeeName, Integer whetherToQueryTheChains, PaginationParam pagination);

	/**
	 * 根据机构ID集合获取用户分页信息(主用户信息)
	 *
	 * @param organizationId 机构ID
	 * @param pagination 分页实体对象
	 * @return PaginationObject<Employee>
	 */
	PaginationObject<Employee> getEmployeeMasterPaginationObjectByOrgId(Boolean isAccount, String organizationId, String employeeName, Integer whetherToQueryTheChains, PaginationParam pagination);

	/**
	 * 根据机构ID获取除指定角色id的用户集合
	 *
	 * @param orgId 机构ID
	 * @param roleIds 角色ID
	 * @return List<Employee>
	 */
	List<Employee> getEmployeeListByOrgIdAndRoleIds(String orgId, String[] roleIds, Integer layer);

	/**
	 * 获取指定岗位用户集合
	 *
	 * @param stationId 岗位ID
	 * @return List<Employee>
	 */
	List<Employee> getEmployeeListByStationId(String stationId);

	/**
	 * 获取指定角色id的用户集合
	 *
	 * @param roleId 角色id
	 * @param isMaster
	 * @return List<Employee>
	 */
	List<Employee> getEmployeeListByRoleId(String roleId, Boolean isMaster);

	/**
	 * 根据employee名称与机构ID获取用户信息
	 *
	 * @param employeeName employee名称
	 * @param organizationId 机构id
	 * @return List<Employee>
	 */
	List<Employee> searchEmployee(String employeeName, String organizationId);

	/**
	 * 根据employee名称与机构ID获取用户信息(带上级）
	 *
	 * @param employeeName employee名称
	 * @param organizationId 机构id
	 * @return List<Employee>
	 */
	List<Employee> searchEmployeeInOrgId(String employeeName, String organizationId, Integer layer);

	/**
	 * 根据employee名称与机构ID获取用户信息
	 *
	 * @param employeeName employee名称
	 * @param organizationId 机构id
	 * @return PaginationObject<Employee>
	 */
	PaginationObject<Employee> searchEmployeeByOrgId(String employeeName, String organizationId, PaginationParam pagination);

	/**
	 * 根据部门名称获取部门
	 *
	 * @param parentOrgId   parent部门ID
	 * @param departmentName 部门名称
	 * @return PaginationObject<Organization>
	 */
	PaginationObject<Organization> getSubDepartmentPaginationObjectByParentIdAndName(String parentOrgId, String departmentName, PaginationParam paginationParam);

	/**
	 * 根据岗位名称获取岗位
	 *
	 * @param orgId 机构ID
	 * @param name 岗位名称
	 * @return PaginationObject<Station>
	 */
	PaginationObject<Station> getStationPaginationObjectByOrgIdAndName(String orgId, String name, PaginationParam paginationParam);

	/**
	 * 获取所有没有账户的用户集合
	 *
	 * @return List<Employee>
	 */
	List<Employee> getAllNoAccountEmployeeList();


	/**
	 * 获取全部没有账户的用户分页信息
	 * @param paginationParam
	 * @return
	 */
	PaginationObject<Employee> getAllNoAccountEmployeePaginationObject(PaginationParam paginationParam);

	/**
	 * 根据组织id获取组织下没有账户的用户分页信息
	 * @param organizationId 机构ID
	 * @param paginationParam 分页参数
	 * @return PaginationObject<Employee>
	 */
	PaginationObject<Employee> getNoUserEmployeePaginationObjectByOrgId(String organizationId, String name, Integer whetherToQueryTheChains, PaginationParam paginationParam);

	/**
	 * 根据组织id获取从上至下排好序的机构信息
	 * @param organizationIds 机构ID集合
	 * @return List<Organization>
	 */
	List<Organization> getOrganizationByLayerOrder(Set<String> organizationIds);

	/**
	 * 根据组织id获取从上至下排好序的机构信息
	 * @param organizationId 最底层机构id
	 * @return List<Organization>
	 */
	List<Organization> getOrganizationByLayerOrder(String organizationId);

	/**
	 * 根据员工名称lik查询员工
	 * @param employeeName
	 * @return
	 */
    List<Employee> getSameNameEmployeByName(String employeeName);

    /**
	 * 根据机构ID集合获取用户分页信息(主用户信息)
	 *
	 * @param organizationId 机构ID
	 * @param employeeName
	 * @param whetherToQueryTheChains
	 * @param pagination
	 * @return PaginationObject<Employee>
	 * @desc 去除可以兼岗人员
	 */
	PaginationObject<Employee> getMasterEmployeePaginationObjectByOrgId(String organizationId, String employeeName, Integer whetherToQueryTheChains, PaginationParam pagination);
	
	/**
     * 根据orgId获取父级机构
     * @param orgId
     * @return
     */
	List getParentOrganizations(String orgId);
    
    /**
     * 根据orgId集合获取机构
     * @param orgIds
     * @return
     */
    List<Organization> getOrgNameByOrgIds(String orgIds);

	/**
	 * 根据赋权角色id获取配置角色id集合，账户id信息
	 * @param authRoleId
	 * @param sysId
	 * @return Map<accountId:sysId:sysName>
	 * @throws FrameworkException
	 */
	Map<String, String> getAccountAndOrganByLayerId(String authRoleId, String sysId) throws FrameworkException;

}

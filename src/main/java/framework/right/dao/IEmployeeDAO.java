/*
 * Declares Employee data access on IBaseDAO with String keys: single lookups by login name, code,
 * or login name with password, and list or paginated searches by name, organization, station and
 * role.
 */
package framework.right.dao;

import framework.common.dao.IBaseDAO;
import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.right.domain.Employee;

import java.util.List;

/**
 * 
 * <p>Title: IEmployeeDAO.java</p>
 */
public interface IEmployeeDAO extends IBaseDAO<Employee, String> {
	
	/**
	 * Returns one Employee for the given login name.
	 */
	Employee getEmployeeByLoginName(String name);
	
	Employee getEmployeeByCode(String code);
	
	/**
	 * Password goes through as given; any encoding it must match is the implementation's concern.
	 */
	Employee getEmployeeByLoginNameAndPsd(String name, String psd);

	/**
	 * 根据名称获得人员列表
	 * @param name
	 * @return
	 */
	List<Employee> getEmployeeListByName(String name);

	List<Employee> getEmployeeListByOrgId(String orgId);

	/**
	 * Overload adding an Integer type filter to the organization lookup.
	 */
	List<Employee> getEmployeeListByOrgId(String orgId, Integer type);
	
	/**
	 * Integer enableAccount sits between the name filter and paging.
	 */
	PaginationObject<Employee> getEmployeePaginationObjectByOrgId(String orgId, String name, Integer enableAccount,
			PaginationParam paginationParam);
	
	/**
	 * Same as the previous query with a leading Boolean master switch.
	 */
	PaginationObject<Employee> getEmployeeMasterPaginationObjectByOrgId(Boolean master,String orgId, String name, Integer enableAccount,
			PaginationParam paginationParam);

	/**
	 * 根据组织结构ID 和 角色ID 集合获得符合条件的员工列表
	 * @param orgId
	 * @param roleIds
	 * @return
	 */
	List<Employee> getEmployeeListByOrgIdAndRoleIds(String orgId, String[] roleIds, Integer enableAccount);

	/**
	 * Lists employees by station id.
	 */
	List<Employee> getEmployeeListByStationId(String stationId);
	
	/**
	 * 根据角色ID获得符合条件的员工列表
	 * @param roleId
	 * @return
	 */
	List<Employee> getEmployeeListByRoleId(String roleId,Boolean isDirect);
	
	/**
	 * 获得所有员工列表
	 * @return
	 */
	List<Employee> getAllEmployeeList();
	
	/**
	 * 根据名称或者联系电话获得符合条件的员工列表
	 * @param name
	 * @return
	 */
	List<Employee> searchEmployee(String name,String orgId);
	
	/**
	 * Argument order is employeeName then orgId, followed by paging.
	 */
	PaginationObject<Employee> searchByOrgId(String employeeName,String orgId,PaginationParam paginationParam);
	
	/**
	 * Like searchEmployee plus enableAccount, returning the full list without paging.
	 */
	List<Employee> searchEmployeeInOrgId(String name,String orgId,Integer enableAccount);
	
	/**
	 * 获得所有没有开设系统账号的人员列表
	 * @return
	 */
	List<Employee> getAllNoAccountEmployeeList();
	
	/**
	 * 分页获取所有没有开设系统账号的人员列表%具有登录用户状态的
	 * @return
	 */
	PaginationObject<Employee> getAllNoAccountEmployeePaginationObject(PaginationParam paginationParam);
	
	/**
	 * 根据组织结构ID和名称分页获得没有账号的员工列表
	 * @param orgId
	 * @param name
	 * @return
	 */
	PaginationObject<Employee> getNoUserEmployeePaginationObjectByOrgId(String orgId, String name, Integer enableAccount,
			PaginationParam paginationParam);

	/**
	 * 根据名称获得相同名称人员列表
	 * @param name
	 * @return
	 */
	List<Employee> getSameNameEmployeByName(String name);

	/**
	 * Same parameters as getEmployeePaginationObjectByOrgId; only the method name tells the two
	 * apart.
	 */
	PaginationObject<Employee> getMasterEmployeePaginationObjectByOrgId(String orgId, String name, Integer enableAccount,
			PaginationParam paginationParam) ;
}

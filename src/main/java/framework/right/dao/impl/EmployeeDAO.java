/*
 * Looks up employees by login name, code, name, organization, station or role. Organization-based
 * methods first load the organization through the injected IOrganizationDAO and step up to its
 * parent when the node is flagged as a self node. They then pick a named query by organization
 * type: "1" and "2" use the company queries, and "3" and "4" use the department queries. Any other
 * type, or an organization that cannot be found, raises FrameworkRuntimeException. Subtree queries
 * bind the organization's layerOrder with a trailing "%", so one prefix match covers the node and
 * everything beneath it. Role lookups merge the station-role and direct-role results by employee
 * id.
 */
package framework.right.dao.impl;

import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.common.exception.FrameworkRuntimeException;
import framework.common.tools.ext.CryptoUtils;
import framework.right.dao.IEmployeeDAO;
import framework.right.dao.IOrganizationDAO;
import framework.right.domain.Employee;
import framework.right.domain.Organization;
import framework.right.utils.AccountHelper;
import framework.right.utils.UserView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

/**
 * 人员信息DAO 实现类
 */
@Repository
public class EmployeeDAO extends RightBaseDAO<Employee, String> implements IEmployeeDAO {

	/**
	 * Resolves orgId values to Organization entities, whose type, parent and layerOrder decide
	 * which query runs and over what range.
	 */
	@Resource
	private IOrganizationDAO organizationDAO;
	
	/**
	 * 根据工号查询
	 * @param loginName 
	 * @return Employee
	 */
	@Override
	public Employee getEmployeeByLoginName(String loginName) {

		Map<String , Object> parameters = new HashMap<>();
		parameters.put("loginName", loginName);
		// Returns the single match of the named query, cast to Employee.
		return (Employee)findSingleResultByNamedQuery("employeeDAO.getEmployeeByLoginName", parameters);

	}
	
	@Override
	public Employee getEmployeeByCode(String code) {

		Map<String , Object> parameters = new HashMap<>();
		parameters.put("code", code);
		return (Employee)findSingleResultByNamedQuery("employeeDAO.getEmployeeByCode", parameters);

	}
	
	/**
	 * 功    能：根据工号和密码查询人员
	 * @param loginName
	 * @param password
	 * @return
	 */
	@Override
	public Employee getEmployeeByLoginNameAndPsd(String loginName,String password) {

		Map<String , Object> parameters = new HashMap<>();
		parameters.put("loginName", loginName);
		//拼接用户名和密码
		String currentpassword = loginName + password;
		//md5加密
		currentpassword = CryptoUtils.md5(currentpassword);
		// The stored value is compared as the md5 of the login name followed by the password, so
		// the same password under another login gives a different value. For example, login "u1"
		// with password "p" hashes the string "u1p".
		parameters.put("password", currentpassword);
		return (Employee)findSingleResultByNamedQuery("employeeDAO.getEmployeeByLoginNameAndPsd", parameters);

	}

	/**
	 * 根据名称查询所有匹配的人员信息
	 * @param name
	 * @return
	 */
	@Override
	public List<Employee> getEmployeeListByName(String name) {

		Map<String , Object> parameters = new HashMap<>();
		// The name is wrapped for a contains match, so "li" binds "%li%".
		parameters.put("name", "%" + name + "%");
		return findByNamedQuery("employeeDAO.getEmployeeListByName", parameters);

	}
	
	/**
	 * 根据部门id查询部门下所有人员信息
	 * @param orgId
	 * @return
	 */
	@Override
	public List<Employee> getEmployeeListByOrgId(String orgId) {

		Organization organ = null;
		// A null or empty orgId skips the lookup, so it ends in the same R001 exception as an
		// unknown id.
		if(orgId!=null&&!"".equals(orgId)){			 
			organ = organizationDAO.get(orgId);
		}
		if(organ==null){
			throw new FrameworkRuntimeException("R001");
		}		
		Map<String , Object> parameters = new HashMap<>();
		// This variant binds orgId itself rather than a layerOrder prefix, so the named queries
		// filter on the organization id alone.
		parameters.put("orgId", orgId);
		if(organ.getType()!=null&&("1".equals(organ.getType())|| "2".equals(organ.getType()))){
			//集团和公司
			return findByNamedQuery("employeeDAO.getEmployeeListByCompId", parameters);
		}else if(organ.getType()!=null&&("3".equals(organ.getType())|| "4".equals(organ.getType()))){
			//部门和工作组			
			return findByNamedQuery("employeeDAO.getEmployeeListByDeptId", parameters);
		}else{
			throw new FrameworkRuntimeException("R002");
		}
	}
	/**
	 * 功    能：根据部门ID查询所有人员信息
	 * @param orgId
	 * @param treeLevel
	 * @return
	 */
	@Override
	public List<Employee> getEmployeeListByOrgId(String orgId, Integer treeLevel) {
		// The non-paginated parameter makes the paged query return every row. The empty keyName
		// becomes "%%", which matches any name.
		PaginationParam paginParam = PaginationParam.getNotPaginInstance();//查询所有
		return getEmployeePaginationObjectByOrgId(orgId,"",treeLevel,paginParam).getResultList();
	}
	
	@Override
	public PaginationObject<Employee> getEmployeePaginationObjectByOrgId(String orgId,String keyName, Integer treeLevel,
			PaginationParam paginParam) {
		Organization organ = null;
		if(orgId!=null&&!"".equals(orgId)){			 
			organ = organizationDAO.get(orgId);
		}
		if(organ==null){
			throw new FrameworkRuntimeException("R001");
		}		
		// isSelf is checked for null before it is unboxed. A self node without a parent is kept as
		// it is, so the range then comes from the node itself.
		if(organ.getIsSelf()!=null&&organ.getIsSelf()&&organ.getParent()!=null){
			//如果是自身节点，则向上找父节点
			organ = organ.getParent();
		}
		Map<String , Object> parameters = new HashMap<>();
 
		// A layerOrder of "001002" binds "001002%", matching that organization and every
		// descendant whose layerOrder starts with it.
		parameters.put("layerOrder", organ.getLayerOrder()+"%");
		//注意模糊匹配，包含根部门自身
		parameters.put("keyName", "%" + keyName + "%");
 
		if(organ.getType()!=null&&("1".equals(organ.getType())|| "2".equals(organ.getType()))){
			//集团和公司
			return findPaginationObjectByNamedQuery("employeeDAO.getAllEmployeeListByCompId", parameters, paginParam);
		}else if(organ.getType()!=null&&("3".equals(organ.getType())|| "4".equals(organ.getType()))){
			//部门和工作组			
			return findPaginationObjectByNamedQuery("employeeDAO.getAllEmployeeListByDeptId", parameters, paginParam);
		}else{
			throw new FrameworkRuntimeException("R002");
		}
	}
	
	@Override
	public List<Employee> getEmployeeListByOrgIdAndRoleIds(String orgId, String[] roleIds,Integer treeLevel) {
		
		// All employees under the organization are fetched first. The role queries below only
		// decide which of them to keep, so the result keeps this list's order.
		List<Employee> em = getEmployeeListByOrgId(orgId, treeLevel);
		Map<String , Object> parameters = new HashMap<>();
		// roleIds is bound as a list for both role queries; a null array fails in Arrays.asList.
		parameters.put("roleId",Arrays.asList(roleIds));
		List<Employee> l = findByNamedQuery("employeeDAO.getEmployeeListByStationRoleIdStr", parameters);
		
		List<Employee> l2 = findByNamedQuery("employeeDAO.getEmployeeListByRoleIdStr", parameters);
		// Ids from the station-role matches are collected first. Direct-role matches not yet
		// present are then appended, so each id appears once in employeeIds.
		List<String> employeeIds=new ArrayList<String>();
		if(l!=null){
			for(Employee employee:l){
				employeeIds.add(employee.getId());
			}
		}
		if(l2!=null)
		for(Employee employee:l2){
			if(!employeeIds.contains(employee.getId())){
				l.add(employee);
				employeeIds.add(employee.getId());
			}
		}
		// Keeps only organization members whose id appeared in either role query, so someone
		// holding the role outside the organization is dropped. The result is a new LinkedList,
		// which is empty when nothing matches.
		List<Employee> emList=new LinkedList<>();
		if(em!=null){
			for(Employee employee:em){
				if(employeeIds.contains(employee.getId())){
					emList.add(employee);
				}
			}
			return emList;
		}
		return emList;
	}
	
	@Override
	public List<Employee> getEmployeeListByStationId(String stationId) {
		
		Map<String , Object> parameters = new HashMap<>();
		parameters.put("stationId", stationId);
		return findByNamedQuery("employeeDAO.getEmployeeListByStationId", parameters);
		
	}
	
	
	@Override
	public List<Employee> getEmployeeListByRoleId(String roleId,Boolean isDirect) {
		// isDirect is unboxed and must not be null. When it is true, only the direct-role query
		// runs.
		if(isDirect){
			Map<String , Object> parameters = new HashMap<>();
			parameters.put("roleId", roleId);
			return findByNamedQuery("employeeDAO.getEmployeeListByRoleId", parameters);
		}else{
			Map<String , Object> parameters = new HashMap<>();
			parameters.put("roleId", roleId);
			// Otherwise the station-role list comes first, and direct-role employees are appended
			// to it only when their id is not yet present. An employee holding the role both ways
			// is therefore returned once.
			List<Employee> l=findByNamedQuery("employeeDAO.getEmployeeListByStationRoleId", parameters);
			List<Employee> l2=findByNamedQuery("employeeDAO.getEmployeeListByRoleId", parameters);
			List<String> employeeIds=new ArrayList<String>();
			if(l!=null){
				for(Employee employee:l){
					employeeIds.add(employee.getId());
				}
			}
			if(l2!=null){
				for(Employee employee:l2){
					if(!employeeIds.contains(employee.getId())){
						l.add(employee);
						employeeIds.add(employee.getId());
					}
				}
				return l;
			}else{
				return l;
			}
		}
	}

	@Override
	public List<Employee> searchEmployee(String name, String operatorId) {
		Map<String , Object> parameters = new HashMap<>();
		parameters.put("name", "%" + name + "%");
		// Runs the same query and %name% pattern as getEmployeeListByName.
		return findByNamedQuery("employeeDAO.getEmployeeListByName", parameters);
	}
	
	@Override
	public List<Employee> searchEmployeeInOrgId(String name, String orgId,
			Integer treeLevel) {
        // Delegates to the subtree search with no pagination. The name becomes the %name% key
        // filter, and orgId follows the same lookup, self-node and type rules.
        return getEmployeePaginationObjectByOrgId(orgId, name, treeLevel, PaginationParam.getNotPaginInstance()).getResultList();
	}

	@Override
	public List<Employee> getAllEmployeeList() {
		
		// Loads every employee through HQL with an empty parameter map.
		return getSQLSupportDAO().findListByQueryString(" from Employee t ", new HashMap<String , Object>());
	}

	@Override
	public PaginationObject<Employee> searchByOrgId(String employeeName, String orgId, PaginationParam paginationParam) {
		Map<String, Object> params = new HashMap<>();
		params.put("orgId", orgId);
		// orgId is bound as given; only employeeName is wrapped for a contains match.
		params.put("employeeName", "%" + employeeName + "%");

		return findPaginationObjectByNamedQuery("employeeDAO.getEmployeeListByOrgId", params, paginationParam);
	}

	@Override
	public List<Employee> getAllNoAccountEmployeeList() {
		// An employee counts as having no account when its id is absent from the inner join of
		// Employee to account.
		return getSQLSupportDAO().findListByQueryString(" from Employee t where t.id not in (select a.id from Employee a join a.account )", new HashMap<String , Object>());
	}
	
	
	@Override
	public PaginationObject<Employee> getAllNoAccountEmployeePaginationObject(PaginationParam paginParam) {
		return getSQLSupportDAO().findPaginationObjectByQueryString(" from Employee t where t.id not in (select a.id from Employee a join a.account )", new HashMap<String , Object>(), paginParam);
	}
	@Override
	public PaginationObject<Employee> getNoUserEmployeePaginationObjectByOrgId(
			String orgId, String keyName, Integer treeLevel,
			PaginationParam paginParam) {
		Organization organ = null;
		if(orgId!=null&&!"".equals(orgId)){			 
			organ = organizationDAO.get(orgId);
		}
		if(organ==null){
			throw new FrameworkRuntimeException("R001");
		}		
		if(organ.getIsSelf()!=null&&organ.getIsSelf()&&organ.getParent()!=null){
			//如果是自身节点，则向上找父节点
			organ = organ.getParent();
		}
		Map<String , Object> parameters = new HashMap<>();
 
		parameters.put("layerOrder", organ.getLayerOrder()+"%");
		//注意模糊匹配，包含根部门自身
		parameters.put("keyName", "%" + keyName + "%");
 
		if(organ.getType()!=null&&("1".equals(organ.getType())|| "2".equals(organ.getType()))){
			//集团和公司
			return findPaginationObjectByNamedQuery("employeeDAO.getAllNoUserEmployeeListByCompId", parameters, paginParam);
		}else if(organ.getType()!=null&&("3".equals(organ.getType())|| "4".equals(organ.getType()))){
			//部门和工作组			
			return findPaginationObjectByNamedQuery("employeeDAO.getAllNoUserEmployeeListByDeptId", parameters, paginParam);
		}else{
			throw new FrameworkRuntimeException("R002");
		}
	}
	
	/**
	 * 根据员工姓名查找重名的员工信息
	 */
	@Override
	public List<Employee> getSameNameEmployeByName(String name) {
		Map<String , Object> parameters = new HashMap<>();
		parameters.put("name",name);
		return findByNamedQuery("employeeDAO.getSameNameEmployeListByName", parameters);
	}


	@Override
	public PaginationObject<Employee> getMasterEmployeePaginationObjectByOrgId(String orgId, String employeeName,
			Integer treeLevel, PaginationParam paginParam) {
		Organization organ = null;
		if(orgId!=null&&!"".equals(orgId)){			 
			organ = organizationDAO.get(orgId);
		}
		if(organ==null){
			throw new FrameworkRuntimeException("R001");
		}		
		if(organ.getIsSelf()!=null&&organ.getIsSelf()&&organ.getParent()!=null){
			//如果是自身节点，则向上找父节点
			organ = organ.getParent();
		}
		Map<String , Object> parameters = new HashMap<>();

		parameters.put("layerOrder", organ.getLayerOrder()+"%");
		// Unlike the other subtree searches, the name is bound without added wildcards, so the
		// caller's value decides between an exact match and a pattern match.
		parameters.put("name", employeeName);

		if(organ.getType()!=null&&("1".equals(organ.getType())|| "2".equals(organ.getType()))){
			//集团和公司
			return findPaginationObjectByNamedQuery("employeeDAO.getMasterEmployeeListByCompId", parameters, paginParam);
		}else if(organ.getType()!=null&&("3".equals(organ.getType())|| "4".equals(organ.getType()))){
			//部门和工作组			
			return findPaginationObjectByNamedQuery("employeeDAO.getMasterEmployeeListByDeptId", parameters, paginParam);
		}else{
			throw new FrameworkRuntimeException("R002");
		}
	}

	/**
	 * 查询公司中所有人，isMaster代表是否是主账号，true-查询公司中所有主账号={1:1不可查分账号;1:n可查分账号};false-查询公司中所有人员
	 * 如果orgId为空，赋值默认orgId,如果orgId不为空，根据orgId查询并返回结果
	 * @return
	 */
	@Override
	public PaginationObject<Employee> getEmployeeMasterPaginationObjectByOrgId(Boolean isMaster, String orgId, String keyName, Integer treeLevel, PaginationParam paginParam){
		Organization organ = null;
		if(orgId!=null&&!"".equals(orgId)){			 
			organ = organizationDAO.get(orgId);
		}
		// Here a missing organization is allowed. layerOrder is bound only when the organization
		// is found, and R001 is thrown only when a non-empty orgId matches none.
		Map<String , Object> parameters = new HashMap<>();
		if(organ != null){
			if(organ.getIsSelf()!=null&&organ.getIsSelf()&&organ.getParent()!=null){
				//如果是自身节点，则向上找父节点
				organ = organ.getParent();
			}
			parameters.put("layerOrder", organ.getLayerOrder()+"%");
		}else if(StringUtils.isNotEmpty(orgId)){
			throw new FrameworkRuntimeException("R001");
		}
		// A blank keyName becomes "%" and matches any name; otherwise "wang" becomes "%wang%".
		if(StringUtils.isBlank(keyName)){			
			keyName = "%";
		}else{
			keyName = "%" + keyName + "%";
		}
		parameters.put("keyName", keyName);
		// The current user's view decides whether an empty orgId may search across all
		// organizations. That needs a super admin, or an admin of the current system.
		UserView ue = AccountHelper.getUserView();
		// isMaster is unboxed and must not be null.
		if(isMaster){
			//（1）查询组织机构中主账号，包含查询多租户=1：n 中的分账号人员
			//（2）系统管理员可以查询所有主账号（根部门和其他部门都可以查）；其他人只能查询当前组织下的人员
			if(StringUtils.isEmpty(orgId) && (ue.getSuperAdmin() != null || ue.getSystemAdmin(ue.getCurSystemId()) != null)){
				return findPaginationObjectByNamedQuery("employeeDAO.getEmployeeNotMaster", parameters, paginParam);
			}else if(StringUtils.isNotEmpty(orgId)){
				return findPaginationObjectByNamedQuery("employeeDAO.getEmployeeNotMasterByOrg", parameters, paginParam);
			}
		}else{
			//查询组织机构中所有人员
			//（1）系统管理员可以查询所有人员（根部门和其他部门都可以查）；其他人只能查询当前组织下的人员
			if(StringUtils.isEmpty(orgId) && (ue.getSuperAdmin() != null || ue.getSystemAdmin(ue.getCurSystemId()) != null)){
				return findPaginationObjectByNamedQuery("employeeDAO.getAllEmployee", parameters, paginParam);
			}else if(StringUtils.isNotEmpty(orgId)){
				return findPaginationObjectByNamedQuery("employeeDAO.getAllEmployeeByOrg", parameters, paginParam);
			}
		}
		// Reached only when orgId is empty and the user is neither a super admin nor an admin of
		// the current system; such callers get null instead of a page.
		return null;
	}
}

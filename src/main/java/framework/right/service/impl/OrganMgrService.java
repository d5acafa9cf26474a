/*
 * Spring service that maintains an organization tree of companies and departments, the stations
 * attached to them, station specs, and employees with their optional login accounts. Every write
 * method runs in a transaction that rolls back on any Exception, while most reads pass straight
 * through to a single DAO. Each organization gets a layer order code at creation, computed from
 * its parent, and the cascade operations select descendants by appending "%" to that code as a
 * prefix pattern for named queries. Employee save and update resolve the target organization's
 * type to set department and company, and copy the same organizations and the employee name onto
 * the linked account. Disable methods flag rows as not enabled, while the cascade and employee
 * delete methods remove rows.
 */
package framework.right.service.impl;

import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.common.exception.FrameworkException;
import framework.common.exception.FrameworkRuntimeException;
import framework.common.tools.FrameworkConstants;
import framework.common.tree.domain.TreeModel;
import framework.right.dao.IAccountDAO;
import framework.right.dao.IBusinessSystemDAO;
import framework.right.dao.IEmployeeDAO;
import framework.right.dao.IOrganizationDAO;
import framework.right.dao.IStationDAO;
import framework.right.dao.IStationSpecDAO;
import framework.right.domain.Account;
import framework.right.domain.BusinessSystem;
import framework.right.domain.Employee;
import framework.right.domain.LayerResourceGrant;
import framework.right.domain.Organization;
import framework.right.domain.Station;
import framework.right.domain.StationSpec;
import framework.right.service.IAccountMgrService;
import framework.right.service.IOrganMgrService;
import framework.right.service.IResourceMgrService;
import framework.right.utils.AccountHelper;
import framework.right.vo.OrgStationVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 公共信息维护和管理组织,员工,岗位信息
 */
@Service
public class OrganMgrService implements IOrganMgrService{

	@Resource
	private IOrganizationDAO organizationDAO;
	@Resource
	private IStationDAO stationDAO;
	@Resource
	private IStationSpecDAO stationSpecDAO;
	@Resource
	private IEmployeeDAO employeeDAO;
	@Resource
	private IAccountDAO accountDAO;
	@Resource
	private IBusinessSystemDAO businessSystemDAO;
	/**
	 * Used only by getAccountAndOrganByLayerId, to turn the collected recorder ids into accounts.
	 */
	@Resource
	private IAccountMgrService accountMgrService;
	/**
	 * Used only by getAccountAndOrganByLayerId, to load the layer resource grants for a layer and
	 * a role.
	 */
	@Resource
	private IResourceMgrService resourceMgrService;
	
    /**
	 * 根据机构IDS获取所有的机构Name
	 */
	public List<Organization> getOrgNameByOrgIds(String orgIds){
		// isNotBlank rejects null, empty and whitespace-only input, and in that case the caller
		// gets an empty list rather than null.
		if(StringUtils.isNotBlank(orgIds)){
			// The pieces are not trimmed, so "a, b" passes " b" as an id. Java's split drops
			// trailing empty strings, so "a,b," yields two ids, but "a,,b" passes an empty middle
			// id to the DAO.
			String[] ids = orgIds.split(",");
			return organizationDAO.get(ids);
		}else{
			return new ArrayList<Organization>();
		}
	}
	/**
	* 新增机构; 有父节点时按父节点ID保存
	*/
	@Transactional(rollbackFor = Exception.class)
    public Organization saveCompany(Organization organ) {
    	// Both branches call the overload through this, which skips the Spring proxy, so they run
    	// inside this method's transaction rather than opening their own.
    	if(organ.getParent()!=null){
    		return  this.saveCompany(organ, organ.getParent().getId());
    	}else{
    		return this.saveCompany(organ, null);
    	}
	}

	/**
	* 根据parentId(父ID)新增机构
	*/
	@Transactional(rollbackFor = Exception.class)
	public Organization saveCompany(Organization organ, String parentId) {
		// A new company always starts enabled, whatever the caller set.
		organ.setEnabled(true);
		// The parent is looked up only for a non-empty id. With an empty or null id, whatever
		// parent the entity already holds is left unchanged.
		if(StringUtils.isNotEmpty(parentId)){
			Organization parent =organizationDAO.get(parentId);
			organ.setParent(parent);
		}
		//必须调用
		organ.setLayerOrder(organizationDAO.createLayerOrder(parentId));
		organ.initCompProperty();
		// An empty-string id is replaced by null before saving, while a non-empty id is kept as
		// given.
		if(StringUtils.isEmpty(organ.getId())){
			organ.setId(null);
		}
		return organizationDAO.save(organ);
	}
	/**
	 * 新增部门
	 * 
	 */
	@Transactional(rollbackFor = Exception.class)
	public Organization saveDepartment(Organization dept, String parentId) {
		// A department also always starts enabled. Unlike saveCompany, a parent id is mandatory
		// here.
		dept.setEnabled(true);
		//部门必须要有父节点
		if(StringUtils.isEmpty(parentId)){
			// The error code is C011, the same one saveStation and saveEmployee raise for a
			// missing organization id.
			throw new FrameworkRuntimeException("C011");
		}
		Organization parent =organizationDAO.get(parentId);
		dept.setParent(parent);
		// Here the department properties are initialised before the layer order is set, the
		// reverse of the order used for companies.
		dept.initDeptProperty();
		// The layer order is built from the parent just fetched by parentId, so the department's
		// code is nested under that parent's code.
		dept.setLayerOrder(organizationDAO.createLayerOrder(dept.getParent().getId()));
		return organizationDAO.save(dept);
	}
	/**
	 * 更新机构
	 */
	@Transactional(rollbackFor = Exception.class)
	public Organization updateCompany(Organization organ) {
		// Passes the entity straight through. No defaults are applied, so enabled, parent and
		// layer order are exactly what the caller supplies.
		return organizationDAO.update(organ);
	}

	/**
	 * 更新部门
	 */
	@Transactional(rollbackFor = Exception.class)
	public Organization updateDepartment(Organization dept) {
		// Same plain pass-through as updateCompany. The department's type and parent are not
		// checked here.
		return organizationDAO.update(dept);
	}
	 
	/**
	 * 按orgIds置多个机构无效(不存在下级机构、岗位、员工)
	 */
	@Transactional(rollbackFor = Exception.class)
	public void disableOrganByIds(String... orgIds) throws FrameworkException {
		//不存在下级机构、岗位、员工
		for(String orgId:orgIds){
			//不存在下级单位
			int subOrgCount = organizationDAO.getSubOrganizationCount(orgId);
			// All three counts (sub organizations, stations, employees) are checked for every id
			// before anything is changed. One blocked id therefore aborts the whole call with code
			// 02-001, and no organization is disabled.
			if(subOrgCount > 0){
				throw new FrameworkException("02-001", "存在子单位，无法删除！");
			}
			// 不存在岗位配置
			int subStatCount = organizationDAO.getSubStationCount(orgId);
			if(subStatCount > 0){
				throw new FrameworkException("02-001", "存在岗位配置，无法删除");
			}
			//不存在员工
			int subEmpCount = organizationDAO.getSubEmployeeCount(orgId);
			if(subEmpCount > 0){
				throw new FrameworkException("02-001", "存在员工，无法删除");
			}
		}
		
		// This loop is reached only when every id passed the checks above. Each organization is
		// then flagged and written through updateCompany.
		for(String orgId:orgIds){
			Organization org = organizationDAO.get(orgId);
			org.setEnabled(false);
			this.updateCompany(org);
		}
	}

	/**
	 * 按orgIds级联置多个机构及其岗位、员工无效
	 */
	@Transactional(rollbackFor = Exception.class)
	public void disableCascadeOrganByIds(String... orgIds) {
		// Unlike disableOrganByIds, nothing here checks for children. Stations, employees and
		// organizations under each id are all switched off.
		for(String orgId:orgIds){
			Organization org = organizationDAO.get(orgId);
			//置级联无效
			Map<String, Object> parameters = new HashMap<String, Object>();
			// The pattern is the layer order followed by the SQL wildcard "%". For layer order
			// "0001" it is "0001%", which a LIKE comparison matches against "0001" itself and
			// every code that starts with it.
			parameters.put("layerOrder", org.getLayerOrder() + "%");
			this.organizationDAO.executeNamedQuery(
					"organMgrService.disableOrganByIds_station",
					parameters);
			this.organizationDAO.executeNamedQuery(
					"organMgrService.disableOrganByIds_employee",
					parameters);
			this.organizationDAO.executeNamedQuery(
					"organMgrService.disableOrganByIds_organ",
					parameters);
		}
	}
	
	/**
	 * Only flags each organization as disabled and updates it directly through the DAO. No child
	 * counts are checked and no cascade is applied, despite the method's name.
	 */
	@Transactional(rollbackFor = Exception.class)
	public void deleteOrganByIds(String... orgIds) {
		for(String id : orgIds){
			Organization organization = organizationDAO.get(id);
			organization.setEnabled(false);
			this.organizationDAO.update(organization);
		}
	}

	/**
	 * 级联删除机构
	 */
	@Transactional(rollbackFor = Exception.class)
	public void deleteCascadeOrganByIds(String... orgIds) {
		for(String orgId:orgIds){
			Organization org = organizationDAO.get(orgId);
			// 已随上级机构删除
			if(org == null){
				// When an earlier id in the same call was an ancestor of this one, its cascade has
				// already removed this row, so get returns null and the id is skipped.
				continue;
			}
			// Under one shared prefix pattern, the named queries run in this order: employees,
			// then stations, then the parent links, then the organizations themselves.
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("layerOrder", org.getLayerOrder() + "%");
			
			//清除人员
			this.organizationDAO.executeNamedQuery("organMgrService.deleteOrganByIds_employee", parameters);
			
			//清除岗位
			this.organizationDAO.executeNamedQuery("organMgrService.deleteOrganByIds_station", parameters);
			
			//清除机构
			this.organizationDAO.executeNamedQuery("organMgrService.deleteOrganByIds_parent", parameters);// 先断开上下级, 逐行删除时不受 PARENT_ID 外键所阻
			this.organizationDAO.executeNamedQuery("organMgrService.deleteOrganByIds_organ", parameters);
		}
	}
	
	/**
	 * 保存岗位设置
	 * 
	 */
	@Transactional(rollbackFor = Exception.class)
	public Station saveStation(Station station, String orgId) {
		// A station must belong to an organization, so an empty orgId fails with C011 before
		// anything is written.
		if(StringUtils.isEmpty(orgId)){
			throw new FrameworkRuntimeException("C011");
		}
		station.setEnabled(true);
		station.setOrganization(organizationDAO.get(orgId));
		// initProperty runs after enabled and organization have been set.
		station.initProperty();
		return stationDAO.save(station);
	}

	/**
	 * 更新岗位
	 * 
	 */
	@Transactional(rollbackFor = Exception.class)
	public Station updateStation(Station station) {
		// Plain pass-through, with no check on the station's organization or enabled flag.
		return stationDAO.update(station);
	}

	/**
	 * 按岗位IDS置多个无效
	 * 
	 */
	@Transactional(rollbackFor = Exception.class)
	public void disableStationByIds(String... stationIds) throws FrameworkException {
		//岗位下不能存在员工
		for(String stationId : stationIds){
			// Any station that still has employees aborts the whole call before any station is
			// disabled.
			int subEmpCount = stationDAO.getSubEmployeeCount(stationId);
			if(subEmpCount > 0){
				throw new FrameworkException("02-001", "存在员工，无法删除！");
			}
		}
		
		// Reached only when no station in the batch has employees.
		for(String stationId : stationIds){
			Station station = stationDAO.get(stationId);
			station.setEnabled(false);
			this.updateStation(station);
		}
	}

	/**
	 * 级联置岗位及关联员工无效
	 * 
	 */
	@Transactional(rollbackFor = Exception.class)
	public void disableCascadeStationByIds(String... stationIds) {
		//级联置员工、岗位无效
		for(String stationId : stationIds){
			// The loop walks backwards so that remove(j) never shifts an index that has not been
			// visited yet. An employee whose only station is this one is disabled. An employee
			// holding several stations is dropped from the list, so that employee is neither
			// disabled nor changed. Example: for [A with 1 station, B with 2 stations], j=1 drops
			// B and j=0 disables A, so only A is updated.
			List<Employee> employeeList = employeeDAO.getEmployeeListByStationId(stationId);
			for(int j = employeeList.size() - 1; j >= 0; j--){
				if(employeeList.get(j).getStations().size() == 1){
					employeeList.get(j).setEnabled(false);
				}else{
					employeeList.remove(j);
				}
			}
			// Only the employees still in the list, those with a single station, are written.
			employeeDAO.update(employeeList);
		
		}
		
		// Stations are disabled only after the employees of every id have been processed.
		for(String stationId : stationIds){
			Station station = stationDAO.get(stationId);
			station.setEnabled(false);
			this.updateStation(station);
		}
	}

	/**
	 * 级联删除岗位信息
	 * 
	 */
	@Transactional(rollbackFor = Exception.class)
	public void deleteCascadeStationByIds(String... stationIds) {
		
		//级联删除员工岗位、岗位信息
		for(String stationId : stationIds){
			// The loop runs backwards for the same index-shifting reason as above. An employee
			// with more than one station has this station taken out of its station set and is
			// dropped from the list. The employees left, those with one or zero stations, are
			// removed by employeeDAO.remove.
			List<Employee> employeeList = employeeDAO.getEmployeeListByStationId(stationId);
			for(int j = employeeList.size() - 1; j >= 0; j--){
				if(employeeList.get(j).getStations().size() > 1){
					// The station is looked up again for each such employee. Removing it from the
					// set relies on the station's equality matching the instance held in that set.
					employeeList.get(j).getStations().remove(stationDAO.get(stationId));
					employeeList.remove(j);
				}
			}
			employeeDAO.remove(employeeList);
		
		}
		
		// All stations in the call are removed in one call, after every station's employees have
		// been handled.
		stationDAO.removeById(stationIds);
	}

	/**
	 * 保存岗位属性设置
	 * 
	 */
	@Transactional(rollbackFor = Exception.class)
	public StationSpec saveStationSpec(StationSpec stationSpec) {
		stationSpec.setEnabled(true);
		stationSpec.initProperty();
		// The organization is forced to null after initProperty, so any organization set by the
		// caller or by initProperty is discarded.
		stationSpec.setOrganization(null);
		return stationSpecDAO.save(stationSpec);
	}

	/**
	 * 更新岗位属性设置
	 * 
	 */
	@Transactional(rollbackFor = Exception.class)
	public StationSpec updateStationSpec(StationSpec stationSpec) {
		// Plain pass-through. Unlike saveStationSpec, the organization is not cleared here.
		return stationSpecDAO.update(stationSpec);
	}

	/**
	 * 按岗位属性IDS置多个岗位属性无效
	 * 
	 */
	@Transactional(rollbackFor = Exception.class)
	public void disableStationSpecByIds(String... stationSpecIds) {
		// All specs are flagged first and then written in one batch update. Stations that use a
		// spec are not checked.
		List<StationSpec> stationSpecList = new ArrayList<StationSpec>();
		for(String stationSpecId : stationSpecIds){
			StationSpec stationSpec = stationSpecDAO.get(stationSpecId);
			stationSpec.setEnabled(false);
			stationSpecList.add(stationSpec);
		}
			
		stationSpecDAO.update(stationSpecList);
	}

	/**
	 * 按岗位属性IDS删除多个岗位属性(置无效并记录修改人)
	 * 
	 */
	@Transactional(rollbackFor = Exception.class)
	public void deleteStationSpecByIds(Account account, String... stationSpecIds) {
		// A soft delete: each spec is flagged, stamped with the given account and the current
		// time, and updated one at a time.
		for(String id : stationSpecIds){
			StationSpec stationSpec = stationSpecDAO.get(id);
			stationSpec.setEnabled(false);
			stationSpec.setModifier(account);
			stationSpec.setModifyDate(new Date());
			stationSpecDAO.update(stationSpec);
		}
	}

	/**
	 * 保存员工设置
	 * 
	 */
	@Transactional(rollbackFor = Exception.class)
	public Employee saveEmployee(Employee employee, String orgId) {
		// An empty station array is passed, so the employee gets no stations and the station-name
		// summary is never built.
		return this.saveEmployee(employee, orgId, new String[0]);
	}

	/**
	 * 更新员工设置
	 * 
	 */
	@Transactional(rollbackFor = Exception.class)
	public Employee updateEmployee(Employee employee) {
		// Plain pass-through. Recorder, enabled flag and account are not copied from the stored
		// row, unlike the three-argument overload.
		return employeeDAO.update(employee);
	}

	/**
	 * 更新员工设置,可选择多个岗位
	 * 
	 */
	@Transactional(rollbackFor = Exception.class)
	public Employee updateEmployee(Employee employee, String orgId, String... stationIds) {
		
		// Only the first element is used, read as a comma-separated list, and empty pieces are
		// skipped. For ("s1,,s2") the station set becomes {s1, s2}. When no ids are passed, the
		// station set the caller supplied is kept as is.
		if(stationIds.length > 0){
			employee.setStations(new HashSet<Station>());//先把岗位置空再来设置值
			String[] ids = stationIds[0].split(",");
			for(int i=0;i<ids.length;i++){
				if(StringUtils.isNotEmpty(ids[i])){
					Station station = getStationById(ids[i]);
					employee.getStations().add(station);
				}
			}
		}
		
		// Recorder and enabled flag are always taken from the stored employee, so this method
		// cannot change them.
		Employee oldEmployee = employeeDAO.get(employee.getId());
		employee.setRecorder(oldEmployee.getRecorder());
		employee.setEnabled(oldEmployee.getEnabled());
		
		// The account comes from the stored employee, not from the argument, and is written back
		// onto the employee further down.
		Account account = oldEmployee.getAccount();
		Organization organ = organizationDAO.get(orgId);
		// Company and sub-company set both dept and comp to the organization, and the account gets
		// (organ, null). Department and sub-department look up their company through
		// getCompanyByDeptId. Any other type fails with R002.
		if(Organization.ORGANIZATION_TYPE_COMPANY.equals(organ.getType()) || Organization.ORGANIZATION_TYPE_SUB_COMPANY.equals(organ.getType())){
			//该机构为集团或者公司
			employee.setDept(organ);
			employee.setComp(organ);
			if(account != null){
				account.setOrganization(organ, null);
			}
		}else if(Organization.ORGANIZATION_TYPE_DEPARTMENT.equals(organ.getType()) || Organization.ORGANIZATION_TYPE_SUB_DEPARTMENT.equals(organ.getType())){
			//该机构为部门  组
			employee.setDept(organ);
			Organization comp = organizationDAO.getCompanyByDeptId(orgId);
			employee.setComp(comp);
			if(account != null){
				account.setOrganization(organ,comp);
			}
		}else{
			throw new FrameworkRuntimeException("R002");
		}
		
		//修改人员姓名时，同时修改人员账号的姓名
		if(!employee.getName().equals(oldEmployee.getName())){
    		if(account != null){
    			account.setName(employee.getName());
    			accountDAO.update(account);
    		}
    	}
		employee.setAccount(account);
		
		//同步更新兼岗人员的名字
		Set<Employee> childEmployeeSet = oldEmployee.getChildEmployeeSet();
		if(childEmployeeSet.size() > 0){
			for(Employee tempEmployee : childEmployeeSet){
				tempEmployee.setName(employee.getName());
			}
			employee.setChildEmployeeSet(childEmployeeSet);
		}
		return employeeDAO.update(employee);
	}
	/**
	 * 保存员工设置
	 * 
	 */
	@Transactional(rollbackFor = Exception.class)
	public Employee saveEmployee(Employee employee, String orgId,String... stationIds) {
		// orgId is mandatory and fails with C011 when it is empty.
		if(StringUtils.isEmpty(orgId)){
			throw new FrameworkRuntimeException("C011");
		}
		// enabled and initProperty are set before stations are added, and the station set must
		// already exist for the add to work.
		employee.setEnabled(true);
		employee.initProperty();
		// Unlike updateEmployee, each array element is taken as one whole station id, with no
		// comma splitting.
		if(stationIds.length > 0){
			for(int i=0; i<stationIds.length; i++){
				Station station = getStationById(stationIds[i]);
				employee.getStations().add(station);
			}
			// The station names are joined into a summary built from the stations' name property.
			employee.setStationNames(framework.common.tools.ext.StringUtils.compose(employee.getStations(), "name"));
		}
		
		Account account = employee.getAccount();
		// 账号为空时跳过账号设置
		if(account !=null){
						
			// The business system is the current user's current system. It is used to confirm that
			// the new account falls inside that system's organization subtree.
			BusinessSystem businessSystem=businessSystemDAO.get(AccountHelper.getUserView().getCurSystemId());
			// getCompanyByDeptId is called even when orgId is itself a company.
			Organization comp = organizationDAO.getCompanyByDeptId(orgId);
			// The prefix test makes the company's layer order start with the system organization's
			// layer order. With a system organization of "001", a company "001003" passes and
			// "002001" fails with R004.
			if(!comp.getLayerOrder().startsWith(businessSystem.getOrganization().getLayerOrder())){
				throw new FrameworkRuntimeException("R004","当前用户所在机构与系统绑定机构不一致！");
			}
			account.getBusinessSystems().add(businessSystem);
			
			// initProperty runs first. The id is then cleared so a new account row is saved, and
			// the password is encrypted before the save further down.
			account.initProperty();
			account.setId(null);
			account.setIsSystem(false);
			account.setIsMaster(false);
			account.encryptPassword();
			account.setEmployee(employee);
			// Account账号表中的名字（描述用）= 人员表中的名字
			account.setName(employee.getName());
			
			// isMaster ends up true only in APPLICATION_MODE. The component branch and the else
			// branch both leave it false, as it was set above.
			if(FrameworkConstants.MODE.equals(FrameworkConstants.COMPONENT_MODE)){
				account.setIsMaster(false);
			}else if(FrameworkConstants.MODE.equals(FrameworkConstants.APPLICATION_MODE)){
				account.setIsMaster(true);
			}else{
				account.setIsMaster(false);
			}

		}
		Organization organ = organizationDAO.get(orgId);
		// Same type branching as updateEmployee. Any type other than company, sub-company,
		// department or sub-department fails with R002.
		if(Organization.ORGANIZATION_TYPE_COMPANY.equals(organ.getType()) || Organization.ORGANIZATION_TYPE_SUB_COMPANY.equals(organ.getType())){
			//该机构为集团或者公司
			employee.setDept(organ);
			employee.setComp(organ);
			if(account != null){
				account.setOrganization(organ, null);
			}
		}else if(Organization.ORGANIZATION_TYPE_DEPARTMENT.equals(organ.getType()) || Organization.ORGANIZATION_TYPE_SUB_DEPARTMENT.equals(organ.getType())){
			//该机构为部门 或者 组
			employee.setDept(organ);
			Organization comp = organizationDAO.getCompanyByDeptId(orgId);
			employee.setComp(comp);
			if(account != null){
				account.setOrganization(organ,comp);
			}
		}else{
			throw new FrameworkRuntimeException("R002");
		}
		// The account is saved before the employee, and only when the input carried an account.
		if(account != null){
			accountDAO.save(account);
		}
		return employeeDAO.save(employee);
	}

	/**
	 * 置多个员工无效(同时置员工账号无效)
	 * 
	 */
	@Transactional(rollbackFor = Exception.class)
	public void disableEmployeeByIds(String... employeeIds) {
		// Employees and their accounts are collected and flagged first, then written as two batch
		// updates. The account list may be empty when no employee has an account.
		List<Employee> employeeList = new ArrayList<Employee>();
		List<Account> accountList = new ArrayList<Account>();
		
		// 人员无效
		for(String employeeId : employeeIds){
			Employee employee = employeeDAO.get(employeeId);
			employee.setEnabled(false);
			employeeList.add(employee);
			
			// 账户无效
			Account account = employee.getAccount();
			if(account != null){
				account.setEnabled(false);
				accountList.add(account);
			}
		}
		employeeDAO.update(employeeList);
		accountDAO.update(accountList);
	}

	/**
	 * 按员工ID彻底删除员工
	 * 
	 */
	@Transactional(rollbackFor = Exception.class)
	public void deleteEmployeeByIds(String... employeeIds) {
		// An account is handled only when the employee has one with a non-empty id. The account is
		// reloaded by that id and flagged before removal.
		List<Account> accountList = new ArrayList<Account>();
		for(String employeeId:employeeIds){
			Employee employee = employeeDAO.get(employeeId);
			if(employee.getAccount() != null && StringUtils.isNotEmpty(employee.getAccount().getId())){
				Account account = accountDAO.get(employee.getAccount().getId());
				account.setEnabled(false);
				accountList.add(account);
			}
		}
		// The employees are removed first and their accounts after them.
		employeeDAO.removeById(employeeIds);
		accountDAO.remove(accountList);
	}

	/**
	 * 按组织机构ID查找组织机构实例
	 * 
	 */
	public Organization getOrganizationById(String orgId) {
		// Returns null for a null, empty or whitespace-only id, without querying.
		if (StringUtils.isBlank(orgId))
			return null;
		return organizationDAO.get(orgId);
	}

	/**
	 * 获取员工对应公司实例
	 * 
	 */
	public Organization getCompanyByEmployeeId(String employeeId) {
		return organizationDAO.getCompanyByEmployeeId(employeeId);
	}
	
	/**
	 * 按名称查询公司
	 * 
	 */
	public Organization getCompanyByName(String name) {
		return organizationDAO.getCompanyByName(name);
	}

	/**
	 * 获取员工对应部门实例
	 * 
	 */
	public Organization getDepartmentByEmployeeId(String employeeId) {
		return organizationDAO.getDepartmentByEmployeeId(employeeId);
	}

	/**
	 * 根据岗位ID获取所属机构
	 * 
	 */
	public Organization getOrganizationByStationId(final String stationId) {
		return organizationDAO.getOrganizationByStationId(stationId);
	}

	/**
	 * 获取当前机构的所有下级机构
	 * 
	 */
	public List<Organization> getSubOrganizationListByParentId(
			final String parentId) {
		return organizationDAO.getSubOrganizationListByParentId(parentId);
	}

	/**
	 * 获取当前机构下有效的下级机构
	 * 
	 */
	public List<Organization> getSubOrganizationListByParentId(
			final String parentId, final int level, final Boolean isContainDept) {
				return organizationDAO.getSubOrganizationListByParentId(parentId, level, isContainDept);
	}

	/**
	 * 获取当前机构下有效的下级机构
	 * 
	 */
	public List<Organization> getSubOrganizationListByParentId(
			final String parentId, final int level,
			final Boolean isContainDept, Boolean isContainChild) {
		
		return organizationDAO.getSubOrganizationListByParentId(parentId, level, isContainDept,isContainChild);
	}

	/**
	 * 按当前机构的所有下级机构，分页查询
	 */
	public PaginationObject<Organization> getSubOrganizationPaginationObjectByParentId(
			final String parentId, final int level,
			final Boolean isContainDept, PaginationParam param) {
				return organizationDAO.getSubOrganizationPaginationObjectByParentId(parentId, level, isContainDept, param);
	}

	/**
	 * 按当前机构的所有下级机构，分页查询
	 */
	public PaginationObject<Organization> getSubOrganizationPaginationObjectByParentId(
			final String parentId, final String name, final int level,
			final Boolean isContainDept, PaginationParam param) {

		return organizationDAO
				.getSubOrganizationPaginationObjectByParentId(parentId,
						name, level, isContainDept, param);
	}

	/**
	 * 按当前机构的所有下级机构，分页查询
	 */
	public PaginationObject<Organization> getSubOrganizationPaginationObjectByParentId(
			final String parentId, final int level,
			final Boolean isContainDept, final Boolean isContainChild,
			PaginationParam param) {
		return organizationDAO
				.getSubOrganizationPaginationObjectByParentId(parentId,
						level, isContainDept, isContainChild, param);
	}

	/**
	 * 获取当前机构的所有下级机构,包括不同层次
	 * 
	 */
	public List<Organization> getOrganizationListByParentId(
			final String parentId, final Boolean isContainDept) {
		return organizationDAO.getOrganizationListByParentId(parentId, isContainDept);
	}

	/**
	 * 按当前机构ID下级部门
	 */
	public List<Organization> getDepartmentListByParentId(String parentId) {
		return organizationDAO.getDepartmentListByParentId(parentId);
	}
	
	/**
	 * 按当前机构ID下级部门，分页查询
	 */
	public PaginationObject<Organization> getDepartmentPaginationObjectByParentId(
	 			String parentId,PaginationParam param) {
		return organizationDAO.getDepartmentPaginationObjectByParentId(parentId,	param);
	}
	

	/**
	 * 按当前机构ID下级直属部门
	 */
	public List<Organization> getSubDepartmentListByParentId(String parentId) {
		return organizationDAO.getSubDepartmentListByParentId(parentId);
	}

	/**
	 * 按当前机构ID下级部门，分页查询
	 */
	public PaginationObject<Organization> getSubDepartmentPaginationObjectByParentId(
			String parentId, PaginationParam param) {
		return organizationDAO
				.getSubDepartmentPaginationObjectByParentId(parentId,
						param);
	}

	/**
	 * 获取上级机构下的机构列表,可包含岗位信息
	 * 
	 */
	public List<OrgStationVO> getHomeOrganizationListByParentId(
			final String parentId, final Boolean isContainStation) {
				return organizationDAO.getHomeOrganizationListByParentId(parentId, isContainStation);
	}

	/**
	 * 按层级顺序获取机构列表
	 * 
	 */
	public List<Organization> getOrganizationOrderLayout() {
		// The named query runs with no parameters and returns the organizations in the order that
		// query defines.
		List<Organization> list = organizationDAO.findByNamedQuery("organizaitionDAO.getOranizationOrderByLayout", null);
		
		return list;
	}

	/**
	 * 获取当前角色的岗位列表
	 * 
	 */
	public List<TreeModel> getHierarchicalStationListByRoleId(final String roleId) {
		return organizationDAO.getHierarchicalStationListByRoleId(roleId);
	}

	/**
	 * 按岗位ID查找岗位
	 * 
	 */
	public Station getStationById(String stationId) {
		return stationDAO.get(stationId);
	}

	/**
	 * 按岗位Name查找岗位
	 * 
	 */
	public List<Station> getStationListByName(String name) {
		return stationDAO.getStationListByName(name);
	}

	/**
	 * 按角色ID查找岗位
	 * 
	 */
	public List<Station> getStationListByRoleId(String roleId) {
		return stationDAO.getStationListByRoleId(roleId);
	}

	/**
	 * 获取员工对应岗位列表
	 * 
	 */
	public List<Station> getStationListByEmployeeId(String employeeId) {
		return stationDAO.getStationListByEmployeeId(employeeId);
	}

	/**
	 * 按组织机构ID查询所有岗位
	 * 
	 */
	public List<Station> getStationListByOrgId(String orgId) {
		return stationDAO.getStationListByOrgId(orgId);
	}

	/**
	 * 按组织机构ID查询岗位，分页查询
	 * 
	 */
	public PaginationObject<Station> getStationPaginationObjectByOrgId(
			String orgId, PaginationParam param) {

		// The organization ids are gathered from every sub organization at level -1, with
		// departments included.
		List<Organization> orgList = organizationDAO
				.getSubOrganizationListByParentId(orgId, -1,
						true);

		List<String> orgIdList = new ArrayList<String>();

		if (null != orgList && orgList.size() > 0) {
			for (Organization org : orgList) {
				String id = org.getId();
				orgIdList.add(id);
			}
		}

		// The starting organization's own id is appended last, but only when it is non-null and
		// non-empty. The station query therefore covers the organization and everything returned
		// beneath it.
		if (null != orgId && !"".equals(orgId)) {
			orgIdList.add(orgId);
		}

		return stationDAO.getStationPaginationObjectByOrgId(orgIdList, param);
	}

	/**
	 * 按岗位属性ID查找
	 * 
	 */
	public StationSpec getStationSpecById(String stationSpecId) {
		return stationSpecDAO.get(stationSpecId);
	}

	/**
	 * 按条件查询服务属性
	 * 
	 */
	public PaginationObject<StationSpec> getStationSpecPaginationObjectByParams(
			StationSpec condition, PaginationParam paginParam) {
		return stationSpecDAO.getStationSpecPaginationObjectByParams(condition, paginParam);
	}

	/**
	 * 根据parameters查询服务属性
	 * 
	 */
	public PaginationObject<StationSpec> getStationSpecPaginationObject(
			Map<String, Object> parameters, PaginationParam paginParam) {
				return stationSpecDAO.getStationSpecPaginationObject(parameters, paginParam);
	}

	/**
	 * 通过ID查询员工
	 * 
	 */
	public Employee getEmployeeById(String employeeId) {
		return employeeDAO.get(employeeId);
	}

	/**
	 * 通过Code查询员工
	 * 
	 */
	public Employee getEmployeeByCode(String code) {
		return employeeDAO.getEmployeeByCode(code);
	}

	/**
	 * 通过登录名查找员工
	 * 
	 */
	public Employee getEmployeeByLoginName(String loginName) {
		return employeeDAO.getEmployeeByLoginName(loginName);
	}
	
	/**
	 * 通过登录名查找并且校验员工的密码
	 * 
	 */
	public Employee getEmployeeByLoginNameAndPsd(String loginName, String password){
		return employeeDAO.getEmployeeByLoginNameAndPsd(loginName, password);
	}

	/**
	 * 模糊查询员工
	 * 
	 */
	public List<Employee> getEmployeeListByName(String name) {
		return employeeDAO.getEmployeeListByName(name);
	}

	/**
	 * 查询所有员工
	 * 
	 */
	public List<Employee> getAllEmployeeList() {
		return employeeDAO.getAllEmployeeList();
	}
	/**
	 * 获取子级点位上的所有员工
	 * 
	 */
	public List<Employee> getEmployeeListByOrgId(String orgId, Integer treeLevel) {
		return employeeDAO.getEmployeeListByOrgId(orgId, treeLevel);
	}

	/**
	 * 获取当前机构下所有员工,可按所在部门名、员工姓名模糊查找,分页查询
	 * 
	 */
	public PaginationObject<Employee> getEmployeePaginationObjectByOrgId(
			String orgId, String keyName, Integer treeLevel, PaginationParam paginParam) {
		return employeeDAO.getEmployeePaginationObjectByOrgId(orgId, keyName, treeLevel, paginParam);
	}
	

	public PaginationObject<Employee> getEmployeeMasterPaginationObjectByOrgId(Boolean isMaster,
			String orgId, String keyName, Integer treeLevel, PaginationParam paginParam) {
		return employeeDAO.getEmployeeMasterPaginationObjectByOrgId(isMaster,orgId, keyName, treeLevel, paginParam);
	}
	
	 

	/**
	 * 获取当前机构下所有对应角色的员工,可按所在部门名、员工姓名模糊查找
	 * 
	 */
	public List<Employee> getEmployeeListByOrgIdAndRoleIds(final String orgId, final String[] roleIds, final Integer treeLevel) {
		return employeeDAO.getEmployeeListByOrgIdAndRoleIds(orgId, roleIds, treeLevel);
	}

	/**
	 * 按岗位ID获取员工
	 * 
	 */
	public List<Employee> getEmployeeListByStationId(String stationId) {
		return employeeDAO.getEmployeeListByStationId(stationId);
	}

	/**
	 * 按角色ID查找员工
	 * 
	 */
	public List<Employee> getEmployeeListByRoleId(String roleId, Boolean isDirect) {
		return employeeDAO.getEmployeeListByRoleId(roleId, isDirect);
	}

	/**
	 * 按姓名模糊查询员工，不考虑业务体系
	 * 
	 */
	public List<Employee> searchEmployee(String name, String operatorId) {
		return employeeDAO.searchEmployee(name, operatorId);
	}

	/**
	 * 按姓名模糊查询机构员工
	 * 
	 */
	public List<Employee> searchEmployeeInOrgId(String name, String orgId, Integer treeLevel){
		return employeeDAO.searchEmployeeInOrgId(name,orgId, treeLevel);
	}
	
	/**
	 * 按条件查询服务属性
	 * 
	 */
	public PaginationObject<StationSpec> searchStationSpecPaginationObjectByParams(
			StationSpec condition, PaginationParam paginParam) {
		// Only the name is copied from the condition and wrapped in "%" wildcards, so all other
		// condition fields are ignored. A null name becomes the literal text "%null%".
		StationSpec nameLike = new StationSpec();
		nameLike.setName("%" + condition.getName() + "%");
		return stationSpecDAO.getStationSpecPaginationObjectByParams(nameLike, paginParam);
	}

	/**
	 * 获取当前机构的下级部门,且名称包含name
	 * 
	 */
	public PaginationObject<Organization> getSubDepartmentPaginationObjectByParentIdAndName(
			String parentId, String name, PaginationParam paginationParam) {

		return organizationDAO.getSubDepartmentPaginationObjectByParentIdAndName(parentId, name, paginationParam);
	}

	/**
	 * Collects the organization ids the same way as getStationPaginationObjectByOrgId, then adds a
	 * name filter for the DAO.
	 */
	public PaginationObject<Station> getStationPaginationObjectByOrgIdAndName(
			String orgId, String name, PaginationParam paginationParam) {

		List<Organization> orgList = organizationDAO
				.getSubOrganizationListByParentId(orgId, -1,
						true);

		List<String> orgIdList = new ArrayList<String>();

		if (null != orgList && orgList.size() > 0) {
			for (Organization org : orgList) {
				String id = org.getId();
				orgIdList.add(id);
			}
		}

		if (null != orgId && !"".equals(orgId)) {
			orgIdList.add(orgId);
		}

		return stationDAO.getStationPaginationObjectByOrgIdAndName(orgIdList, name, paginationParam);
	}

	/**
	 * Runs the named station query with the spec id as its only parameter.
	 */
	public List<Station> getStationsByStationSpecId(String stationSpecId) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("stationSpecId", stationSpecId);
		List<Station> stations = stationDAO.findByNamedQuery(
				"stationDAO.getStationsByStationSpecId", parameters);
		return stations;
	}
 
	/**
	 * Passes the name, organization id and paging straight to the DAO search.
	 */
	public PaginationObject<Employee> searchEmployeeByOrgId(String employeeName, String orgId, PaginationParam paginationParam) {
		return employeeDAO.searchByOrgId(employeeName, orgId, paginationParam);
	}

	
	/**
	 * 查询系统子没有账号的员工列表
	 * 
	 */
	public List<Employee> getAllNoAccountEmployeeList() {
		return employeeDAO.getAllNoAccountEmployeeList();
	}
	
	/**
	 * 查询系统子没有账号的员工列表 分页
	 * 
	 */
	public PaginationObject<Employee> getAllNoAccountEmployeePaginationObject(PaginationParam paginParam) {
		return employeeDAO.getAllNoAccountEmployeePaginationObject(paginParam);
	}
	

	/**
	 * 获取当前机构下所有无帐户的员工,可按所在部门名、员工姓名模糊查找,分页查询
	 * 
	 */
	public PaginationObject<Employee> getNoUserEmployeePaginationObjectByOrgId(
			String orgId, String keyName, Integer treeLevel, PaginationParam paginParam) {
		return employeeDAO.getNoUserEmployeePaginationObjectByOrgId(orgId, keyName, treeLevel, paginParam);
	}
 
	
	/**
	 * 根据layerorder获取机构列表
	 * 
	 */
	public List<Organization> getOrganizationByLayerOrder(Set<String>  layerOrder){
		return organizationDAO.getOrganizationByLayerOrder(layerOrder);
	}
	
	/**
	 * 根据layerorder获取机构列表
	 * 
	 */
	public List<Organization> getOrganizationByLayerOrder(String layerOrder){
		return organizationDAO.getOrganizationByLayerOrder(layerOrder);
	}
    
   /**
    * 查询名字相同的人员
    */
	public List<Employee> getSameNameEmployeByName(String name){
		return employeeDAO.getSameNameEmployeByName(name);		
	}
	
	/**
	 * 获取当前机构下所有兼岗人的主人员用户人员,可按所在部门名、员工姓名模糊查找,分页查询
	 * 
	 */
	public PaginationObject<Employee> getMasterEmployeePaginationObjectByOrgId(
			String orgId, String employeeName, Integer treeLevel, PaginationParam paginParam) {
		 
		return employeeDAO.getMasterEmployeePaginationObjectByOrgId(orgId, employeeName, treeLevel, paginParam);
	}
	
	@SuppressWarnings("rawtypes")
	public List getParentOrganizations(String orgId){
		return organizationDAO.getParentOrganizations(orgId);
	}

	public List<Organization> getTopOrganization(String orgId,Boolean isfirst){
		// The layer order stays empty when orgId is null or empty, or when no organization has
		// that id, and the empty string is passed on to the DAO.
		String layer="";
		if(orgId!=null&&orgId.length()>0){
			Organization org=organizationDAO.get(orgId);
			layer=org==null?"":org.getLayerOrder();
		}
		
		return organizationDAO.getTopOrganization(layer,isfirst);
	}
	/**
	 * 根据层级资源授权获取记录人账号和机构信息
	 * 
	 */
	public Map<String, String> getAccountAndOrganByLayerId(String layerId,String roleId) throws FrameworkException {
		
		List<LayerResourceGrant> layerResourceGrantList=resourceMgrService.getLayerResourceGrantByLayerIdAndRoleId(layerId,roleId);
		Map<String,String> map=new HashMap<String,String>();
		// The returned map always holds the same four keys, otherName, otherNameId, orgotherName
		// and orgotherNameId. Empty strings are used when nothing is found.
		if(layerResourceGrantList!=null&&layerResourceGrantList.size()>0){
			Set<String> recorderIds=new HashSet<String>();
			Set<String> layerOrders=new HashSet<String>();
			for (LayerResourceGrant layerResourceGrant : layerResourceGrantList) {
				String permission = layerResourceGrant.getPermission();
				// indexOf must be greater than 0, so a key at the very start of the string is not
				// counted. Each permission yields at most one value, and recorder is tested first.
				// The value is the text after the first key up to the next colon, for example
				// "a;recorder=a1:x" gives "a1".
				if(permission.indexOf("recorder=")>0){
					String tempStr = permission.split("recorder=")[1];
			 		String accountId = tempStr.substring(0, tempStr.indexOf(":")); //记录人id
					recorderIds.add(accountId);
				}else if(permission.indexOf("orgLayerorder=")>0){
					String tempStr = permission.split("orgLayerorder=")[1];
					String layerOrder = tempStr.substring(0, tempStr.indexOf(":")); //机构层级码
					layerOrders.add(layerOrder);
				}
 			}
			
			// The account names are joined with commas, and the trailing comma is cut off only
			// when at least one name was added.
			List<Account> accountList=accountMgrService.getAccountByIds(recorderIds);
			String otherName="";
			for (Account account : accountList) {
				otherName+=account.getName()+",";
			}
			if(!"".equals(otherName))
				otherName=otherName.substring(0, otherName.length()-1);
			//记录人id
			StringBuffer sb=new StringBuffer();
			// The recorder ids are joined from the set, so duplicates appear only once and the
			// order follows the HashSet.
			for (String id : recorderIds) {
				sb.append(id+",");
			}
			String otherNameId ="";
			if(sb.length()!=0){
				otherNameId=sb.substring(0, sb.length()-1).toString();
			}
			//机构信息
			List<Organization>  organizationList=new  ArrayList<Organization>();
			// The organizations are queried only when at least one layer order was found.
			// Otherwise the empty list falls through to the empty-string branch.
			if(layerOrders.size()>0)
				organizationList=getOrganizationByLayerOrder(layerOrders);
			if(organizationList!=null&&organizationList.size()>0){
				String orgotherName="";
				String orgotherNameId ="";
				for (Organization organ : organizationList) {
					orgotherName+=","+organ.getName();
					orgotherNameId+=","+organ.getId();
				}
				// Each name and id was prefixed with a comma, so substring(1) removes only the
				// leading one.
				map.put("orgotherName", orgotherName.substring(1));
				map.put("orgotherNameId", orgotherNameId.substring(1));
			}else{
				map.put("orgotherName", "");
				map.put("orgotherNameId", "");
			}
			map.put("otherName", otherName);
			map.put("otherNameId", otherNameId);
		}else{
			map.put("otherName", "");
			map.put("otherNameId", "");
			map.put("orgotherName","");
			map.put("orgotherNameId", "");
		}
		return map;
	}

}

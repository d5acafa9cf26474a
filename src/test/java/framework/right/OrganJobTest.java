/*
 * Tests organisations, station specs, stations and employees, partly over the /organmgrWebService
 * REST endpoints through call and partly through organMgrService directly. call posts form pairs,
 * requires flag success and returns result.result. organ, station and employee create rows with
 * fixed names; a null parent makes organ save a company. Each test builds its own company so ids,
 * not names, tell rows apart. Cases cover cascade disable and delete, employee updates that change
 * organisation or stations, sub-organisation listings and paging, and searches by name.
 */
package framework.right;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.common.exception.FrameworkException;
import framework.right.dao.IEmployeeDAO;
import framework.right.domain.Account;
import framework.right.domain.BusinessSystem;
import framework.right.domain.Employee;
import framework.right.domain.Organization;
import framework.right.domain.Station;
import framework.right.service.IAccountMgrService;
import framework.right.service.IBusinessSystemService;
import framework.right.service.IOrganMgrService;

/** J6: 机构、岗位序列、岗位、员工, 经 REST /organmgrWebService */
class OrganJobTest extends WebAppSupport {

	private static final String REST = "/organmgrWebService/";

	/** POST 并取 result.result */
	private static JsonNode call(String method, String... keyValues) throws Exception {
		// keyValues are alternating names and values for the form body.
		JsonNode json = new ObjectMapper().readTree(post(REST + method, form(keyValues)));
		// A failed answer stops the test here, with the whole JSON as the message.
		assertEquals("success", json.path("flag").asText(), json.toString());
		// path never returns null, so a missing result reads as an empty node rather than
		// throwing.
		return json.path("result").path("result");
	}

	@Test
	void organisationStationSpecStationAndEmployeeOverRest() throws Exception {
		String tag = UUID.randomUUID().toString().substring(0, 8);
		JsonNode comp = call("saveCompany", "organ", "{\"name\":\"公司" + tag + "\"}");
		JsonNode dept = call("saveDepartment", "dept", "{\"name\":\"部门" + tag + "\"}", "parentId", comp.path("id").asText());
		// A department is expected to come back with type code 3.
		assertEquals("3", dept.path("type").asText());
		// The first department under the company gets the company's layer order plus 0001.
		assertEquals(comp.path("layerOrder").asText() + "0001", dept.path("layerOrder").asText());
		String deptId = dept.path("id").asText();

		JsonNode spec = call("saveStationSpec", "stationSpec", "{\"name\":\"序列" + tag + "\"}");
		// The saved spec's JSON text is embedded as the station's stationSpec; the station then
		// reports the spec's name.
		String stationId = call("saveStation", "station", "{\"stationSpec\":" + spec + "}", "orgId", deptId).path("id").asText();
		assertEquals("序列" + tag, call("getStationById", "stationId", stationId).path("name").asText());
		String employeeId = call("saveEmployeeByStationIds", "employee", "{\"name\":\"员工" + tag + "\"}", "orgId", deptId, "stationIds", stationId).path("id").asText();
		// path(0) takes the first element of the returned array.
		assertEquals(employeeId, call("getEmployeeListByStationId", "stationId", stationId).path(0).path("id").asText());

		assertTrue(call("getOrganizationListByParentId", "parentId", comp.path("id").asText(), "isContainDept", "true").toString().contains(deptId));
		assertEquals(employeeId, call("getEmployeeListByOrgId", "orgId", deptId).path(0).path("id").asText());

		// The employee is disabled before it is deleted, and the station and department are
		// disabled before the company delete.
		call("disableEmployeeByIds", "employeeIds", employeeId);
		call("deleteEmployeeByIds", "employeeIds", employeeId);
		call("disableStationByIds", "stationIds", stationId);
		call("disableOrganByIds", "orgIds", deptId);
		call("deleteOrganByIds", "orgIds", comp.path("id").asText());
		// After deleting the company, listing under its id returns an empty array.
		assertTrue(call("getOrganizationListByParentId", "parentId", comp.path("id").asText(), "isContainDept", "true").isEmpty());
	}

	@Test
	void disableAndBlankIdsAnswerWithTheServiceCodes() throws Exception {
		String tag = UUID.randomUUID().toString().substring(0, 8);
		String compId = call("saveCompany", "organ", "{\"name\":\"公司" + tag + "\"}").path("id").asText();
		call("saveDepartment", "dept", "{\"name\":\"部门" + tag + "\"}", "parentId", compId);
		IOrganMgrService service = bean("organMgrService");
		// With a department saved under it, disabling the company directly is expected to throw
		// FrameworkException with code 02-001.
		assertEquals("02-001", assertThrows(FrameworkException.class, () -> service.disableOrganByIds(compId)).getCode());
		// A blank orgId makes the REST call fail; post surfaces this as IllegalStateException
		// whose message holds C011.
		String error = assertThrows(IllegalStateException.class,
				() -> post(REST + "saveStation", form("station", "{\"name\":\"岗位" + tag + "\"}", "orgId", ""))).getMessage();
		assertTrue(error.contains("C011"), error);
	}

	private static IOrganMgrService service() {
		return bean("organMgrService");
	}

	/** 无上级建公司, 有上级建部门 */
	private static String organ(String name, String parentId) {
		Organization organ = new Organization();
		organ.setName(name);
		// The parent decides the service call: null saves a company, anything else saves a
		// department under that id.
		return parentId == null ? service().saveCompany(organ).getId() : service().saveDepartment(organ, parentId).getId();
	}

	private static String station(String orgId) {
		Station station = new Station();
		station.setName("岗位");
		return service().saveStation(station, orgId).getId();
	}

	private static String employee(String orgId, String... stationIds) {
		Employee employee = new Employee();
		employee.setName("员工");
		// The station ids may be empty, giving an employee with no station.
		return service().saveEmployee(employee, orgId, stationIds).getId();
	}

	@Test
	void cascadeDisableOfADepartmentReachesItsSubDepartmentsStationsAndEmployees() {
		// Chain company -> dept -> sub, so the cascade must reach two levels down from dept.
		String comp = organ("公司", null), dept = organ("部门", comp), sub = organ("小组", dept);
		String station = station(sub), employee = employee(sub, station);
		service().disableCascadeOrganByIds(dept);
		assertFalse(service().getOrganizationById(sub).getEnabled());
		assertFalse(service().getStationById(station).getEnabled());
		assertFalse(service().getEmployeeById(employee).getEnabled());
		// The company above the disabled department stays enabled.
		assertTrue(service().getOrganizationById(comp).getEnabled());
	}

	@Test
	void cascadeDeleteOfACompanyRemovesItsDepartmentsStationsAndEmployees() {
		String comp = organ("公司", null), dept = organ("部门", comp);
		String station = station(dept), employee = employee(dept, station);
		// Parent and child are both passed, as a user would select them together.
		service().deleteCascadeOrganByIds(comp, dept); // 上级与下级一同选中删除
		assertNull(service().getOrganizationById(dept));
		assertNull(service().getStationById(station));
		assertNull(service().getEmployeeById(employee));
	}

	@Test
	void cascadeDisableOfAStationDisablesOnlyTheEmployeesHoldingNoOtherStation() {
		String dept = organ("部门", organ("公司", null));
		String s1 = station(dept), s2 = station(dept);
		// onlyS1 holds just s1 while both also holds s2.
		String onlyS1 = employee(dept, s1), both = employee(dept, s1, s2);
		service().disableCascadeStationByIds(s1);
		assertFalse(service().getEmployeeById(onlyS1).getEnabled());
		// The employee who still holds s2 stays enabled.
		assertTrue(service().getEmployeeById(both).getEnabled());
	}

	@Test
	void cascadeDeleteOfAStationHeldWithAnotherRemovesItAndKeepsTheEmployee() throws Exception {
		String dept = organ("部门", organ("公司", null));
		String s1 = station(dept), s2 = station(dept);
		String both = employee(dept, s1, s2);
		service().deleteCascadeStationByIds(s2);
		assertNull(service().getStationById(s2));
		// The employee keeps s1 after s2 is deleted.
		assertEquals(both, call("getEmployeeListByStationId", "stationId", s1).path(0).path("id").asText());
	}

	@Test
	void organisationListWithoutDepartmentsHoldsOnlyTheSubCompanies() throws Exception {
		String comp = organ("公司", null);
		organ("部门", comp);
		// A sub-company saved by parent id sits beside the department under comp.
		String childId = call("saveCompanyByParentId", "organ", "{\"name\":\"子公司\"}", "parentId", comp).path("id").asText();
		JsonNode list = call("getOrganizationListByParentId", "parentId", comp, "isContainDept", "false");
		// With isContainDept false only the sub-company is listed, so exactly one entry is
		// expected.
		assertEquals(1, list.size(), list.toString());
		assertEquals(childId, list.path(0).path("id").asText());
	}

	/** 公司与部门以 {"id":...} 送来的更新, 应答为更新后的员工 */
	@Test
	void employeeUpdatedWithOrganisationIdsIsAnsweredInFull() throws Exception {
		String comp = organ("公司", null), dept = organ("部门", comp), id = employee(dept);
		// comp and dept are sent as objects holding only an id.
		JsonNode employee = call("updateEmployee", "employee",
				"{\"id\":\"" + id + "\",\"name\":\"改名\",\"comp\":{\"id\":\"" + comp + "\"},\"dept\":{\"id\":\"" + dept + "\"}}");
		assertEquals("改名", employee.path("name").asText(), employee.toString());
		// The company's name is filled in the answer though only its id was sent.
		assertEquals("公司", employee.at("/comp/name").asText());
		assertEquals(dept, employee.at("/mainDept/id").asText());
	}

	/** 带机构与岗位的更新: 人员换到所给岗位 */
	@Test
	void employeeUpdatedWithOrganisationAndStationsMovesToTheStation() throws Exception {
		String dept = organ("部门", organ("公司", null));
		String s1 = station(dept), s2 = station(dept), id = employee(dept, s1);
		// The employee moves from s1 to s2 and must no longer be listed under s1.
		call("updateEmployeeByOrgIdAndStationIds", "employee", "{\"id\":\"" + id + "\",\"name\":\"改名\"}", "orgId", dept, "stationIds", s2);
		assertEquals(id, call("getEmployeeListByStationId", "stationId", s2).path(0).path("id").asText());
		assertTrue(call("getEmployeeListByStationId", "stationId", s1).isEmpty());
	}

	/** 下级机构: 按代数与是否含部门、按是否含子代列出, 按名称分页; 顶级机构的下一级; 按层级序号集合查机构 */
	@Test
	void subAndTopOrganisationsAndOrganisationsOfLayerOrdersOverRest() throws Exception {
		String tag = UUID.randomUUID().toString().substring(0, 8);
		String comp = organ("公司", null), dept = organ("部门" + tag, comp);
		assertTrue(call("getSubOrganizationListByParentIdAndLevel", "parentId", comp, "level", "1", "isContainDept", "true").toString().contains(dept));
		assertTrue(call("getSubOrganizationListByParentIdAndContainChild", "parentId", comp, "level", "1", "isContainDept", "true", "isContainChild", "false").toString().contains(dept));
		// Only the department's name contains the tag, so the name filter must leave one row.
		JsonNode page = call("getSubOrganizationPaginationObjectByParentIdAndName", "parentId", comp, "name", tag, "level", "1", "isContainDept", "true", "param", "{}");
		assertEquals(1, page.path("rowCount").asInt(), page.toString());
		assertEquals(dept, page.at("/resultList/0/id").asText());
		page = call("getSubOrganizationPaginationObjectByParentIdAndContainChild", "parentId", comp, "level", "1", "isContainDept", "true", "isContainChild", "false", "param", "{}");
		// Without the name filter the same level-1 listing is expected to count two rows.
		assertEquals(2, page.path("rowCount").asInt(), page.toString());

		// With isfirst false the answer is a one-element list holding the department.
		JsonNode top = call("getTopOrganization", "orgId", comp, "isfirst", "false");
		assertEquals(1, top.size(), top.toString());
		assertEquals(dept, top.path(0).path("id").asText());
		assertEquals(dept, call("getOrganizationByLayerOrders", "layerOrder", service().getOrganizationById(dept).getLayerOrder()).path(0).path("id").asText());
	}

	/** 机构(含下级部门)内按姓名查员工; 岗位序列按名称包含分页查找 */
	@Test
	void employeesOfAnOrganisationAndStationSpecsAreSearchedByName() throws Exception {
		String tag = UUID.randomUUID().toString().substring(0, 8);
		String comp = organ("公司", null), dept = organ("部门", comp);
		Employee employee = new Employee();
		employee.setName("甲" + tag);
		// This overload saves the employee in the department with no station.
		String id = service().saveEmployee(employee, dept).getId();
		// A second employee in the same department does not match the tag and must not be found.
		employee(dept);
		// The search starts at the company yet finds the employee saved in its department.
		JsonNode found = call("searchEmployeeInOrgId", "name", tag, "orgId", comp, "treeLevel", "1");
		assertEquals(1, found.size(), found.toString());
		assertEquals(id, found.path(0).path("id").asText());

		call("saveStationSpec", "stationSpec", "{\"name\":\"序列" + tag + "甲\"}");
		// The spec's name is 序列 + tag + 甲, so a name condition with the tag alone must match it by
		// containment.
		JsonNode page = call("searchStationSpecPaginationObjectByParams", "condition", "{\"name\":\"" + tag + "\"}", "paginParam", "{}");
		assertEquals(1, page.path("rowCount").asInt(), page.toString());
		assertEquals("序列" + tag + "甲", page.at("/resultList/0/name").asText());
	}

	/** 带帐号的新员工: 公司由机构ID得出, 与当前业务系统绑定的机构相比 */
	@Test
	void employeeWithAnAccountIsSavedInTheOrganisationOfTheCurrentSystem() {
		String comp = organ("公司", null), dept = organ("部门", comp);
		BusinessSystem system = AccountJobsTest.newSystem();
		// The new system is bound to comp, and the logged-in user below belongs to that system.
		system.setOrganization(service().getOrganizationById(comp));
		((IBusinessSystemService) bean("businessSystemService")).updateBusinessSystem(system);
		Account user = AccountJobsTest.newAccount(AccountJobsTest.unique("j6u"));
		user.getBusinessSystems().add(system);
		((IAccountMgrService) bean("accountMgrService")).saveAccount(user);
		login(user.getLoginName(), "pw1");
		Employee employee = new Employee();
		employee.setName("员工");
		// The employee's new account has no company set; the final assertion expects it to get
		// comp from the department.
		employee.setAccount(AccountJobsTest.newAccount(AccountJobsTest.unique("j6e")));
		String id = service().saveEmployee(employee, dept).getId();
		assertEquals(comp, service().getEmployeeById(id).getAccount().getComp().getId());
	}

	@Test
	void organisationNamesOfASingleId() {
		String comp = organ("公司", null);
		assertEquals(comp, service().getOrgNameByOrgIds(comp).get(0).getId());
	}

	/** 部门的员工 (按部门查询员工的命名查询) */
	@Test
	void employeesOfADepartmentAreThoseOfTheDepartment() {
		String comp = organ("公司", null), dept = organ("部门", comp), other = organ("部门", comp);
		String id = employee(dept);
		employee(other);
		// The DAO query for dept must leave out the employee in the sibling department.
		List<Employee> found = ((IEmployeeDAO) bean("employeeDAO")).getEmployeeListByOrgId(dept);
		assertEquals(1, found.size());
		assertEquals(id, found.get(0).getId());
	}

	/** 公司员工分页: 总数不计停用的员工 */
	@Test
	void companyEmployeePagesCountOnlyTheEnabledEmployees() throws Exception {
		String comp = organ("公司", null), dept = organ("部门", comp);
		String id = employee(dept);
		// The second employee is disabled in the same step it is created, leaving one enabled
		// employee.
		call("disableEmployeeByIds", "employeeIds", employee(dept));
		JsonNode page = call("getEmployeePaginationObjectByOrgId", "orgId", comp, "keyName", "", "treeLevel", "1",
				"paginParam", "{\"pageSize\":1}");
		assertEquals(1, page.path("rowCount").asInt(), page.toString());
		assertEquals(id, page.at("/resultList/0/id").asText());
	}

	/** 有帐号 (帐号类型未设) 的员工, 经 REST 的应答写全 (帐号之后的主部门亦在) */
	@Test
	void employeeWithAnAccountIsAnsweredInFull() throws Exception {
		String dept = organ("部门", organ("公司", null));
		Account account = AccountJobsTest.newAccount(AccountJobsTest.unique("emp"));
		account.setIsMaster(true);
		((IAccountMgrService) bean("accountMgrService")).saveAccountAndUpdateEmployee(account, service().getEmployeeById(employee(dept)));
		JsonNode employee = call("getEmployeeByLoginName", "loginName", account.getLoginName());
		assertEquals(account.getLoginName(), employee.at("/account/loginName").asText(), employee.toString());
		assertEquals(dept, employee.at("/mainDept/id").asText(), employee.toString());
	}

	@Test
	void employeeSearchByOrganisationCountsTheEmployeesItLists() {
		String dept = organ("部门", organ("公司", null));
		employee(dept);
		PaginationParam page = new PaginationParam();
		page.setPageSize(1);
		// An empty key name puts no name condition on the search.
		PaginationObject<Employee> found = service().searchEmployeeByOrgId("", dept, page);
		assertEquals(1, found.getResultList().size());
		// The row count must agree with the one employee listed.
		assertEquals(1, found.getRowCount());
	}
}

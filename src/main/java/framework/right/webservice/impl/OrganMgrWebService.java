/*
 * Exposes the organization-management service as web-service operations covering organizations,
 * departments, stations, station specs and employees. Each method forwards its arguments unchanged
 * to the injected IOrganMgrService and puts the outcome into a new map under the single key
 * "result", which is handed to the inherited SUCCESS helper to build the ResultVO reply.
 * Operations whose service call returns nothing store the literal "success" instead, and only
 * after that call has returned. No argument is checked or reshaped here and the only shared state
 * is the injected service, so the methods can be called in any order.
 */
package framework.right.webservice.impl;

import framework.common.dao.PaginationParam;
import framework.common.exception.FrameworkException;
import framework.right.domain.Account;
import framework.right.domain.Employee;
import framework.right.domain.Organization;
import framework.right.domain.Station;
import framework.right.domain.StationSpec;
import framework.right.service.IOrganMgrService;
import framework.right.webservice.IOrganMgrWebService;
import framework.right.webservice.basic.AbstractBasicRestfService;
import framework.right.webservice.vo.ResultVO;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * Registered as a Spring bean so that the service field is injected before any operation is
 * invoked; every public method here overrides a method of IOrganMgrWebService.
 */
@Service
public class OrganMgrWebService extends AbstractBasicRestfService implements IOrganMgrWebService {

    @Resource
    private IOrganMgrService organMgrService;

    @Override
    public ResultVO<Map<String, Object>> disableOrganByIds(String[] ids)
            throws FrameworkException {
        // A fresh map is built on every call, so no reply shares entries with another one and
        // concurrent requests do not touch the same map.
        Map<String, Object> data = new HashMap<String, Object>();

        // The service call comes before the put, so when it throws FrameworkException the
        // "success" marker is never written and SUCCESS is never reached; the ids array, even if
        // null or empty, is passed on exactly as received.
        organMgrService.disableOrganByIds(ids);
        data.put("result", "success");
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> disableCascadeOrganByIds(String[] ids)
            throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();

        // Same shape as disableOrganByIds; only the service method called differs, so any
        // difference in what gets disabled is decided inside the service.
        organMgrService.disableCascadeOrganByIds(ids);
        data.put("result", "success");
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> deleteCascadeOrganByIds(String[] ids)
            throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();

        // Like the other void operations, the reply carries no information about which ids were
        // affected, only the "success" marker once the service call returns normally.
        organMgrService.deleteCascadeOrganByIds(ids);
        data.put("result", "success");
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> disableStationByIds(String[] ids)
            throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();

        // Station counterpart of disableOrganByIds, with the same ordering rule: the marker is
        // added only after the service returns without throwing.
        organMgrService.disableStationByIds(ids);
        data.put("result", "success");
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> disableCascadeStationByIds(String[] ids)
            throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();

        // Differs from disableStationByIds only in the service method it calls; the reply is
        // identical in both cases.
        organMgrService.disableCascadeStationByIds(ids);
        data.put("result", "success");
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getEmployeeListByStationId(String stationId)
            throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();

        // The service's return value is stored directly; because HashMap accepts null values, a
        // lookup that yields null still produces a SUCCESS reply with "result" mapped to null.
        data.put("result",organMgrService.getEmployeeListByStationId(stationId));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> deleteCascadeStationByIds(String[] ids)
            throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();

        // Station counterpart of deleteCascadeOrganByIds; an exception from the service propagates
        // before any reply is built.
        organMgrService.deleteCascadeStationByIds(ids);
        data.put("result", "success");
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> updateStationSpec(
            StationSpec stationSpec) throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // Unlike the void operations, the update returns a value, and that value rather than
        // "success" becomes the reply's "result".
        data.put("result",organMgrService.updateStationSpec(stationSpec));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> disableStationSpecByIds(String[] ids)
            throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();

        // Station-spec counterpart of disableStationByIds; the ids are forwarded unchanged.
        organMgrService.disableStationSpecByIds(ids);
        data.put("result", "success");
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> deleteStationSpecByIds(Account userInfo,
                                        String[] ids) throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();

        // The only delete here that forwards the calling account along with the ids; userInfo is
        // passed through as is, null included.
        organMgrService.deleteStationSpecByIds(userInfo,ids);
        data.put("result", "success");
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> disableEmployeeByIds(String[] ids)
            throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();

        // Employee counterpart of the disable operations above, with the "success" marker written
        // only after the service returns.
        organMgrService.disableEmployeeByIds(ids);
        data.put("result", "success");
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> deleteEmployeeByIds(String[] ids)
            throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();

        // Same pattern as deleteOrganByIds: the service call has no return value, so the reply
        // holds only the constant marker.
        organMgrService.deleteEmployeeByIds(ids);
        data.put("result", "success");
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getOrganizationById(String orgId)
            throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();

        // Whatever the service finds for orgId, including null, is placed under "result" without
        // any check here.
        data.put("result",organMgrService.getOrganizationById(orgId));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getCompanyByEmployeeId(String employeeId)
            throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();

        // Looks up an organization from an employee id; the lookup itself is done by the service.
        data.put("result",organMgrService.getCompanyByEmployeeId(employeeId));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getDepartmentByEmployeeId(
            String employeeId) throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // Same pattern as getCompanyByEmployeeId but calling the department lookup; both take only
        // the employee id.
        data.put("result", organMgrService.getDepartmentByEmployeeId(employeeId));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getOrganizationByStationId(
            String stationId) throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();

        // The station id is passed straight through; no check is made here on whether the station
        // exists.
        data.put("result",organMgrService.getOrganizationByStationId(stationId));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getSubOrganizationListByParentId(
            String parentId) throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // First of three overloads; Java picks one by argument count and types, and each calls the
        // service overload with the same parameter list.
        data.put("result", organMgrService.getSubOrganizationListByParentId(parentId));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getSubOrganizationListByParentId(
            String parentId, int level, Boolean isContainDept,
            Boolean isContainChild) throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // isContainDept and isContainChild are boxed Booleans, so null can reach the service as
        // well as true and false; level is a primitive int and cannot be null.
        data.put("result", organMgrService.getSubOrganizationListByParentId(parentId,
                level, isContainDept, isContainChild));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getSubOrganizationListByParentId(
            String parentId, int level, Boolean isContainDept)
            throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // Three-argument overload: the same call as the four-argument one but without
        // isContainChild.
        data.put("result", organMgrService.getSubOrganizationListByParentId(parentId,
                level, isContainDept));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getOrganizationListByParentId(
            String parentId, Boolean isContainDept) throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // isContainDept is a Boolean object and is forwarded without defaulting, so a null reaches
        // the service unchanged.
        data.put("result", organMgrService.getOrganizationListByParentId(parentId, isContainDept));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getDepartmentListByParentId(
            String parentId) throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // Departments under parentId, as returned by the service; nothing is filtered here.
        data.put("result", organMgrService.getDepartmentListByParentId(parentId));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getSubDepartmentListByParentId(
            String parentId) throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // Differs from getDepartmentListByParentId only in the service method invoked.
        data.put("result", organMgrService.getSubDepartmentListByParentId(parentId));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getOrganizationOrderLayout()
            throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // Takes no input, so the reply depends entirely on the data the service reads at call
        // time.
        data.put("result", organMgrService.getOrganizationOrderLayout());
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getStationListByName(String name)
            throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // The name is forwarded as given; any matching rule, exact or partial, is applied by the
        // service.
        data.put("result", organMgrService.getStationListByName(name));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getStationListByRoleId(String roleId)
            throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // Station list keyed by role id, returned as a single "result" entry.
        data.put("result", organMgrService.getStationListByRoleId(roleId));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getStationListByEmployeeId(
            String employeeId) throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // Stations for one employee, taken from the service without change.
        data.put("result", organMgrService.getStationListByEmployeeId(employeeId));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getStationListByOrgId(String orgId)
            throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // Stations under one organization; paging variants of this lookup appear further down.
        data.put("result", organMgrService.getStationListByOrgId(orgId));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getStationSpecById(String stationSpecId)
            throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // Single station-spec lookup by id; a null result is still wrapped in a SUCCESS reply.
        data.put("result", organMgrService.getStationSpecById(stationSpecId));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getStationSpecPaginationObject(Map parameters,
                              PaginationParam paginParam) throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // parameters is a raw Map, so keys and values reach the service exactly as the caller
        // built them; paginParam carries the paging request.
        data.put("result", organMgrService.getStationSpecPaginationObject(parameters, paginParam));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getEmployeeByCode(String employeeCode)
            throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // Employee lookup by code; the service's answer becomes the reply unchanged.
        data.put("result", organMgrService.getEmployeeByCode(employeeCode));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getEmployeeByLoginName(String loginName)
            throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // Same pattern as getEmployeeByCode, keyed by login name instead.
        data.put("result", organMgrService.getEmployeeByLoginName(loginName));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getEmployeeByLoginNameAndPsd(
            String loginName, String password) throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // Both login name and password are forwarded unchanged; whatever the service returns for a
        // pair that does not match, null included, is sent back as the result rather than turned
        // into an error here.
        data.put("result", organMgrService.getEmployeeByLoginNameAndPsd(loginName, password));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getEmployeeListByName(String name)
            throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // Name-based employee search; matching is done by the service.
        data.put("result", organMgrService.getEmployeeListByName(name));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getAllEmployeeList()
            throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // Takes no filter, so the reply carries everything the service returns in one map entry.
        data.put("result", organMgrService.getAllEmployeeList());
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getEmployeeListByOrgId(String orgId,
                         Integer treeLevel) throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // treeLevel is an Integer, so null may be passed through to the service alongside orgId.
        data.put("result", organMgrService.getEmployeeListByOrgId(orgId, treeLevel));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getEmployeeListByOrgIdAndRoleIds(String orgId,
                 String[] roleIds, Integer treeLevel) throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // roleIds is forwarded as an array without copying or checking for null or empty.
        data.put("result", organMgrService.getEmployeeListByOrgIdAndRoleIds(orgId, roleIds, treeLevel));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getEmployeeListByRoleId(String roleId,
                                                   Boolean isDirect)
            throws FrameworkException {

        Map<String, Object> data = new HashMap<String, Object>();
        // isDirect is a boxed Boolean passed through as is; the service decides what each value
        // means.
        data.put("result",organMgrService.getEmployeeListByRoleId(roleId,isDirect));
        return this.SUCCESS(data);
    }

    @SuppressWarnings("deprecation")
    @Override
    public ResultVO<Map<String, Object>> searchEmployeeInOrgId(String name, String orgId,
                                 Integer treeLevel) throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // Name, organization and tree level are forwarded unchanged to the service method of the
        // same name.
        data.put("result", organMgrService.searchEmployeeInOrgId(name, orgId, treeLevel));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getStationsByStationSpecId(String stationSpecId)
            throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // Stations belonging to one station spec, in whatever form the service returns them.
        data.put("result",organMgrService.getStationsByStationSpecId(stationSpecId));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> searchEmployeeByOrgId(String name, String orgId,
                   PaginationParam paginationParam) throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // Paged counterpart of searchEmployeeInOrgId: a PaginationParam takes the place of
        // treeLevel.
        data.put("result", organMgrService.searchEmployeeByOrgId(name, orgId, paginationParam));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getAllNoAccountEmployeeList() throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // No arguments; the full list from the service is returned under "result".
        data.put("result", organMgrService.getAllNoAccountEmployeeList());
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getOrganizationByLayerOrder(Set layerOrder)
            throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // One of two overloads differing only in parameter type; a raw Set argument selects this
        // one and is forwarded untyped.
        data.put("result", organMgrService.getOrganizationByLayerOrder(layerOrder));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getOrganizationByLayerOrder(String layerOrder)
            throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();

        // String overload of the method above; the compile-time type of the argument decides which
        // one runs.
        data.put("result",organMgrService.getOrganizationByLayerOrder(layerOrder));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getHierarchicalStationListByRoleId(
            String roleId) throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // Role-based station lookup through the service's hierarchical variant.
        data.put("result", organMgrService.getHierarchicalStationListByRoleId(roleId));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getStationPaginationObjectByOrgId(
            String orgId, PaginationParam param) throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // Paged station list for one organization; param is forwarded as received.
        data.put("result", organMgrService.getStationPaginationObjectByOrgId(orgId, param));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getStationSpecPaginationObjectByParams(
            StationSpec condition, PaginationParam paginParam)
            throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // condition is a StationSpec used as the filter object and is passed to the service
        // unchanged.
        data.put("result", organMgrService.getStationSpecPaginationObjectByParams(condition, paginParam));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getEmployeePaginationObjectByOrgId(
            String orgId, String keyName,Integer treeLevel, PaginationParam paginParam) throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // Four inputs forwarded in the same order; keyName and treeLevel may be null since no
        // check is made here.
        data.put("result", organMgrService.getEmployeePaginationObjectByOrgId(orgId, keyName, treeLevel,paginParam));
        return this.SUCCESS(data);
    }
    @Override
    public ResultVO<Map<String, Object>> getEmployeeMasterPaginationObjectByOrgId(
    		Boolean isMaster,String orgId, String keyName,Integer treeLevel, PaginationParam paginParam) throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // Same as getEmployeePaginationObjectByOrgId with an extra leading isMaster flag, passed
        // through as a boxed Boolean.
        data.put("result", organMgrService.getEmployeeMasterPaginationObjectByOrgId(isMaster,orgId, keyName, treeLevel,paginParam));
        return this.SUCCESS(data);
    }
    

    @Override
    public ResultVO<Map<String, Object>> searchStationSpecPaginationObjectByParams(
            StationSpec condition, PaginationParam paginParam)
            throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // Same parameter list as getStationSpecPaginationObjectByParams; only the service method
        // called differs.
        data.put("result", organMgrService.searchStationSpecPaginationObjectByParams(condition, paginParam));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getStationPaginationObjectByOrgIdAndName(String orgId,
            String name,PaginationParam paginationParam) throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // Combines organization id, name and paging in one service call; no argument is checked
        // here.
        data.put("result", organMgrService.getStationPaginationObjectByOrgIdAndName(orgId, name, paginationParam));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getAllNoAccountEmployeePaginationObject(
            PaginationParam paginParam) throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // Paged form of getAllNoAccountEmployeeList; only the paging request is passed.
        data.put("result", organMgrService.getAllNoAccountEmployeePaginationObject(paginParam));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getNoUserEmployeePaginationObjectByOrgId(
            String orgId, String keyName, Integer treeLevel,PaginationParam paginParam) throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // Same parameters as getEmployeePaginationObjectByOrgId, routed to a different service
        // method.
        data.put("result", organMgrService.getNoUserEmployeePaginationObjectByOrgId(orgId, keyName, treeLevel,paginParam));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getMasterEmployeePaginationObjectByOrgId(String orgId,
            String employeeName, Integer treeLevel,PaginationParam paginParam) throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // Here the second argument is named employeeName rather than keyName, but it is forwarded
        // in the same position.
        data.put("result", organMgrService.getMasterEmployeePaginationObjectByOrgId(orgId, employeeName, treeLevel,paginParam));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getParentOrganizations(String orgId)
            throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // Ancestors of one organization, as the service returns them.
        data.put("result", organMgrService.getParentOrganizations(orgId));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getTopOrganization(String orgId,Boolean includeParent) throws FrameworkException {
        Map<String,Object> data = new HashMap<String,Object>();
        // includeParent is a boxed Boolean and is passed through without defaulting.
        data.put("result", organMgrService.getTopOrganization(orgId,includeParent));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getSameNameEmployeByName(String employeeName)
            throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // Employee lookup by name through the service's same-name method; the result is returned
        // as is.
        data.put("result", organMgrService.getSameNameEmployeByName(employeeName));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getSubDepartmentPaginationObjectByParentIdAndName(
            String parentId, String name, PaginationParam paginationParam)
            throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // Paged sub-department search with an optional name filter; all three arguments are
        // forwarded unchanged.
        data.put("result", organMgrService.getSubDepartmentPaginationObjectByParentIdAndName(parentId, name,paginationParam));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getDepartmentPaginationObjectByParentId(
            String parentId, PaginationParam param)
            throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // Paged department list for one parent id.
        data.put("result", organMgrService.getDepartmentPaginationObjectByParentId(parentId, param));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getSubOrganizationPaginationObjectByParentId(
            String parentId, int level, Boolean isContainDept,
            PaginationParam param) throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // One of three paged overloads: this one has no name and no isContainChild; Java chooses
        // by parameter list, for example (String, int, Boolean, PaginationParam) lands here.
        data.put("result", organMgrService.getSubOrganizationPaginationObjectByParentId(parentId,
                level, isContainDept, param));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getSubOrganizationPaginationObjectByParentId(
            String parentId, int level, Boolean isContainDept,
            Boolean isContainChild, PaginationParam param)
            throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // Five-argument overload that adds isContainChild; calls the matching five-argument
        // service overload.
        data.put("result", organMgrService.getSubOrganizationPaginationObjectByParentId(parentId,
                level, isContainDept, isContainChild, param));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getSubOrganizationPaginationObjectByParentId(
            String parentId, String name, int level, Boolean isContainDept,
            PaginationParam param) throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // Overload taking a name filter as its second argument; (String, String, int, Boolean,
        // PaginationParam) selects this one.
        data.put("result", organMgrService.getSubOrganizationPaginationObjectByParentId(parentId,
                name, level, isContainDept, param));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getSubDepartmentPaginationObjectByParentId(
            String parentId, PaginationParam param)
            throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();

        // Paged counterpart of getSubDepartmentListByParentId.
        data.put("result",organMgrService.getSubDepartmentPaginationObjectByParentId(parentId,param));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getHomeOrganizationListByParentId(String parentId,
             Boolean isContainStation) throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();

        // isContainStation is a boxed Boolean forwarded with parentId as is.
        data.put("result",organMgrService.getHomeOrganizationListByParentId(parentId,isContainStation));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> saveCompany(Organization comp, String parentId)
            throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // Two-argument overload that passes the parent id along with the new company; the
        // service's return value becomes the reply.
        data.put("result",organMgrService.saveCompany(comp, parentId));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> saveCompany(Organization comp)
            throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // One-argument overload with no parent id; the service decides where the company is
        // placed.
        data.put("result",organMgrService.saveCompany(comp));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> updateCompany(Organization comp)
            throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // The service's return value from the update is sent back, not a constant marker.
        data.put("result",organMgrService.updateCompany(comp));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> updateDepartment(Organization dept)
            throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // Department update; it takes the same Organization type as updateCompany but calls a
        // separate service method.
        data.put("result",organMgrService.updateDepartment(dept));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> saveDepartment(Organization dept, String parentId)
            throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // Saves a department under parentId and returns what the service returns.
        data.put("result",organMgrService.saveDepartment(dept, parentId));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> deleteOrganByIds(String[] ids) throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();

        // Differs from deleteCascadeOrganByIds only in which service method is called; both reply
        // with "success".
        organMgrService.deleteOrganByIds(ids);
        data.put("result", "success");
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> saveStation(Station station, String orgId)
            throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();
        // Saves a station under orgId; the saved result is placed under "result".
        data.put("result",organMgrService.saveStation(station, orgId));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> updateStation(Station station)
            throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();

        // Station update whose result is returned directly.
        data.put("result",organMgrService.updateStation(station));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> saveStationSpec(StationSpec stationSpec)
            throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();

        // Station-spec save; the returned value is the reply's "result".
        data.put("result",organMgrService.saveStationSpec(stationSpec));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> saveEmployee(Employee employee,
            String orgId, String[] defaultStationIds) throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();

        // Three-argument overload that also forwards default station ids, passed as an array
        // without checking.
        data.put("result",organMgrService.saveEmployee(employee, orgId, defaultStationIds));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> saveEmployee(Employee employee, String parentId)
            throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();

        // Two-argument overload with only the parent id; the service's answer is returned as
        // received.
        data.put("result",organMgrService.saveEmployee(employee, parentId));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> updateEmployee(Employee employee, String parentId,
            String[] defaultStationIds) throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();

        // Unlike the single-argument updateEmployee below, this returns the service's update
        // result directly without reading the employee again.
        data.put("result",organMgrService.updateEmployee(employee, parentId, defaultStationIds));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> updateEmployee(Employee employee)
            throws FrameworkException {
        // Two service calls in sequence: the update must return the saved employee so its id can
        // be read, then getEmployeeById loads it again; a null return from updateEmployee would
        // make getId throw NullPointerException rather than FrameworkException.
        Map<String, Object> data = new HashMap<String, Object>();

        // 应答为更新后重新读取的人员（传入的公司、部门可只带ID）
        data.put("result",organMgrService.getEmployeeById(organMgrService.updateEmployee(employee).getId()));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getStationById(String stationId) throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();

        // Station lookup by id; a missing station still yields a SUCCESS reply holding whatever
        // the service returns.
        data.put("result",organMgrService.getStationById(stationId));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getCompanyByName(String companyName)
            throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();

        // Company lookup by name; any matching rule is left to the service.
        data.put("result",organMgrService.getCompanyByName(companyName));
        return this.SUCCESS(data);
    }

    @Override
    public ResultVO<Map<String, Object>> getEmployeeById(String employeeId)
            throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();

        // Plain employee lookup, also used internally by the single-argument updateEmployee to
        // build its reply.
        data.put("result",organMgrService.getEmployeeById(employeeId));
        return this.SUCCESS(data);
    }
    @Override
    public ResultVO<Map<String, Object>> searchEmployee(String queryKey,
            String employeeId) throws FrameworkException {
        Map<String, Object> data = new HashMap<String, Object>();

        // queryKey and employeeId are passed in that order to the service search; no argument is
        // checked or trimmed here.
        data.put("result",organMgrService.searchEmployee(queryKey, employeeId));
        return this.SUCCESS(data);
    }

}

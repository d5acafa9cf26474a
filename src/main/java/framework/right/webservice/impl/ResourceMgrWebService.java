/*
 * Exposes the resource management service as web service endpoints. Each method forwards its
 * arguments to IResourceMgrService and passes whatever comes back through result, which nests it
 * under a "result" key, wraps it with the base class SUCCESS and renders JSON with the injected
 * REST ObjectMapper. Some endpoints take JSON text and bind it to a domain object with JsonHelper
 * first, and some take comma-separated id strings and split them with ids. Delete endpoints ignore
 * any service return and reply with "success". No endpoint catches exceptions, so a service
 * failure propagates instead of producing a success reply.
 */
package framework.right.webservice.impl;

import framework.common.dao.PaginationParam;
import framework.common.exception.FrameworkException;
import framework.common.helpers.JsonHelper;
import framework.right.domain.Account;
import framework.right.domain.AppResource;
import framework.right.domain.EntityResource;
import framework.right.domain.LayerResource;
import framework.right.domain.PropertyResource;
import framework.right.service.IResourceMgrService;
import framework.right.webservice.IResourceMgrWebService;
import framework.right.webservice.basic.AbstractBasicRestfService;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class ResourceMgrWebService extends AbstractBasicRestfService implements IResourceMgrWebService {

    /**
     * Every endpoint delegates its work to this injected service. Apart from it and
     * restObjectMapper the class holds no fields, so nothing is kept between calls.
     */
    @Resource
    private IResourceMgrService resourceMgrService;

    /**
     * REST 服务的 JSON 转换（spring-cxf.xml）
     */
    @Resource
    private ObjectMapper restObjectMapper;

    /**
     * 与 OrganMgrWebService 相同的返回结构 {flag, result:{result:...}}，以 REST 服务的 JSON 转换转为JSON
     */
    private String result(Object result) {
        // A null service result still yields the full wrapper with "result" mapped to null,
        // because HashMap accepts null values.
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("result", result);
        return JsonHelper.objectToJson(restObjectMapper, SUCCESS(data));
    }

    /**
     * 逗号分隔的ID串
     */
    private static String[] ids(String ids) {
        // Empty or null input gives an empty array rather than one empty id. Otherwise split keeps
        // interior empty entries but drops trailing ones and trims nothing: "a,,b" gives [a, "",
        // b], "a,b," gives [a, b], "a, b" gives [a, " b"], and "," gives an empty array.
        return StringUtils.isEmpty(ids) ? new String[0] : ids.split(",");
    }

    /**
     * Paginated variant. The single-argument overload below returns the matches without a
     * PaginationParam, and both wrap the service result the same way.
     */
    @Override
    public String getAppResourceListByName(String resourceName, PaginationParam paginParam) throws FrameworkException {
        return result(resourceMgrService.getAppResourceListByName(resourceName, paginParam));
    }

    @Override
    public String getAppResourceListByName(String resourceName) throws FrameworkException {
        return result(resourceMgrService.getAppResourceListByName(resourceName));
    }

    /**
     * The raw Map is forwarded untouched; the annotation covers the unchecked warning from handing
     * a raw Map to the service.
     */
    @SuppressWarnings("unchecked")
    @Override
    public String getAppResourceListByParams4HQL(Map parameters, PaginationParam paginParam) throws FrameworkException {
        return result(resourceMgrService.getAppResourceListByParams4HQL(parameters, paginParam));
    }

    @Override
    public String getLayerResourceTreeList(String code) throws FrameworkException {
        // The code is passed to the service as given, and whatever the service returns for it,
        // including null, is wrapped as a success.
        return result(resourceMgrService.getLayerResourceTreeList(code));
    }

    /**
     * The request arrives as JSON text and is bound to a PropertyResource by JsonHelper before the
     * service sees it; updatePropertyResource follows the same path.
     */
    @Override
    public String savePropertyResource(String resourceVOJson) throws FrameworkException {
        return result(resourceMgrService.savePropertyResource(JsonHelper.jsonToObject(resourceVOJson, PropertyResource.class)));
    }

    @Override
    public String updatePropertyResource(String resourceVOJson) throws FrameworkException {
        return result(resourceMgrService.updatePropertyResource(JsonHelper.jsonToObject(resourceVOJson, PropertyResource.class)));
    }

    @Override
    public String deletePropertyResourceByIds(String resourceIds) throws FrameworkException {
        // Any value the service might return is unused. The reply carries the literal "success"
        // whenever the delete returns normally, and an exception from the service leaves the
        // method before that line.
        resourceMgrService.deletePropertyResourceByIds(ids(resourceIds));
        return result("success");
    }

    @Override
    public String saveLayerResourceByOrganization(Boolean isContainDept) throws FrameworkException {
        // The Boolean is forwarded as received, so a null reaches the service unchanged.
        return result(resourceMgrService.saveLayerResourceByOrganization(isContainDept));
    }

    /**
     * Unlike the property and entity endpoints, layer resources arrive as objects already bound by
     * the web service layer instead of as JSON text.
     */
    @Override
    public String saveLayerResource(LayerResource layerResource) throws FrameworkException {
        return result(resourceMgrService.saveLayerResource(layerResource));
    }

    @Override
    public String updateLayerResource(LayerResource layerResource) throws FrameworkException {
        return result(resourceMgrService.updateLayerResource(layerResource));
    }

    /**
     * Takes the ids as an array, so no splitting happens here, unlike deletePropertyResourceByIds
     * and deleteEntityResourceByIds.
     */
    @Override
    public String deleteLayerResourceByIds(String[] resourceIds) throws FrameworkException {
        resourceMgrService.deleteLayerResourceByIds(resourceIds);
        return result("success");
    }

    @Override
    public String getAppResourceById(String resourceId) throws FrameworkException {
        return result(resourceMgrService.getAppResourceById(resourceId));
    }

    @Override
    public String getEntityResourceById(String resourceId) throws FrameworkException {
        return result(resourceMgrService.getEntityResourceById(resourceId));
    }

    @Override
    public String getPropertyResourceById(String resourceId) throws FrameworkException {
        return result(resourceMgrService.getPropertyResourceById(resourceId));
    }

    @Override
    public String getLayerResourceById(String resourceId) throws FrameworkException {
        return result(resourceMgrService.getLayerResourceById(resourceId));
    }

    @Override
    public String getAppResourceByCode(String code) throws FrameworkException {
        return result(resourceMgrService.getAppResourceByCode(code));
    }

    /**
     * types is forwarded as one string; splitting it into several types, if needed, is left to the
     * service.
     */
    @Override
    public String getAppResourceByTypes(String types) throws FrameworkException {
        return result(resourceMgrService.getAppResourceByTypes(types));
    }

    @Override
    public String getLayerResourceList() throws FrameworkException {
        return result(resourceMgrService.getLayerResourceList());
    }

    @Override
    public String getLastestChildByEntityId(String entityId) throws FrameworkException {
        return result(resourceMgrService.getLastestChildByEntityId(entityId));
    }

    @Override
    public String getAppResourceListByPermissionId(String permissId) throws FrameworkException {
        return result(resourceMgrService.getAppResourceListByPermissionId(permissId));
    }

    @Override
    public String getAppResourceListByRoleId(String roleId) throws FrameworkException {
        return result(resourceMgrService.getAppResourceListByRoleId(roleId));
    }

    @Override
    public String getAppResourceListByAccountId(String accountId) throws FrameworkException {
        return result(resourceMgrService.getAppResourceListByAccountId(accountId));
    }

    @Override
    public String getAppResourceList() throws FrameworkException {
        return result(resourceMgrService.getAppResourceList());
    }

    /**
     * The service's second argument is always null from this endpoint. This is the only method in
     * the class that declares throws Exception, so checked exceptions other than
     * FrameworkException can leave it.
     */
    @Override
    public String saveEntityResource(String resourceVOJson) throws Exception {
        return result(resourceMgrService.saveEntityResource(JsonHelper.jsonToObject(resourceVOJson, EntityResource.class), null));
    }

    @Override
    public String updateEntityResource(String resourceVOJson) throws FrameworkException {
        return result(resourceMgrService.updateEntityResource(JsonHelper.jsonToObject(resourceVOJson, EntityResource.class)));
    }

    @Override
    public String deleteEntityResourceByIds(String resourceIds) throws FrameworkException {
        // Splits the comma-separated string with ids first, so an empty or null string reaches the
        // service as an empty array.
        resourceMgrService.deleteEntityResourceByIds(ids(resourceIds));
        return result("success");
    }

    /**
     * The three AndSysId permission tree queries share one shape: an account id plus a business
     * system id, both forwarded unchanged.
     */
    @Override
    public String getAppResourcePermissionTreeListByAccountIdAndSysId(String accountId, String businessSystemId) throws FrameworkException {
        return result(resourceMgrService.getAppResourcePermissionTreeListByAccountIdAndSysId(accountId, businessSystemId));
    }

    @Override
    public String getEntityResourcePermissionTreeListByAccountIdAndSysId(String accountId, String businessSystemId) throws FrameworkException {
        return result(resourceMgrService.getEntityResourcePermissionTreeListByAccountIdAndSysId(accountId, businessSystemId));
    }

    @Override
    public String getLayerResourcePermissionTreeListByAccountIdAndSysId(String accountId, String businessSystemId) throws FrameworkException {
        return result(resourceMgrService.getLayerResourcePermissionTreeListByAccountIdAndSysId(accountId, businessSystemId));
    }

    /**
     * Overloads taking granterId pass it as a second key beside the account or role id. The
     * one-argument forms omit it and call the service's matching one-argument methods.
     */
    @Override
    public String getEntityResourcePermissionTreeListByAccountId(String accountId, String granterId) throws FrameworkException {
        return result(resourceMgrService.getEntityResourcePermissionTreeListByAccountId(accountId, granterId));
    }

    @Override
    public String getLayerResourcePermissionTreeListByAccountId(String accountId, String granterId) throws FrameworkException {
        return result(resourceMgrService.getLayerResourcePermissionTreeListByAccountId(accountId, granterId));
    }

    /**
     * Receives a whole Account object rather than an id and forwards it as is.
     */
    @Override
    public String getAppResourceTreeListByActAndSysId(Account account, String businessSystemId) throws FrameworkException {
        return result(resourceMgrService.getAppResourceTreeListByActAndSysId(account, businessSystemId));
    }

    @Override
    public String getAppResourceTree(String roleId, String businessSystemId) throws FrameworkException {
        return result(resourceMgrService.getAppResourceTree(roleId, businessSystemId));
    }

    @Override
    public String getServiceResourceTree(String roleId, String treeId) throws FrameworkException {
        return result(resourceMgrService.getServiceResourceTree(roleId, treeId));
    }

    @Override
    public String getLayerResourceByBusinessSystemCode(String code) throws FrameworkException {
        return result(resourceMgrService.getLayerResourceByBusinessSystemCode(code));
    }

    @Override
    public String getEntityResourceByBusinessSystemCode(String code) throws FrameworkException {
        return result(resourceMgrService.getEntityResourceByBusinessSystemCode(code));
    }

    @Override
    public String getLastestEntityResourceByBusinessSystemCode(String code) throws FrameworkException {
        return result(resourceMgrService.getLastestEntityResourceByBusinessSystemCode(code));
    }

    @Override
    public String getPropertyResourceByBusinessSystemCode(String code) throws FrameworkException {
        return result(resourceMgrService.getPropertyResourceByBusinessSystemCode(code));
    }

    /**
     * permisIds is one string forwarded as is; unlike the delete endpoints, it is not split here.
     */
    @Override
    public String getAppResourcePermissionTreeListByPermisIds(String permisIds) throws FrameworkException {
        return result(resourceMgrService.getAppResourcePermissionTreeListByPermisIds(permisIds));
    }

    @Override
    public String getEntityResourcePermissionTreeListByPermisIds(String permisIds) throws FrameworkException {
        return result(resourceMgrService.getEntityResourcePermissionTreeListByPermisIds(permisIds));
    }

    @Override
    public String getLayerResourcePermissionTreeListByPermisIds(String permisIds) throws FrameworkException {
        return result(resourceMgrService.getLayerResourcePermissionTreeListByPermisIds(permisIds));
    }

    /**
     * One-argument overload; the two-argument version below also passes granterId.
     */
    @Override
    public String getAppResourcePermissionTreeListByRoleId(String roleId) throws FrameworkException {
        return result(resourceMgrService.getAppResourcePermissionTreeListByRoleId(roleId));
    }

    @Override
    public String getAppResourcePermissionTreeListByRoleId(String roleId, String granterId) throws FrameworkException {
        return result(resourceMgrService.getAppResourcePermissionTreeListByRoleId(roleId, granterId));
    }

    @Override
    public String getEntityResourcePermissionTreeListByRoleId(String roleId, String granterId) throws FrameworkException {
        return result(resourceMgrService.getEntityResourcePermissionTreeListByRoleId(roleId, granterId));
    }

    @Override
    public String getEntityResourcePermissionTreeListByRoleId(String roleId) throws FrameworkException {
        return result(resourceMgrService.getEntityResourcePermissionTreeListByRoleId(roleId));
    }

    @Override
    public String getLayerResourcePermissionTreeListByRoleId(String roleId, String granterId) throws FrameworkException {
        return result(resourceMgrService.getLayerResourcePermissionTreeListByRoleId(roleId, granterId));
    }

    @Override
    public String getLayerResourcePermissionTreeListByRoleId(String roleId) throws FrameworkException {
        return result(resourceMgrService.getLayerResourcePermissionTreeListByRoleId(roleId));
    }

    @Override
    public String getAppResourcePermissionTreeListByAccountId(String accountId) throws FrameworkException {
        return result(resourceMgrService.getAppResourcePermissionTreeListByAccountId(accountId));
    }

    @Override
    public String getAppResourcePermissionTreeListByAccountId(String accountId, String granterId) throws FrameworkException {
        return result(resourceMgrService.getAppResourcePermissionTreeListByAccountId(accountId, granterId));
    }

    @Override
    public String getAppResourceTreeOfCommonRole(String roleId) throws FrameworkException {
        return result(resourceMgrService.getAppResourceTreeOfCommonRole(roleId));
    }

    /**
     * The AppResource and paginParam are both forwarded unchanged; no criteria are read or
     * adjusted here.
     */
    @Override
    public String getAppResourceListByParams(AppResource appResource, PaginationParam paginParam) throws FrameworkException {
        return result(resourceMgrService.getAppResourceListByParams(appResource, paginParam));
    }

    /**
     * The resource object arrives already bound, and the second argument is forwarded unchanged
     * alongside it; saveOperationResource works the same way.
     */
    @Override
    public String saveFunctionResource(AppResource appResource, String parentId) throws FrameworkException {
        return result(resourceMgrService.saveFunctionResource(appResource, parentId));
    }

    @Override
    public String saveOperationResource(AppResource appResource, String functionResourceId) throws FrameworkException {
        return result(resourceMgrService.saveOperationResource(appResource, functionResourceId));
    }

    @Override
    public String updateFunctionResource(AppResource appResource) throws FrameworkException {
        return result(resourceMgrService.updateFunctionResource(appResource));
    }

    @Override
    public String updateOperationResource(AppResource appResource) throws FrameworkException {
        return result(resourceMgrService.updateOperationResource(appResource));
    }

    /**
     * Array ids as with deleteLayerResourceByIds; the reply is the literal "success" once the
     * service returns.
     */
    @Override
    public String deleteAppResourceByIds(String[] resourceIds) throws FrameworkException {
        resourceMgrService.deleteAppResourceByIds(resourceIds);
        return result("success");
    }

    @Override
    public String getServiceResourceTreeListByAccountIdAndSysId(String accountId, String treeId) throws FrameworkException {
        return result(resourceMgrService.getServiceResourceTreeListByAccountIdAndSysId(accountId, treeId));
    }

    /**
     * All seven strings are forwarded untouched. Any list formats in roleIds, appResourceStrs,
     * propertyResourceIds or tierResourceIds are interpreted by the service, not here, and the
     * service's return is what the caller gets inside the wrapper.
     */
    @Override
    public String saveUserAuth(String businessSystemId, String recorder, String accountId, String roleIds,
                               String appResourceStrs, String propertyResourceIds, String tierResourceIds) throws FrameworkException {
        return result(resourceMgrService.saveUserAuth(businessSystemId, recorder, accountId, roleIds,
                appResourceStrs, propertyResourceIds, tierResourceIds));
    }

    @Override
    public String getAuthorizedAppResourcePermissionTreeListByAccountId(String accountId) throws FrameworkException {
        return result(resourceMgrService.getAuthorizedAppResourcePermissionTreeListByAccountId(accountId));
    }

    @Override
    public String getAccessAppResourceResourceOfPermissionListByRoleId(String resourceId, String roleId) throws FrameworkException {
        return result(resourceMgrService.getAccessAppResourceResourceOfPermissionListByRoleId(resourceId, roleId));
    }

    @Override
    public String getAppResourceTreeListByRoleAndSysId(String roleId, String businessSystemId) throws FrameworkException {
        return result(resourceMgrService.getAppResourceTreeListByRoleAndSysId(roleId, businessSystemId));
    }

    @Override
    public String getServiceResourceTreeListByRoleAndSysId(String roleId, String treeId) throws FrameworkException {
        return result(resourceMgrService.getServiceResourceTreeListByRoleAndSysId(roleId, treeId));
    }

    @Override
    public String getLayerResourceGrantByLayerIdAndRoleId(String layerId, String roleId) throws FrameworkException {
        return result(resourceMgrService.getLayerResourceGrantByLayerIdAndRoleId(layerId, roleId));
    }

    /**
     * Forwards parentId unchanged; a null or unknown id gets whatever the service returns, still
     * wrapped as a success.
     */
    @Override
    public String getLastestLayerResourceByParentId(String parentId) throws FrameworkException {
        return result(resourceMgrService.getLastestLayerResourceByParentId(parentId));
    }
}

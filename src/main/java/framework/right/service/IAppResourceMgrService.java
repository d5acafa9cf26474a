/*
 * Declares saving, with a type string, updating and fetching of application resources by id, ids,
 * permission code, role or account, plus a permission tree of TreeModel nodes for one account.
 */
package framework.right.service;

import framework.common.tree.domain.TreeModel;
import framework.right.domain.AppResource;

import java.util.List;

/**
 * 分系统资源的接口类
 */
public interface IAppResourceMgrService {
    AppResource save(AppResource appResource, String type);

    /**
     * 根据资源编码（permission）获取资源
     *
     * @param permission 资源编码
     */
    AppResource getAppResourceListByPermission(String permission);

    /**
     * 根据角色ID获取资源列表
     *
     * @param roleId 角色ID
     */
    List<AppResource> getAppResourceListByRoleId(String roleId);

    List<AppResource> getAppResourceListByAccountId(String accountId);

    List<TreeModel> getAppResourcePermissionTreeListByAccountId(String accountId);

    /**
     * 获取所有的资源
     */
    List<AppResource> getAppResourceList();

    /**
     * 根据id获取资源
     *
     * @param id 资源ID
     */
    AppResource getAppResourceById(String id);

    AppResource updateAppResource(AppResource appResource);

    /**
     * Takes an array of ids and returns the matching resources as a list.
     */
    List<AppResource> getAppResourceByIds(String[] menuResourceIds);
}

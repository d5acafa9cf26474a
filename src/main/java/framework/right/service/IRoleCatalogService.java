package framework.right.service;

import framework.common.tree.domain.TreeModel;
import framework.right.service.base.IRoleCatalogBaseService;

import java.util.List;

/**
 * 角色分组业务
 */
public interface IRoleCatalogService extends IRoleCatalogBaseService {

	/**
	 * 根据权限从根结点获取树形角色分组集合对象(授权使用)
	 * @return
	 */
	 List<TreeModel> getRoleCatalogTreeList();
}

/*
 * Declares LayerResource access: lookups by code, business system code or id and parent, plus
 * TreeModel output for tree views.
 */
package framework.right.dao;

import framework.common.dao.IBaseDAO;
import framework.common.tree.domain.TreeModel;
import framework.right.domain.LayerResource;

import java.util.List;

/**
 * 
 * 
 * <p>Title: ILayerResourceDAO.java</p>
 *
 * <p>Description:层级资源接口  </p>
 */
public interface ILayerResourceDAO extends IBaseDAO<LayerResource, String> {

	LayerResource getLayerResourceByCode(String code);
	
	List<LayerResource> getLayerResourceByBusinessSystemCode(String businessSystemCode);
	
	List<LayerResource> getLayerResourceList();
	
	/**
	 * Overload scoped by businessSystemId; the no-argument form takes no filter.
	 */
	List<LayerResource> getLayerResourceList(String businessSystemId);
	
	/**
	 * Returns a single child, not a list.
	 */
	LayerResource getLastestLayerResourceByParentId(String parentId);
	
	List<LayerResource> getLayerResourcesByParentId(String parentId);
	
	List<TreeModel> getLayerResourceTreeList(String businessSystemCode);
	
	/**
	 * Parameter order is sysId then accountId.
	 */
	@Deprecated
	List<Object[]> getLayerResourcePermissionTreeListByAccountIdAndSysId(String sysId, String accountId);
	
}

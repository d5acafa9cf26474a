/*
 * Declares LayerResourceGrant access keyed by String, fetched by role, layer with role, entity
 * code or account, with deletion per role.
 */
package framework.right.dao;

import framework.common.dao.IBaseDAO;
import framework.right.domain.LayerResourceGrant;

import java.util.List;

/**
 * 
 * <p>Title: ILayerResourceGrantDAO.java</p>
 *
 * <p>Description: 层中的资源授权信息接口</p>
 */
public interface ILayerResourceGrantDAO extends IBaseDAO<LayerResourceGrant, String> {
	
	void deleteByRoleId(String roleId);
	
	/**
	 * Takes an entity code string.
	 */
	List<LayerResourceGrant> getLayerGrantByEntityName(String entityCode);
	
	List<LayerResourceGrant> getLayerResourceGrantByLayerIdAndRoleId(String layerId,String roleId);
	
	List<LayerResourceGrant> getLayerResourceGrantByRoleId(String roleId);


	List<LayerResourceGrant> getLayerResourceGrantByAccountId(
			String accountId);

}

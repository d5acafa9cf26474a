package framework.right.dao;

import framework.common.dao.IBaseDAO;
import framework.right.domain.EntityResourceGrant;

import java.util.List;

/**
 * 
 * <p>Title: IEntityResourceGrantDAO.java</p>
 *
 * <p>Description: 对于角色数据授权对象数据操作模型接口</p>
 */
public interface IEntityResourceGrantDAO extends IBaseDAO<EntityResourceGrant, String>  {
	
	/**
	 * 根据角色ID和权限内容删除对应的资源授权
	 * @param roleId
	 * @param permission 
	 */
	void deleteByRoleIdAndPerm(String roleId, String permission);
	
	/**
	 * 根据角色ID删除对应的资源授权
	 * @param roleId
	 */
	void deleteByRoleId(String roleId);
	
	/**
	 * All entity grants held by one role.
	 */
	List<EntityResourceGrant> getByRoleId(String roleId);

	/**
	 * @param roleId
	 * @param appId
	 * @param permission
	 * @return
	 */
	EntityResourceGrant getEntityResourceGrant(String roleId,
			String appId, String permission);
	/**
	 * Overload that removes several permissions for one role in one call.
	 */
	void deleteByRoleIdAndPerm(String roleId,
			List<String> deletePerms);

}

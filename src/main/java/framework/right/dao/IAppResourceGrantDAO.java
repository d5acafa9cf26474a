package framework.right.dao;

import framework.common.dao.IBaseDAO;
import framework.right.domain.AppResourceGrant;

import java.util.List;

/**
 * 
 * <p>
 * Title: IAppResourceGrantDAO.java
 * </p>
 * 
 * <p>
 * Description: 对于资源授权对象数据操作模型接口
 * </p>
 */
public interface IAppResourceGrantDAO extends IBaseDAO<AppResourceGrant, String> {

	/**
	 * 根据角色ID得到相应的资源授权列表
	 * 
	 * @param roleId
	 * @return
	 */
	List<AppResourceGrant> getAppResourceGrantByRoleId(String roleId);

	/**
	 * 根据角色ID删除对应的资源授权
	 * 
	 * @param roleId
	 */
	void deleteByRoleId(String roleId);
	
	/**
	 * Removes the grants for one permission string of a role.
	 */
	void deleteByRoleIdAndPerm(String roleId,String permission);

	/**
	 * 根据角色ID、资源ID和权限串得到相应的资源授权
	 * 
	 * @param roleId
	 * @return
	 */
	AppResourceGrant getAppResourceGrant(String roleId,
			String appId,String permission);

	/**
	 * 根据角色ID、资源ID和权限串得到相应的资源授权列表
	 * 
	 * @param roleId
	 * @return
	 */
	List<AppResourceGrant> getAppResourceGrantByRoleId(String roleId,
			String appId,String permission);

	/**
	 * Overload taking a list of permissions to remove for the same role in one call.
	 */
	void deleteByRoleIdAndPerm(String roleId,
			List<String> deletePerms);
	
}

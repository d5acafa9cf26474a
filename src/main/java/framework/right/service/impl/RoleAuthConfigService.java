package framework.right.service.impl;

import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.right.dao.IRoleAuthConfigDAO;
import framework.right.domain.RoleAuthConfig;
import framework.right.service.IRoleAuthConfigService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 角色设置策略服务接口
 */
@Service
public class RoleAuthConfigService implements IRoleAuthConfigService {

	@Resource
	private IRoleAuthConfigDAO iRoleAuthConfigDAO;

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void deleteRoleAuthConfigByIds(String...ids) {
		// All ids go to the DAO in one call. rollbackFor = Exception.class makes checked
		// exceptions roll back as well.
		iRoleAuthConfigDAO.removeById(ids);
	}

	@Override
	public RoleAuthConfig getRoleAuthConfigById(String id) {
		return iRoleAuthConfigDAO.get(id);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public RoleAuthConfig saveRoleAuthConfig(RoleAuthConfig roleAuthConfig) {
		return iRoleAuthConfigDAO.save(roleAuthConfig);
	}

	/**
	 * The read methods here run without a transaction annotation of their own.
	 */
	@Override
	public PaginationObject<RoleAuthConfig> getauthorizedRolePaginationByRoleId(String roleId,
			PaginationParam paginParam) {
		return iRoleAuthConfigDAO.getauthorizedRolePaginationByRoleId(roleId, paginParam);
	}

}

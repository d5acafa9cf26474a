package framework.right.service.impl;

import framework.common.tree.domain.TreeModel;
import framework.right.service.IRoleCatalogService;
import framework.right.service.base.AbstractRoleCatalogService;

import java.util.List;

import org.springframework.context.annotation.Description;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 角色分类管理接口
 *
 */
@Description("角色分类管理业务服务接口")
@Service
public class RoleCatalogService extends AbstractRoleCatalogService implements IRoleCatalogService {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * framework.right.service.IRoleCatalogService#getRoleCatalogTreeList()
	 */
	@Override
	public List<TreeModel> getRoleCatalogTreeList() {

		// roleCatalogDAO and log are inherited from AbstractRoleCatalogService.
		return roleCatalogDAO.getRoleCatalogTreeList();

	}

	// 业务验证服务接口
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void onBeforeSave(Object object) {
		// These save, update and delete hooks only log. No check in them can stop the operation.
		log.info("onBeforeSave");
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void onAfterSave(Object object) {
		log.info("onAfterSave");
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void onBeforeUpdate(Object object) {
		log.info("onBeforeUpdate");
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void onAfterUpdate(Object object) {
		log.info("onAfterUpdate");
	}

	@Transactional(rollbackFor = Exception.class)
	public void onBeforeDelete(Object object) {
		log.info("onBeforeDelete");
	}

	@Transactional(rollbackFor = Exception.class)
	public void onAfterDelete(Object object) {
		log.info("onAfterDelete");
	}

}

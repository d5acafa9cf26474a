package framework.right.service.impl;

import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.common.tree.service.ITreeServiceNotGeneric;
import framework.right.dao.IBusinessSystemDAO;
import framework.right.dao.IMenuDAO;
import framework.right.dao.IModuleDAO;
import framework.right.domain.Module;
import framework.right.service.IModuleService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 功能模块服务接口
 */
@Service
public class ModuleService implements IModuleService {

	@Resource
	private IBusinessSystemDAO businessSystemDAO;
	@Resource
	private IModuleDAO moduleDao;
	@Resource
	private IMenuDAO menuDao;
	@Resource
	private ITreeServiceNotGeneric treeService;

	@Override
	public PaginationObject<Module> getPaginationObjectByParams4HQL(Map<String, Object> parameters,
			PaginationParam paginParam) {
		return moduleDao.getPaginationObjectByParams4HQL(parameters, paginParam);
	}

	@Override
	public List getAllSysAndModules() {
		return moduleDao.getAllSysAndModules();
	}

	@Override
	public List queryModules(String sysOrModuleId) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("sysOrModuleId", sysOrModuleId);
		return moduleDao.findByNamedQuery("moduleDAO.getModulesBySysOrModuleId", params);
	}

	@Override
	public Module getModuleById(String id) {

		return moduleDao.get(id);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void deleteModuleById(String... ids) {
		// 删除模块时同时删除其下的菜单
		for (int i = 0; i < ids.length; i++) {
			// Menus of the listed module are removed before the module tree itself.
			menuDao.removeMenusByModuleId(ids[i]);
			// 采用模块的层级排序编码批量删除树结构
			// 加载模块(因为要根据模块ID查找其对应层级排序编码批量删除)
			Map<String, Object> parameter = new HashMap<String, Object>();
			// An id whose module was already removed as a descendant of an earlier id in the same
			// call loads as null.
			Module module = moduleDao.get(ids[i]);
			// 已随上级模块删除
			if (module == null) {
				continue;
			}
			// The pattern is a prefix match. It removes every module whose layer order starts with
			// this module's, which covers the module itself.
			parameter.put("layerOrder", module.getLayerOrder() + "%");
			moduleDao.executeNamedQuery("moduleDAO.removeModuleTreeAllNodeByParentId", parameter);
		}
	}

	@Transactional(rollbackFor = Exception.class)
	@Override
	public Module saveModule(Module module) {
		// An empty parentId is what createLayerOrder gets for a top-level module.
		String parentId = "";
		// 父子验证同时设置一级模块所属系统
		if (module.getParent() != null && StringUtils.isNotEmpty(module.getParent().getId())) {
			Module pa = moduleDao.get(module.getParent().getId());
			module.setBusinessSystem(pa.getBusinessSystem());
			parentId = pa.getId();
		} else {
			module.setParent(null);
		}
		// The layer order is always assigned here from the parent, replacing any value set by the
		// caller.
		module.setLayerOrder(moduleDao.createLayerOrder(parentId)); // 更新层级排序字段
		module.setEnabled(true);
		return moduleDao.save(module);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public Module updateModule(Module module) {
		// As with menus, the record date, recorder and enabled flag are kept from the stored
		// module.
		Module oldModule = moduleDao.get(module.getId());
		module.setRecordDate(oldModule.getRecordDate());
		module.setRecorder(oldModule.getRecorder());
		module.setEnabled(oldModule.getEnabled());

		return moduleDao.update(module);
	}

}

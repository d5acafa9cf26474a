package framework.right.service.impl;

import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.right.dao.IMenuDAO;
import framework.right.domain.Menu;
import framework.right.service.IMenuService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 
 * 菜单服务接口
 */
@Service
public class MenuService implements IMenuService {

	@Resource
	private IMenuDAO menuDAO;

	@Override
	public List queryMenus(String moduleId) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("moduleId", moduleId);
		List<Menu> menus = menuDAO.findByNamedQuery("menuDAO.getMenusByModuleId", params);
		return menus;
	}

	@Override
	public Menu getById(String id) {
		return menuDAO.get(id);
	}

	@Override
	@Transactional
	public void deleteById(String... ids) {
		// Ids are loaded and removed one at a time inside a single transaction.
		for (int i = 0; i < ids.length; i++) {
			Menu menu = menuDAO.get(ids[i]);
			menuDAO.remove(menu);
		}
	}

	@Override
	@Transactional
	public Menu save(Menu menu) {
		// New menus always start enabled, whatever the caller set.
		menu.setEnabled(true);
		return menuDAO.save(menu);
	}

	@Override
	@Transactional
	public Menu update(Menu menu) {
		// The record date, recorder and enabled flag come from the stored menu. Values for these
		// in the argument are ignored, so update cannot enable or disable a menu.
		Menu oldObject = menuDAO.get(menu.getId());
		menu.setRecordDate(oldObject.getRecordDate());
		menu.setRecorder(oldObject.getRecorder());
		menu.setEnabled(oldObject.getEnabled());
		return menuDAO.update(menu);
	}

	@Override
	public PaginationObject<Menu> getPaginationObjectByParams4HQL(Map<String, Object> parameters,
			PaginationParam paginParam) {
		return menuDAO.getPaginationObjectByParams4HQL(parameters, paginParam);
	}

	@Override
	public List<Menu> getByIds(List<String> ids) {
		return menuDAO.get(ids);
	}

	@Override
	public Map<String, Menu> getMenusByAppResourceIds(List<String> ids, String businessSystemId) {
		return menuDAO.getMenusByAppResourceIds(ids, businessSystemId);
	}
}

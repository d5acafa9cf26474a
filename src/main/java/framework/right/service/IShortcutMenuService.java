package framework.right.service;

import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.right.domain.Menu;
import framework.right.domain.UserShortcutMenu;

import java.util.List;

/**
 * 快捷方式业务
 */
public interface IShortcutMenuService {

	/**
	 * 根据用户id与业务系统编码检索出相应的业务菜单
	 * @param userId               用户id
	 * @param bizSysCode           业务系统编码
	 * @param paginationParam 页面分页参数对象
	 * @return PaginationObject<Menu>
	 */
	PaginationObject<Menu> getMenusByUserAndBusinessSystem(String userId, String bizSysCode, PaginationParam paginationParam);

	/**
	 * 新增快捷方式
	 * @param userShortcutMenu 快捷菜单对象
	 * @return
	 */
	UserShortcutMenu save(UserShortcutMenu userShortcutMenu);

	/**
	 * 根据id删除用户快捷设置
	 * @param shortcutId 快捷菜单id
	 * @return void
	 */
	void delete(String shortcutId);

	/**
	 * 根据账号id查询符合条件的集合信息(业务中心)
	 * @param accountId 账号id
	 * @return List<UserShortcutMenu>
	 */
	List<UserShortcutMenu> queryUserShortcutMenu(String accountId, String businessSystemCode);
}

package framework.right.dao;

import framework.common.dao.IBaseDAO;
import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.right.domain.Menu;
import framework.right.domain.UserShortcutMenu;

import java.util.List;

/**
 * 用户快捷方式数据访问接口
 */
public interface IShortcutMenuDAO extends IBaseDAO<UserShortcutMenu,String> {

    /**
     * 获取当前操作员的业务系统下的快捷方式
     * @param accountId 当前操作员id
     * @param businessSystemId 当前业务系统id
     * @param paginationParam 分页对象
     * @return 快捷方式
     */
    PaginationObject<Menu> getMenusByUserAndBusinessSystem(String accountId, String businessSystemId,
                                                            PaginationParam paginationParam);

    /**
     * 查询当前登录账号 当前业务系统的快捷方式
     * @param id 当前操作员id
     * @param businessSystemId 当前业务系统id
     * @return 返回结果
     */
    List<UserShortcutMenu> queryUserShortcutMenu(String id, String businessSystemId);
}

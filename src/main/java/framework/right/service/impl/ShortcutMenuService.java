/*
 * Service layer for a user's shortcut menus that passes each call straight to the shortcut-menu
 * DAO. The save and delete writes each run in a transaction that rolls back on any exception,
 * while the two reads run without one.
 */
package framework.right.service.impl;

import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.right.dao.IShortcutMenuDAO;
import framework.right.domain.Menu;
import framework.right.domain.UserShortcutMenu;
import framework.right.service.IShortcutMenuService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service

public class ShortcutMenuService implements IShortcutMenuService {
    @Resource
    private IShortcutMenuDAO shortcutMenuDAO;

    @Override
    public PaginationObject<Menu> getMenusByUserAndBusinessSystem(String accountId,
            String businessSystemId, PaginationParam paginationParam) {

        return shortcutMenuDAO.getMenusByUserAndBusinessSystem(accountId,
                businessSystemId, paginationParam);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public UserShortcutMenu save(UserShortcutMenu userShortcutMenu) {
        return shortcutMenuDAO.save(userShortcutMenu);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void delete(String userShortcutMenuId) {
        // Loads the entity by id first and hands that instance to remove, so the DAO deletes by
        // object rather than by id; the load and the remove share one transaction.
        shortcutMenuDAO.remove(shortcutMenuDAO.get(userShortcutMenuId));
    }

    @Override
    public List<UserShortcutMenu> queryUserShortcutMenu(String accountId,
            String businessSystemId) {
        return shortcutMenuDAO.queryUserShortcutMenu(accountId, businessSystemId);
    }
}

/*
 * Declares storage for ShiroSession records keyed by session id, covering lookup, save, update,
 * delete and listing.
 */
package framework.right.dao;

import framework.right.domain.ShiroSession;

import java.util.List;

/**
 * shiro session
 */
public interface IShiroSessionDAO {

    ShiroSession getShiroSessionBySessionId(String sessionId);

    void deleteShiroSessionBySessionId(String sessionId);

    void deleteRubbishSession();

    ShiroSession save(ShiroSession session);

    ShiroSession update(ShiroSession session);

    List<ShiroSession> list();

}

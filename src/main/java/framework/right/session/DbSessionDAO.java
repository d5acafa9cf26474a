/*
 * Shiro session store that keeps sessions through IShiroSessionService, so create, read, update,
 * delete and listing of active sessions each map to service calls. AbstractSessionDAO calls
 * doCreate and doReadSession from its own create and readSession methods.
 */
package framework.right.session;

import framework.right.service.IShiroSessionService;

import java.io.Serializable;
import java.util.Collection;

import javax.annotation.Resource;

import org.apache.shiro.session.Session;
import org.apache.shiro.session.SessionException;
import org.apache.shiro.session.UnknownSessionException;
import org.apache.shiro.session.mgt.eis.AbstractSessionDAO;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DbSessionDAO extends AbstractSessionDAO {
    @Resource
    protected IShiroSessionService shiroSessionService;
    protected Logger log = LoggerFactory.getLogger(getClass());

    // create session
    @Override
    protected Serializable doCreate(Session session) {
        log.debug("save-------------------------");
        // Generates and assigns the id before saving, so the stored session already carries the id
        // that is returned.
        Serializable sessionId = generateSessionId(session);
        assignSessionId(session, sessionId);
        this.shiroSessionService.saveSession(session);
        return sessionId;
    }

    // read session
    @Override
    protected Session doReadSession(Serializable sessionId) {
        log.debug("select-------------------------");
        Session session = null;
        // Any service failure is printed and null is returned, which
        // AbstractSessionDAO.readSession reports as an UnknownSessionException.
        try {
            session = this.shiroSessionService.getSession(sessionId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return session;
    }

    @Override
    public void update(Session session) throws UnknownSessionException {
        log.debug("update-------------------------");
        Session existingSession = null;
        try {
            existingSession = this.shiroSessionService.getSession(session.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When no stored session is found, or the lookup failed, the session is saved and re-read,
        // and the update still runs afterwards; only a failing update is rethrown as
        // SessionException.
        if (existingSession == null) {
            this.shiroSessionService.saveSession(session);
            session = this.shiroSessionService.getSession(session.getId());
        }
        try {
            this.shiroSessionService.updateSession(session);
        } catch (Exception e) {
            throw new SessionException("更新会话失败", e);
        }
    }

    @Override
    public void delete(Session session) {
        log.debug("delete-------------------------");
        this.shiroSessionService.deleteSession(session.getId());
    }

    @Override
    public Collection<Session> getActiveSessions() {
        return this.shiroSessionService.getAllSessions();
    }
}

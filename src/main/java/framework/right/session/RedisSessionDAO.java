/*
 * Shiro session store that keeps each session wrapped in a ShiroSession4Redis record through an
 * optionally injected DAO, and also holds session objects in a local concurrent map keyed by id.
 * Creation writes to both. Reads prefer the map instance and copy attributes into it from the
 * stored record, following a "mySessionID" attribute to a second record when present. Updates
 * write only through the DAO, and delete removes from both.
 */
package framework.right.session;

import framework.right.dao.IShiroSessionRedisDAO;
import framework.right.domain.ShiroSession4Redis;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.apache.commons.lang.StringUtils;
import org.apache.shiro.session.Session;
import org.apache.shiro.session.UnknownSessionException;
import org.apache.shiro.session.mgt.eis.AbstractSessionDAO;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class RedisSessionDAO extends AbstractSessionDAO {

    protected Logger log = LoggerFactory.getLogger(getClass());
    // 放置会话
    private ConcurrentMap<Serializable, Session> sessions = new ConcurrentHashMap<Serializable, Session>();

    /**
     * putIfAbsent keeps the first session stored for an id and returns it, or null when the id was
     * new; a null id is rejected because ConcurrentHashMap accepts no null keys.
     */
    private Session storeSession(Serializable id, Session session) {
        log.info("storeSession");
        if (id == null) {
            throw new NullPointerException("id argument cannot be null.");
        }
        return this.sessions.putIfAbsent(id, session);
    }

    @Autowired(required = false)
    private IShiroSessionRedisDAO shiroSessionRedisDAO;

    @Override
    protected Serializable doCreate(Session session) {
        log.info("create session");
        Serializable sessionId = generateSessionId(session);
        assignSessionId(session, sessionId);
        ShiroSession4Redis shiroSession4Redis = new ShiroSession4Redis();
        shiroSession4Redis.setSession(session);
        shiroSession4Redis.setId(session.getId());
        this.storeSession(session.getId(), session);
        this.shiroSessionRedisDAO.save(shiroSession4Redis);
        return sessionId;
    }

    @Override
    protected Session doReadSession(Serializable sessionId) {
        log.info("doReadSession");

        // 获取会话
        Session returnSession = this.sessions.get(sessionId);
        Session session = null;
        ShiroSession4Redis shiroSession4Redis = this.shiroSessionRedisDAO.get(sessionId);
        if (shiroSession4Redis != null) {
            session = shiroSession4Redis.getSession();
            if (session != null) {
                // When the stored session has a non-blank "mySessionID" attribute, its value is
                // used as a second record id; if that record is missing, the first session is
                // kept.
                if (session.getAttribute("mySessionID") != null && StringUtils.isNotBlank(session.getAttribute("mySessionID").toString())) {
                    shiroSession4Redis = this.shiroSessionRedisDAO.get((Serializable) session.getAttribute("mySessionID"));
                    if (shiroSession4Redis != null) {
                        session = shiroSession4Redis.getSession();
                    }
                }
                if (session != null) {

                    // With no local instance yet, the loaded session is stored under its own id
                    // and read back, so whichever instance won putIfAbsent is the one returned.
                    if (returnSession == null) {
                        this.assignSessionId(session, session.getId());
                        // 存储会话
                        this.storeSession(session.getId(), session);
                        returnSession = this.sessions.get(session.getId());
                    }

                    // Copies every attribute except "__flexSession" onto the returned instance,
                    // overwriting same-named values; attributes found only on the local instance
                    // are left in place.
                    for (Object key : session.getAttributeKeys()) {
                        if (!key.equals("__flexSession")) {
                            returnSession.setAttribute(key, session.getAttribute(key));
                        }
                    }


                    return returnSession;
                }
            }
        }


        return returnSession;

    }

    @Override
    public void update(Session session) throws UnknownSessionException {
        log.info("update session");
        // Writes only the DAO record, creating one under the session's id when none exists; the
        // local map is left unchanged.
        ShiroSession4Redis shiroSession4Redis = this.shiroSessionRedisDAO.get(session.getId());
        if (shiroSession4Redis == null) {
            // 以会话自己的 id 存入
            shiroSession4Redis = new ShiroSession4Redis();
            shiroSession4Redis.setId(session.getId());
            shiroSession4Redis.setSession(session);
            this.shiroSessionRedisDAO.save(shiroSession4Redis);
        } else {
            shiroSession4Redis.setSession(session);
            this.shiroSessionRedisDAO.update(shiroSession4Redis);
        }

    }

    @Override
    public void delete(Session session) {
        log.info("delete session");
        this.sessions.remove(session.getId());
        this.shiroSessionRedisDAO.removeById(session.getId());
    }

    @Override
    public Collection<Session> getActiveSessions() {
        List<Session> l = new ArrayList<Session>();
        // Lists all records by passing null, then unwraps each record's session; a null or empty
        // result gives an empty list.
        List<ShiroSession4Redis> ls = this.shiroSessionRedisDAO.list(null);
        if (ls != null && ls.size() > 0) {
            for (int i = 0; i < ls.size(); i++) {
                l.add(ls.get(i).getSession());
            }
        } else {
            return l;
        }
        return l;
    }

    public IShiroSessionRedisDAO getShiroSessionRedisDAO() {
        return this.shiroSessionRedisDAO;
    }

    public void setShiroSessionRedisDAO(IShiroSessionRedisDAO shiroSessionRedisDAO) {
        this.shiroSessionRedisDAO = shiroSessionRedisDAO;
    }

}

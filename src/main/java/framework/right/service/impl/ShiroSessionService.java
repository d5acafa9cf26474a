package framework.right.service.impl;

import framework.right.dao.IShiroSessionDAO;
import framework.right.domain.ShiroSession;
import framework.right.service.IShiroSessionService;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.shiro.session.Session;
import org.apache.shiro.session.SessionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * shiro服务接口
 * 
 */
@Service
public class ShiroSessionService implements IShiroSessionService {
	
	private static final Logger LOG = LoggerFactory.getLogger(ShiroSessionService.class);
	@Resource
	protected IShiroSessionDAO shiroSessionDAO;
	
	@Override
	public Serializable saveSession(Session session) {
		// The session is wrapped for storage. The stored record is then read back and returned,
		// cast to Serializable.
		ShiroSession shiroSession = new ShiroSession(session);
		shiroSession = shiroSessionDAO.save(shiroSession);
		return (Serializable) shiroSession.deSerializable();
	}

	@Override
	public void updateSession(Session session) {
		try{
			// Session ids are cast to String. Any failure, including that cast, is rethrown as a
			// SessionException.
			ShiroSession shiroSession = shiroSessionDAO.getShiroSessionBySessionId((String)session.getId());
			// An unknown session id only logs a warning. No new record is created.
			if(shiroSession == null) {
				LOG.warn("session为null");
				return;
			} else {
				ShiroSession toUpdateShiroSession = new ShiroSession(session);
				// Only the serialized value is copied onto the stored record. Its other fields
				// stay as stored.
				shiroSession.setValue(toUpdateShiroSession.getValue());
				shiroSessionDAO.update(shiroSession);
			}
		} catch(Exception e) {
			throw new SessionException("更新会话失败", e);
		}
	}

	@Override
	public void deleteSession(Serializable sessionId) {
		shiroSessionDAO.deleteShiroSessionBySessionId((String)sessionId);
	}

	@Override
	public Session getSession(Serializable sessionId) {
		ShiroSession shiroSessioin = shiroSessionDAO.getShiroSessionBySessionId((String)sessionId);
		// An unknown id gives null rather than an exception.
		if(shiroSessioin == null) {
			return null;
		} else {
			return shiroSessioin.deSerializable();
		}
	}

	@Override
	public Collection<Session> getAllSessions() {
		List<ShiroSession> shiroSessions = shiroSessionDAO.list();
		Set<Session> sessions = new HashSet<Session>();
		Session session = null;
		for(ShiroSession shiroSession: shiroSessions) {
			session = shiroSession.deSerializable();
			// Records that deserialize to null are skipped. The HashSet also drops a session equal
			// to one already collected.
			if (session != null) {
				sessions.add(session);
			}
		}
		return sessions;
	}
	
	@Override
	public void deleteRubbishSession() {
		shiroSessionDAO.deleteRubbishSession();
	}


}

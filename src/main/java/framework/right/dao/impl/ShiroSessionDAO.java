/*
 * Persists Shiro session records in the SECURITY_SESSION table and keeps a static map of sessions,
 * keyed by session id, in front of the reads. Each method builds a NamedParameterJdbcTemplate from
 * the DataSource bean named by the dataSource field. save and update write the row and then return
 * it through getShiroSessionBySessionId, so the object returned is the one that lookup caches.
 * update, both deletes and the timed refresh in the lookup remove map entries, so later reads fall
 * through to the table.
 */
package framework.right.dao.impl;

import framework.right.dao.IShiroSessionDAO;
import framework.right.domain.ShiroSession;
import framework.right.utils.RightConstants;
import framework.web.InitServlet;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.sql.DataSource;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class ShiroSessionDAO implements IShiroSessionDAO {
	/**
	 * Spring bean name that InitServlet looks up on every call; changing it sends all later
	 * queries to another DataSource.
	 */
	public String dataSource = "dataSource";
	/**
	 * Cache lifetime in milliseconds, kept as text and parsed with Long.valueOf on each lookup, so
	 * it must hold a whole number or lookups throw NumberFormatException.
	 */
	public String cacheTime = "500";
	protected Logger log = LoggerFactory.getLogger(getClass());
	/**
	 * Shared by every instance of this class; holds the last row read from the table for each
	 * session id.
	 */
	public static volatile Map<String, ShiroSession> cahce = new ConcurrentHashMap<String, ShiroSession>();
	
	@Override
	public ShiroSession save(ShiroSession shiroSession) {
		log.info("save session");
		NamedParameterJdbcTemplate namedParameterJdbcTemplate4SQLServer=  new NamedParameterJdbcTemplate((DataSource)InitServlet.getBean(dataSource)); 
		Map<String, Object> parameters = new HashMap<String, Object>(); 
		// The session id is also the row's primary key, which update's where id=:ID relies on.
		parameters.put("ID", shiroSession.getSessionId());
		parameters.put("SESSION_ID", shiroSession.getSessionId());
		parameters.put("VALUE", shiroSession.getValue());
		String sql = "insert into SECURITY_SESSION (SESSION_ID, VALUE, ID) values (:SESSION_ID, :VALUE, :ID)";  
		namedParameterJdbcTemplate4SQLServer.batchUpdate(sql,new Map[]{parameters});
		// This lookup does not evict first, so if an entry for this id is already cached and the
		// refresh interval has not passed, that cached object comes back instead of the new row.
		return getShiroSessionBySessionId(shiroSession.getSessionId());
	}

	@Override
	public List<ShiroSession> list() {
		List<ShiroSession> rel = new ArrayList<ShiroSession>();
		NamedParameterJdbcTemplate namedParameterJdbcTemplate4SQLServer=  new NamedParameterJdbcTemplate((DataSource)InitServlet.getBean(dataSource)); 
		String sql = "select t.* from SECURITY_SESSION t ";  
		Map<String,String> parameters = new HashMap<String, String>();
		List<Map<String, Object>> list = namedParameterJdbcTemplate4SQLServer.queryForList(sql,parameters);
		for(int i = 0; list != null && i < list.size(); i++){
			ShiroSession s= new ShiroSession();
			s.setId(MapUtils.getString(list.get(i),"ID"));
			s.setSessionId(MapUtils.getString(list.get(i),"SESSION_ID"));
			// A null or missing VALUE column becomes an empty byte array through the MapUtils
			// default.
			s.setValue((byte[]) MapUtils.getObject(list.get(i),"VALUE",new byte[0]));
			rel.add(s);
		}
		return rel;
	}

	@Override
	public ShiroSession update(ShiroSession shiroSession) {
		log.info("update session");
		NamedParameterJdbcTemplate namedParameterJdbcTemplate4SQLServer=  new NamedParameterJdbcTemplate((DataSource)InitServlet.getBean(dataSource));
		Map<String, Object> parameters = new HashMap<String, Object>(); 
		parameters.put("ID", shiroSession.getSessionId());
		parameters.put("SESSION_ID", shiroSession.getSessionId());
		parameters.put("VALUE", shiroSession.getValue());
		String sql = "update SECURITY_SESSION set SESSION_ID=:SESSION_ID, VALUE=:VALUE where id=:ID";  
		namedParameterJdbcTemplate4SQLServer.batchUpdate(sql,new Map[]{parameters});
		// Evicted after the write so the lookup that follows reads the updated row from the table.
		cahce.remove(shiroSession.getSessionId());
		return getShiroSessionBySessionId(shiroSession.getSessionId());
	}

	@Override
	public ShiroSession getShiroSessionBySessionId(String sessionId) {
		
		/** 缓存刷新 */
		Date cacheDateTemp = new Date();
		// The timer is the single shared RightConstants.cacheDate, not a per-entry time. With
		// cacheTime 500, a lookup 600 ms after the last refresh evicts only this session's entry
		// and resets the timer, so other sessions read within the next 500 ms keep their cached
		// copies. The timer is reset only when the requested id is cached.
		if ((cacheDateTemp.getTime() - RightConstants.cacheDate.getTime() >= Long.valueOf(this.cacheTime))
				&& cahce.get(sessionId) != null) {
			RightConstants.cacheDate = cacheDateTemp;
			cahce.remove(sessionId);
		}

		ShiroSession cached = cahce.get(sessionId);
		if(cached == null){
			NamedParameterJdbcTemplate namedParameterJdbcTemplate4SQLServer=  new NamedParameterJdbcTemplate((DataSource)InitServlet.getBean(dataSource));
			String sql = "select t.* from SECURITY_SESSION t where t.session_id=:sessionId";  
			Map<String,String> parameters = new HashMap<String, String>();
			parameters.put("sessionId", sessionId);
			List<Map<String, Object>> list = namedParameterJdbcTemplate4SQLServer.queryForList(sql,parameters);
			// Only the first matching row is used. No row returns null and caches nothing, so the
			// next call queries the table again.
			if(list != null && list.size() > 0){
				ShiroSession s= new ShiroSession();
				s.setId(MapUtils.getString(list.get(0),"ID"));
				s.setSessionId(MapUtils.getString(list.get(0),"SESSION_ID"));
				s.setValue((byte[]) MapUtils.getObject(list.get(0),"VALUE",new byte[0]));
				cahce.put(sessionId, s);
				return s;
			}else{
				return null;
			}
		}
		
		return cached;
	}

	@Override
	public void deleteShiroSessionBySessionId(String sessionId) {
		log.info("delete session");
		NamedParameterJdbcTemplate namedParameterJdbcTemplate4SQLServer=  new NamedParameterJdbcTemplate((DataSource)InitServlet.getBean(dataSource)); 
		Map<String, Object> parameters = new HashMap<String, Object>(); 
		parameters.put("SESSION_ID", sessionId);  
		String sql = "delete  from SECURITY_SESSION where  SESSION_ID=:SESSION_ID";  
		cahce.remove(sessionId);
		namedParameterJdbcTemplate4SQLServer.update(sql,parameters);
	}
	
	@Override
	public void deleteRubbishSession() {
		NamedParameterJdbcTemplate namedParameterJdbcTemplate4SQLServer=  new NamedParameterJdbcTemplate((DataSource)InitServlet.getBean(dataSource));
		Map<String, Object> parameters = new HashMap<String, Object>();
		String sql = "delete  from SECURITY_SESSION  ";
		// Removes every session, both cached and stored, not only expired ones.
		cahce.clear();
		namedParameterJdbcTemplate4SQLServer.update(sql,parameters);
	}

	public String getDataSource() {
		return dataSource;
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}

	public String getCacheTime() {
		return cacheTime;
	}

	public void setCacheTime(String cacheTime) {
		this.cacheTime = cacheTime;
	}

}

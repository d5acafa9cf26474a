/*
 * Tests three Shiro session DAO beans (database, Redis and MongoDB) by running each through its
 * own DefaultSessionManager, and also covers edge cases of the database and Redis DAOs. An
 * in-memory MongoDB server is bound before the tests on the port named in right.properties and
 * shut down after them. Each test removes the records it created in a finally block, since the
 * stores are shared by the whole run.
 */
package framework.right.session;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.io.Serializable;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.shiro.session.Session;
import org.apache.shiro.session.UnknownSessionException;
import org.apache.shiro.session.mgt.DefaultSessionContext;
import org.apache.shiro.session.mgt.DefaultSessionKey;
import org.apache.shiro.session.mgt.DefaultSessionManager;
import org.apache.shiro.session.mgt.SimpleSession;
import org.apache.shiro.session.mgt.eis.SessionDAO;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import framework.right.WebAppSupport;
import framework.right.dao.IShiroSessionDAO;
import framework.right.dao.IShiroSessionRedisDAO;
import framework.right.domain.ShiroSession;
import framework.right.domain.ShiroSession4Redis;

/** J15: 三种 Shiro 会话存储 (数据库、Redis、MongoDB), 经 Shiro 的会话管理器使用 spring-shiro.xml 中的 DAO Bean */
class SessionStoreTest extends WebAppSupport {

	/**
	 * One in-memory server for the whole class, started before and stopped after its tests.
	 */
	private static MongoServer mongoServer;

	/** MongoDB 服务器 (mongo-java-server) 在本进程内监听 mongo.port */
	@BeforeAll
	static void startMongo() throws Exception {
		Properties properties = new Properties();
		// right.properties must be on the test classpath; a null stream makes load throw
		// NullPointerException.
		try (InputStream in = SessionStoreTest.class.getResourceAsStream("/right.properties")) {
			properties.load(in);
		}
		mongoServer = new MongoServer(new MemoryBackend());
		// A mongo.port system property overrides the file, e.g. -Dmongo.port=27018; if neither is
		// set, parseInt throws NumberFormatException.
		mongoServer.bind("127.0.0.1", Integer.parseInt(System.getProperty("mongo.port", properties.getProperty("mongo.port"))));
	}

	@AfterAll
	static void stopMongo() {
		mongoServer.shutdown();
	}

	@Test
	void databaseStore() {
		roundTrip("dbSessionDAO");
	}

	/** 记录主键未设的更新: 按会话 id 清缓存, 返回新值 */
	@Test
	void databaseUpdateWithoutRecordId() {
		IShiroSessionDAO dao = bean("shiroSessionDAO");
		// The record is first saved with probe "first"; the update below has to replace it.
		SimpleSession session = probeSession("first");
		dao.save(new ShiroSession(session));
		try {
			session.setAttribute("probe", "second");
			// The update record carries only the session id and the new serialized value, with no
			// record id.
			ShiroSession record = new ShiroSession();
			record.setSessionId(session.getId().toString());
			record.setValue(new ShiroSession(session).getValue());
			// update must return the record holding the new value, so the probe reads "second",
			// not the cached "first".
			assertEquals("second", dao.update(record).deSerializable().getAttribute("probe"));
		} finally {
			dao.deleteShiroSessionBySessionId(session.getId().toString());
		}
	}

	/** VALUE 为空的会话行: 读作没有会话, 不列入活动会话 */
	@Test
	void databaseRowWithoutValue() {
		IShiroSessionDAO dao = bean("shiroSessionDAO");
		ShiroSession record = new ShiroSession();
		record.setSessionId("empty-" + UUID.randomUUID());
		// The record id is set to the session id and no value is set at all.
		record.setId(record.getSessionId());
		try {
			assertNull(dao.save(record).deSerializable());
			// The DAO must skip such a row when listing, not add a null session.
			assertFalse(((SessionDAO) bean("dbSessionDAO")).getActiveSessions().contains(null));
		} finally {
			dao.deleteShiroSessionBySessionId(record.getSessionId());
		}
	}

	@Test
	void redisStore() {
		roundTrip("redisSessionDAO");
	}

	/** 更新 Redis 中尚无的会话: 以会话自己的 id 存入 */
	@Test
	void redisUpdateOfUnstoredSession() {
		SessionDAO dao = bean("redisSessionDAO");
		SimpleSession session = probeSession("kept");
		Serializable id = session.getId();
		// update is called on a session that was never created in Redis; the read below by the
		// same id must find it.
		dao.update(session);
		try {
			assertEquals("kept", dao.readSession(id).getAttribute("probe"));
		} finally {
			dao.delete(session);
		}
	}

	/** 按属性条件列出 Redis 中的对象 */
	@Test
	void redisListByConditions() {
		IShiroSessionRedisDAO dao = bean("shiroSessionRedisDAO");
		ShiroSession4Redis first = new ShiroSession4Redis();
		first.setId("first-" + UUID.randomUUID());
		ShiroSession4Redis second = new ShiroSession4Redis();
		second.setId("second-" + UUID.randomUUID());
		// The second object is saved so the filter has something to exclude.
		dao.save(first);
		dao.save(second);
		try {
			// Only the object whose id matches the condition may come back.
			assertEquals(Set.of(first.getId()), dao.list(Map.of("id", first.getId())).stream().map(ShiroSession4Redis::getId).collect(Collectors.toSet()));
		} finally {
			dao.removeById(first.getId());
			dao.removeById(second.getId());
		}
	}

	@Test
	void mongoStore() {
		roundTrip("mongoDBSessionDAO");
	}

	/** 有 id 与属性 probe 的会话 (未经会话管理器, 未存储) */
	private static SimpleSession probeSession(String probe) {
		SimpleSession session = new SimpleSession();
		// The id is set by hand because the session never passes through a session manager.
		session.setId("probe-" + UUID.randomUUID());
		session.setAttribute("probe", probe);
		return session;
	}

	/** 建立、写属性、重新读出、更新、列出活动会话、删除; 以及读取未知会话 */
	private static void roundTrip(String daoName) {
		SessionDAO dao = bean(daoName);
		DefaultSessionManager manager = new DefaultSessionManager();
		// With validation scheduling off, no background thread starts; destroy at the end releases
		// the manager.
		manager.setSessionValidationSchedulerEnabled(false);
		manager.setSessionDAO(dao);

		Session session = manager.start(new DefaultSessionContext());
		// A second session makes getActiveSessions show that it returns more than one.
		Session other = manager.start(new DefaultSessionContext());
		Serializable id = session.getId();
		session.setAttribute("probe", "first");
		// Reading straight from the DAO shows that the attribute write reached the store, not just
		// the manager's copy.
		assertEquals("first", dao.readSession(id).getAttribute("probe"));

		session.setAttribute("probe", "second");
		// The same check through the manager, after a second write.
		assertEquals("second", manager.getSession(new DefaultSessionKey(id)).getAttribute("probe"));

		Set<Serializable> active = dao.getActiveSessions().stream().map(Session::getId).collect(Collectors.toSet());
		assertTrue(active.contains(id) && active.contains(other.getId()), active.toString());

		// Stopping makes the manager delete the sessions from the DAO, so reading the id
		// afterwards throws UnknownSessionException.
		session.stop();
		other.stop();
		assertThrows(UnknownSessionException.class, () -> dao.readSession(id));
		// An id that was never stored fails the same way through the manager.
		assertThrows(UnknownSessionException.class, () -> manager.getSession(new DefaultSessionKey("unknown-" + UUID.randomUUID())));
		manager.destroy();
	}
}

package framework.right.session;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.io.Serializable;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.shiro.session.Session;
import org.apache.shiro.session.UnknownSessionException;
import org.apache.shiro.session.mgt.DefaultSessionContext;
import org.apache.shiro.session.mgt.DefaultSessionKey;
import org.apache.shiro.session.mgt.DefaultSessionManager;
import org.apache.shiro.session.mgt.eis.SessionDAO;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import framework.right.WebAppSupport;

/** J15: 三种 Shiro 会话存储 (数据库、Redis、MongoDB), 经 Shiro 的会话管理器使用 spring-shiro.xml 中的 DAO Bean */
class SessionStoreTest extends WebAppSupport {

	private static MongoServer mongoServer;

	/** MongoDB 服务器 (mongo-java-server) 在本进程内监听 mongo.port */
	@BeforeAll
	static void startMongo() throws Exception {
		Properties properties = new Properties();
		try (InputStream in = SessionStoreTest.class.getResourceAsStream("/right.properties")) {
			properties.load(in);
		}
		mongoServer = new MongoServer(new MemoryBackend());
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

	@Test
	void redisStore() {
		roundTrip("redisSessionDAO");
	}

	@Test
	void mongoStore() {
		roundTrip("mongoDBSessionDAO");
	}

	/** 建立、写属性、重新读出、更新、列出活动会话、删除; 以及读取未知会话 */
	private static void roundTrip(String daoName) {
		SessionDAO dao = bean(daoName);
		DefaultSessionManager manager = new DefaultSessionManager();
		manager.setSessionValidationSchedulerEnabled(false);
		manager.setSessionDAO(dao);

		Session session = manager.start(new DefaultSessionContext());
		Session other = manager.start(new DefaultSessionContext());
		Serializable id = session.getId();
		session.setAttribute("probe", "first");
		assertEquals("first", dao.readSession(id).getAttribute("probe"));

		session.setAttribute("probe", "second");
		assertEquals("second", manager.getSession(new DefaultSessionKey(id)).getAttribute("probe"));

		Set<Serializable> active = dao.getActiveSessions().stream().map(Session::getId).collect(Collectors.toSet());
		assertTrue(active.contains(id) && active.contains(other.getId()), active.toString());

		session.stop();
		other.stop();
		assertThrows(UnknownSessionException.class, () -> dao.readSession(id));
		assertThrows(UnknownSessionException.class, () -> manager.getSession(new DefaultSessionKey("unknown-" + UUID.randomUUID())));
		manager.destroy();
	}
}

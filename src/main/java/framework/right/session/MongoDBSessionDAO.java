package framework.right.session;

import com.mongodb.BasicDBObject;
import com.mongodb.DB;
import com.mongodb.DBCollection;
import com.mongodb.DBCursor;
import com.mongodb.DBObject;

import framework.web.InitExtServlet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.apache.shiro.session.Session;
import org.apache.shiro.session.SessionException;
import org.apache.shiro.session.UnknownSessionException;
import org.apache.shiro.session.mgt.eis.AbstractSessionDAO;
import org.nustaq.serialization.FSTConfiguration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.mongodb.core.MongoTemplate;

/**
 * Shiro session DAO over the MongoDB "Session" collection. Each document holds the FST-serialized
 * session, its id and the time of the last write. The template is looked up from the Spring
 * context on every call.
 */
public class MongoDBSessionDAO extends AbstractSessionDAO {
    protected Logger log = LoggerFactory.getLogger(getClass());

    // create session
    @Override
    protected Serializable doCreate(Session session) {
        log.error("save-------------------------");
        Serializable sessionId = generateSessionId(session);
        assignSessionId(session, sessionId);
        this.saveSessionByMongoDB(session, sessionId);
        return sessionId;

    }

    /**
     * One FST configuration is shared by all instances and threads, so writes and reads use the
     * same serializer.
     */
    private static FSTConfiguration conf = FSTConfiguration.createDefaultConfiguration();

    private void saveSessionByMongoDB(Session session, Serializable sessionId) {
        MongoTemplate mongoTemplate = (MongoTemplate) InitExtServlet.getBean("mongoTemplate");
        DB db = mongoTemplate.getDb();
        DBCollection collection = db.getCollection("Session");
        DBObject dbo = new BasicDBObject();
        try {
            this.updateSession4Fast(session);
            dbo.put("session", conf.asByteArray(session));
            dbo.put("id", sessionId);
            dbo.put("recordDate", new Date());
            collection.save(dbo);
        } catch (Exception e1) {
            // Serialization or write failures are rethrown as SessionException, so session
            // creation fails.
            throw new SessionException("保存会话失败", e1);
        }

    }

    // read session
    @Override
    protected Session doReadSession(Serializable sessionId) {
        log.error("select-------------------------");
        MongoTemplate mongoTemplate = (MongoTemplate) InitExtServlet.getBean("mongoTemplate");
        DB db = mongoTemplate.getDb();
        DBCollection collection = db.getCollection("Session");
        DBObject query = new BasicDBObject();
        query.put("id", sessionId);
        DBObject object = collection.findOne(query);
        // unknown session id
        if (object == null) {
            // Null tells Shiro that the id is unknown.
            return null;
        }
        byte[] javaObjectByte = (byte[]) object.get("session");
        Session session = null;
        try {
            // A document whose bytes fail to deserialize is logged and treated as an unknown
            // session.
            session = (Session) MongoDBSessionDAO.conf.asObject(javaObjectByte);
            repairSession(session);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return session;

    }

    private void updateSession4Fast(Session session) {


    }

    private void repairSession(Session session) {

    }

    @Override
    public void update(Session session) throws UnknownSessionException {
        log.error("update-------------------------");
        MongoTemplate mongoTemplate = (MongoTemplate) InitExtServlet.getBean("mongoTemplate");
        DB db = mongoTemplate.getDb();
        DBCollection collection = db.getCollection("Session");
        DBObject query = new BasicDBObject();
        query.put("id", session.getId());
        DBObject object = collection.findOne(query);
        // A session that is not in the collection is inserted and then read back, so the update
        // below has a document to replace.
        if (object == null) {
            this.saveSessionByMongoDB(session, session.getId());
            object = collection.findOne(query);
        }
        try {
            this.updateSession4Fast(session);
            object.put("session", conf.asByteArray(session));
            object.put("recordDate", new Date());
            // The matched document is replaced by object, which keeps its id field. Serialization
            // or write errors here are printed, not rethrown.
            collection.update(query, object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void delete(Session session) {
        MongoTemplate mongoTemplate = (MongoTemplate) InitExtServlet.getBean("mongoTemplate");
        DB db = mongoTemplate.getDb();
        DBCollection collection = db.getCollection("Session");
        DBObject query = new BasicDBObject();
        query.put("id", session.getId());
        DBObject object = collection.findOne(query);
        // 删除Session
        collection.remove(object);

    }

    @Override
    public Collection<Session> getActiveSessions() {
        List<Session> l = new ArrayList<Session>();
        MongoTemplate mongoTemplate = (MongoTemplate) InitExtServlet.getBean("mongoTemplate");
        DB db = mongoTemplate.getDb();
        DBCollection collection = db.getCollection("Session");
        DBCursor cur = collection.find();
        // Every stored session is deserialized. Unreadable entries are skipped rather than failing
        // the whole listing.
        while (cur.hasNext()) {
            DBObject object = cur.next();
            byte[] javaObjectByte = (byte[]) object.get("session");
            Session session = null;
            try {
                session = (Session) MongoDBSessionDAO.conf.asObject(javaObjectByte);
                if (session != null) {
                    l.add(session);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return l;
    }

}

package framework.right.service;

import java.io.Serializable;
import java.util.Collection;

import org.apache.shiro.session.Session;

/**
 * 自定义session接口
 */
public interface IShiroSessionService {
    //增加一个新的session
    Serializable saveSession(Session session);

    //更新session
    void updateSession(Session session);

    //删除session
    void deleteSession(Serializable sessionId);

    //获取session
    Session getSession(Serializable sessionId);

    //获取所有session
    Collection<Session> getAllSessions();

    //删除僵尸Session（垃圾Session）
    void deleteRubbishSession();
}

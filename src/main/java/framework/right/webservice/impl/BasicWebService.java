package framework.right.webservice.impl;

import ch.qos.logback.classic.Logger;

import framework.basic.web.SimpleUserView;
import framework.right.utils.AccountHelper;

import javax.servlet.http.HttpSession;

import org.slf4j.LoggerFactory;

/**
 * Base for services that answer with the SUCCESS or FAILED strings instead of a ResultVO.
 */
public abstract class BasicWebService{

    protected Logger logger = (Logger) LoggerFactory.getLogger(getClass());
    protected static final String SUCCESS = "success";
    protected static final String FAILED = "failed";

    /**
     * 避免下面code 重复编写
     * 
     * <pre>
     * SimpleUserView userView = AccountHelper.getUserViewBySessionId(sessionId);
     * HttpSession session = (HttpSession) userView.getSession();
     * </pre>
     * 
     * @param sessionId
     * @return
     */
    protected HttpSession getSession(String sessionId) {
        // The HTTP session comes from the user view registered under this sessionId.
        SimpleUserView userView = AccountHelper.getUserViewBySessionId(sessionId);
        HttpSession session = (HttpSession) userView.getSession();
        return session;
    }

    /**
     * 避免下面code 重复编写
     * 
     * <pre>
     * HttpSession session = getSession(sessionId);
     * if (session == null) {
     *      return false;
     * }
     * String localToken = (String) session.getAttribute("token");
     * if (token.length() > 0 && token.equals(localToken)) {
     *      return true;
     * } else {
     *      return false;
     * }
     * </pre>
     * 
     * @param sessionId
     * @param token
     * @return
     */
    protected boolean isValid(String sessionId, String token) {

        HttpSession session = getSession(sessionId);
        if (session == null) {
            return false;
        }
        String localToken = (String) session.getAttribute("token");
        // token must be non-null. An empty token is always rejected. A session without a "token"
        // attribute fails, because equals(null) is false.
        if (token.length() > 0 && token.equals(localToken)) {
            return true;
        } else {
            return false;
        }
    }
}

/*
 * Element names and a namespace used by the interceptor that builds the header and the one that
 * checks it. Each ALL_EL name carries the auth prefix used when writing. Each SIMPLE_EL name is
 * the local part matched, in any namespace, when reading.
 */
package framework.right.webservice.interceptor;

/**
 * 客户端拦截器验证一些常量。
 */
public class AuthConstants {
	/**
	 * Used as the namespace of the auth:authentication element when the header is built.
	 */
	public static final String XML_NAMESAPCE_ATT = "http://framework.right.com//authentication";

	public static final String XML_HEADER_ALL_EL = "soap:header";

	public static final String XML_AUTHENTICATION_ALL_EL = "auth:authentication";

	public static final String XML_SYSTEMID_ALL_EL = "auth:systemID";
	public static final String XML_SYSTEMID_SIMPLE_EL = "systemID";

	public static final String XML_USERID_ALL_EL = "auth:userID";
	public static final String XML_USERID_SIMPLE_EL = "userID";

	public static final String XML_PASSWORD_ALL_EL = "auth:password";
	public static final String XML_PASSWORD_SIMPLE_EL = "password";

	public static final String XML_SESSIONID_ALL_EL = "auth:sessionID";
	public static final String XML_SESSIONID_SIMPLE_EL = "sessionID";

	public static final String XML_TICKET_ALL_EL = "auth:ticket";
	public static final String XML_TICKET_SIMPLE_EL = "ticket";

	public static final int SESSION_DURATION = 3;
}

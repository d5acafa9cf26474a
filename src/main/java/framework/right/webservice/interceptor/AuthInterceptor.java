/*
 * Server-side check in the PRE_INVOKE phase that rejects a SOAP call with a Fault unless its first
 * header holds systemID, sessionID and ticket elements and the ticket equals the one stored in the
 * session for that session id. Elements are found by local name in any namespace, so the prefixed
 * names written by the header-adding interceptor match. Session id and ticket values are masked in
 * the logs. The system id is logged but not checked.
 */
package framework.right.webservice.interceptor;

import ch.qos.logback.classic.Logger;

import framework.basic.web.SimpleUserView;
import framework.right.utils.AccountHelper;
import framework.right.webservice.IAccountWebService;

import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpSession;
import javax.xml.soap.SOAPException;

import org.apache.cxf.binding.soap.SoapHeader;
import org.apache.cxf.binding.soap.SoapMessage;
import org.apache.cxf.binding.soap.interceptor.AbstractSoapInterceptor;
import org.apache.cxf.headers.Header;
import org.apache.cxf.staxutils.StaxUtils;
import org.apache.cxf.interceptor.Fault;
import org.apache.cxf.phase.Phase;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 服务端认证拦截器：校验SOAP消息头中的ticket与会话中的ticket是否一致
 */
public class AuthInterceptor extends AbstractSoapInterceptor {

	@Resource
	private IAccountWebService accountWebService;

	protected Logger logger = (Logger) LoggerFactory.getLogger(this.getClass());

	public AuthInterceptor() {
		super(Phase.PRE_INVOKE);
	}

	@Override
	public void handleMessage(SoapMessage message) throws Fault {
		logger.info("==================SoapMessage =" + message);
		List<Header> headers = message.getHeaders();
		// A null or empty header list fails before the loop, so any message that reaches the loop
		// has at least one header.
		if (headers == null || headers.size() < 1) {
			throw new Fault(new SOAPException("SOAP消息头格式不对哦！"));
		}
		// 只校验第一个header：循环体总是返回或抛出异常
		for (Header header : headers) {
			// The casts require a SoapHeader that wraps a DOM Element; any other header type
			// throws ClassCastException instead of a Fault.
			SoapHeader soapHeader = (SoapHeader) header;
			Element element = (Element) soapHeader.getObject();
			logger.info("ELEMENT =" + element.toString());
			StaxUtils.print(element);
			// 按标签名获取认证信息节点
			NodeList systemIdNodes = element.getElementsByTagNameNS("*", AuthConstants.XML_SYSTEMID_SIMPLE_EL);
			NodeList sessionIdNodes = element.getElementsByTagNameNS("*", AuthConstants.XML_SESSIONID_SIMPLE_EL);
			NodeList ticketNodes = element.getElementsByTagNameNS("*", AuthConstants.XML_TICKET_SIMPLE_EL);
			if (systemIdNodes.getLength() == 0 || sessionIdNodes.getLength() == 0 || ticketNodes.getLength() == 0) {
				throw new Fault(new SOAPException("SOAP消息头格式不对哦！"));
			}

			logger.info("############ 打印帐号信息 ##############");
			logger.info(systemIdNodes.item(0) + "=" + systemIdNodes.item(0).getTextContent());
			logger.info(sessionIdNodes.item(0) + "=******");
			logger.info(ticketNodes.item(0) + "=******");
			logger.info("############————————##############");

			String ticketFromClient = ticketNodes.item(0).getTextContent();
			String sessionIdFromClient = sessionIdNodes.item(0).getTextContent();
			SimpleUserView userView = AccountHelper.getUserViewBySessionId(sessionIdFromClient);
			// 判断用户视图是否存在、ticket是否一致
			if (null == userView) {
				SOAPException soapException = new SOAPException("没找到相关的用户视图对象，认证失败!");
				throw new Fault(soapException);
			}
			HttpSession session = (HttpSession) userView.getSession();
			// If the session has no ticket, the call fails even when the client sends none,
			// because the null check comes before the comparison.
			String sessionTicket = (String) session.getAttribute("ticket");
			logger.info("sessionTicket: " + (sessionTicket == null ? null : "******"));
			// The match is exact with no trimming: a session ticket "abc" passes a header ticket
			// "abc" but fails one of "abc ".
			if (sessionTicket != null && sessionTicket.equals(ticketFromClient)) {
				logger.info("通过认证！");
				return;
			} else {
				throw new Fault(new SOAPException("ticket不一致，认证失败!"));
			}

		}
	}
}

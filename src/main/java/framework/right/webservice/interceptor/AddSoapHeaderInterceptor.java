/*
 * Adds an authentication header to each outgoing SOAP message in the WRITE phase. The sessionid
 * and ticket values are read from tokenTest.properties on the classpath, and the file is reloaded
 * for every message. A DOM is built with a header root that wraps an authentication element
 * holding systemID, sessionID and ticket children, all named from AuthConstants. The result is
 * appended to the message headers as RequestSOAPHeader.
 */
package framework.right.webservice.interceptor;

import ch.qos.logback.classic.Logger;

import framework.right.webservice.utils.PropertiesUtils;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.util.List;
import java.util.Properties;

import javax.xml.namespace.QName;

import org.apache.cxf.binding.soap.SoapHeader;
import org.apache.cxf.binding.soap.SoapMessage;
import org.apache.cxf.binding.soap.interceptor.AbstractSoapInterceptor;
import org.apache.cxf.headers.Header;
import org.apache.cxf.helpers.DOMUtils;
import org.apache.cxf.staxutils.StaxUtils;
import org.apache.cxf.interceptor.Fault;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AddSoapHeaderInterceptor extends AbstractSoapInterceptor {

	protected Logger logger = (Logger) LoggerFactory.getLogger(this.getClass());

	public AddSoapHeaderInterceptor() {
		super(org.apache.cxf.phase.Phase.WRITE);
	}

	@Override
	public void handleMessage(SoapMessage message) throws Fault {
		logger.debug("客户端拦截器执行...");
		//系统ID
		String sysId = "";
		// 类路径上的 tokenTest.properties（测试时即 src/test/resources 下的文件）
		URL url = AddSoapHeaderInterceptor.class.getResource("/tokenTest.properties");
		// Passing the URL through URI and File decodes escaped characters, so a space in the path
		// becomes a real space. When the resource is missing, filepath is null and PropertiesUtils
		// decides what happens.
		String filepath = url == null ? null : new File(URI.create(url.toString())).getPath();
		// 读取properties 文件
		Properties properties = PropertiesUtils.loadProperties(filepath);
		String sessionid = properties.getProperty("sessionid");
		String ticket = properties.getProperty("ticket");

		QName qname = new QName("RequestSOAPHeader");
		Document doc = DOMUtils.createDocument();
		// These elements are created with prefixed names but no namespace. Only the
		// auth:authentication wrapper below is bound to the namespace URI.
		Element root = doc.createElement(AuthConstants.XML_HEADER_ALL_EL);
		Element eSysId = doc.createElement(AuthConstants.XML_SYSTEMID_ALL_EL);
		// <auth:systemID>systemID</auth:systemID>
		eSysId.setTextContent(sysId);
		Element eSessionid = doc.createElement(AuthConstants.XML_SESSIONID_ALL_EL);
		// <auth:sessionID>sessionID</auth:sessionID>
		eSessionid.setTextContent(sessionid);
		// <auth:ticket>auth:ticket</auth:ticket>
		Element eTicket = doc.createElement(AuthConstants.XML_TICKET_ALL_EL);
		eTicket.setTextContent(ticket);
		Element child = doc.createElementNS(AuthConstants.XML_NAMESAPCE_ATT, AuthConstants.XML_AUTHENTICATION_ALL_EL);
		child.appendChild(eSysId);
		child.appendChild(eSessionid);
		child.appendChild(eTicket);
		root.appendChild(child);
		logger.debug(StaxUtils.toString(root));
		//SoapHeader属于headers 节点下的节点
		SoapHeader head = new SoapHeader(qname, root);
		List<Header> headers = message.getHeaders();
		headers.add(head);
	}
}

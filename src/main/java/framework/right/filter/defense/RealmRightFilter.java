/*
 * Servlet filter that decides whether the current user may open the requested page. It strips the
 * context path from the URI, redirects to noRightUrl when there is no user view, and lets system
 * or super admins straight through. Otherwise each AppResource whose content equals the link is
 * checked as a Shiro permission, first with view and then with exec, and customer accounts get
 * extra path rules; a denial redirects to noRightUrl and anything else continues the chain.
 */
package framework.right.filter.defense;

import framework.right.annotation.ResourceType;
import framework.right.constants.LoginConstants;
import framework.right.domain.AppResource;
import framework.right.domain.base.AbstractAccount;
import framework.right.utils.AccountHelper;
import framework.right.utils.RightConstants;
import framework.right.utils.UserView;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.shiro.SecurityUtils;

public class RealmRightFilter implements Filter {
	private final static Log log = LogFactory.getLog(RealmRightFilter.class);

	private String permission = "exec";

	private String noRightUrl = "/web/error/noRight.jsp";

	@Override
	public void destroy() {

	}

	/**
	 * Context path cached from the first request and, being static, shared by every instance.
	 */
	private static String path;

	@Override
	public void doFilter(ServletRequest req, ServletResponse resp, FilterChain chain) throws IOException,
			ServletException {
		// Starts true, so a link matching no AppResource passes unless the customer rule below
		// denies it.
		boolean permitted=true;
		String curId=(String)AccountHelper.getAttribute(LoginConstants.BUSINESS_SYSTEM_ID);
		HttpServletRequest request = (HttpServletRequest) req;
		String link = request.getRequestURI();
		if (path == null) {
			path = request.getContextPath();
		}
		// With context /app, "/app/web/a.jsp" becomes "web/a.jsp"; the URI must be longer than the
		// context path or substring throws.
		link = link.substring(path.length() + 1);//去掉应用系统根目录
		UserView ue = AccountHelper.getUserView();
		if (ue == null) {
			HttpServletResponse response = (HttpServletResponse) resp;
			if (!response.isCommitted()) {
				response.sendRedirect(path + noRightUrl);
				return;
			}
		}
		if(checkIsAdmin(curId,link,ue)){
			chain.doFilter(req, resp);
			return;
		}
		log.info("uri::::::::::" + link);
		if(RightConstants.APPRES_LIST!=null){
			// Every matching resource is checked, so permitted ends up holding the result for the
			// last match.
			for (AppResource appRes : RightConstants.APPRES_LIST) {
				if (link.equalsIgnoreCase(appRes.getContent())) {
					StringBuffer perStr = new StringBuffer();
					perStr.append(ResourceType.FUNCTION.getName());
					// A resource with code X gives the FUNCTION type name followed by ":X:view".
					perStr.append(SPLIT_STR).append(appRes.getCode()).append(SPLIT_STR).append("view"); 
					permitted = AccountHelper.isPermitted(perStr.toString());
					if (!permitted) {
						System.out.println("当前用户没有访问权限1："	+ perStr.toString());
					}
				}
			}
		}		
		// The exec permission is tried only when view was denied, so either one grants access.
		if ((!permitted)&&RightConstants.APPRES_LIST!=null) {
			for (AppResource appRes : RightConstants.APPRES_LIST) {
				if (link.equalsIgnoreCase(appRes.getContent())) {
					StringBuffer perStr = new StringBuffer();
					perStr.append(ResourceType.FUNCTION.getName());
					perStr.append(SPLIT_STR).append(appRes.getCode()).append(SPLIT_STR).append("exec");
					permitted = AccountHelper.isPermitted(perStr.toString());
					if (!permitted) {
						System.out.println("当前用户没有访问权限2："	+ perStr.toString());
					}
				}
			}
		} 
		// A customer account opening web/verticalMain.jsp is logged out of Shiro and sent to the
		// login page rather than the no-right page.
		if(StringUtils.isNotBlank(ue.getUser().getType())&&ue.getUser().getType().equals(AbstractAccount.ACCOUNT_TYPE_CUSTOMER)&&link.indexOf("web/verticalMain.jsp")!=-1){
			SecurityUtils.getSecurityManager().logout(SecurityUtils.getSubject());	
			HttpServletResponse response = (HttpServletResponse) resp;
			if (!response.isCommitted())
			response.sendRedirect(path+"/web/login.jsp");
			return;
		}else if(StringUtils.isNotBlank(ue.getUser().getType())&&ue.getUser().getType().equals(AbstractAccount.ACCOUNT_TYPE_CUSTOMER)&&link.indexOf("web")!=-1&&link.indexOf("websiteLogin")==-1&&link.toLowerCase().indexOf("logout")==-1){
			permitted=false;
		}
		if(!permitted){
			 	HttpServletResponse response = (HttpServletResponse) resp;
				if (!response.isCommitted())
				response.sendRedirect(path+noRightUrl);
			return;
		}else{
			chain.doFilter(req, resp);
		}
		
		
	}

	/**
	 * True when the user view holds the system admin role for curId or the super admin role; a
	 * null view gives false.
	 */
	public boolean checkIsAdmin(String curId, String link, UserView ue) {
		boolean checkVal = false;
		boolean checkSuperLink = false;// 判断是否为超级管理员
		if (ue != null && ue.hasSystemAdmin(curId)) {
			checkVal = true;
			return checkVal;
		}else if (ue != null && ue.hasSuperAdmin()) {
				checkSuperLink = true;
				return checkSuperLink;
		}else{
			return false;
		}
	}

	@Override
	public void init(FilterConfig filterConfig) throws ServletException {

	}

	public String getPermission() {
		return permission;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}

	public String getNoRightUrl() {
		return noRightUrl;
	}

	public void setNoRightUrl(String noRightUrl) {
		this.noRightUrl = noRightUrl;
	}

	private static String SPLIT_STR = ":";
}

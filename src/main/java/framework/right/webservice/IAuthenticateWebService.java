/*
 * Declares the authentication endpoints under /authenticateWebService, which answer in JSON or
 * XML. Most methods are form-encoded POST resources that return a String; logout instead returns a
 * ResultVO wrapping a map, and the two SSO methods carry no annotations and take a business-system
 * string plus its signature.
 */
package framework.right.webservice;

import framework.common.exception.FrameworkException;
import framework.right.webservice.vo.AuthToken;
import framework.right.webservice.vo.ResultVO;

import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
@Path("/authenticateWebService")
public interface IAuthenticateWebService {

	// Has no HTTP method or @Path annotation, so JAX-RS does not map it as a resource method; it
	// returns an AuthToken, and logoutSSO below returns a String.
	public AuthToken loginSSO(String businessSystemString, String businessSystemSignature);

	public String logoutSSO(String businessSystemString, String businessSystemSignature);
	
	// Served at /mylogout rather than /logout; it binds the same loginName and password fields as
	// login, plus the device imei.
	@POST
    @Path("/mylogout")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public ResultVO<Map<String, Object>> logout(@FormParam("loginName") String loginName, @FormParam("password") String password, @FormParam("imei") String imei);
    
    
    
    // Declares a plain Exception, whereas the two equipment logins narrow their throws clause to
    // FrameworkException.
    @POST
    @Path("/login")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String login(@FormParam("loginName") String loginName, @FormParam("password") String password,
			@FormParam("businessSystemId") String businessSystemId) throws Exception;
	
	// equipmentLogin and equipmentLogin4Business share an identical form signature and differ only
	// by path; both bind the device imei alongside the credentials and businessSystemId.
	@POST
    @Path("/equipmentLogin")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String equipmentLogin(@FormParam("loginName") String loginName, @FormParam("password") String password,@FormParam("imei") String imei,
			@FormParam("businessSystemId") String businessSystemId) throws FrameworkException;
	
	@POST
    @Path("/equipmentLogin4Business")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String equipmentLogin4Business(@FormParam("loginName") String loginName, @FormParam("password") String password,@FormParam("imei") String imei,
			@FormParam("businessSystemId") String businessSystemId) throws FrameworkException;
	
	// The account is picked by the id form field, and the original password is sent together with
	// the new one.
	@POST
    @Path("/changePassword")
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String changePassword(@FormParam("originalPassword") String originalPassword, @FormParam("newPassword") String newPassword, @FormParam("id") String id);

	// Binds the account as one accountString field, with oldLoginName as a separate form field.
	@POST
    @Path("/updateCustomerAccount")
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String updateCustomerAccount(@FormParam("accountString") String accountString, @FormParam("oldLoginName") String oldLoginName);
	
	// Takes the same accountString field as updateCustomerAccount but no oldLoginName.
	@POST
    @Path("/saveCustomerAccount")
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String saveCustomerAccount(@FormParam("accountString") String accountString);

	// Binds only loginName and password, without the businessSystemId or imei that the other
	// logins take.
	@POST
    @Path("/anonLogin")
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String anonLogin(@FormParam("loginName") String loginName, @FormParam("password") String password);
	
	// Both this lookup and getEmployeeByLoginName below key on the loginName form field alone.
	@POST
    @Path("/getAccountByLoginName")
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getAccountByLoginName(@FormParam("loginName") String loginName);
	
	@POST
    @Path("/getEmployeeByLoginName")
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getEmployeeByLoginName(@FormParam("loginName") String loginName);

	// Fields ending in Crypt (fromAppaCrypt here, toAppIdCrypt in login4SSO) are bound as plain
	// strings; toAppId is sent as a separate field.
	@POST
    @Path("/getAuthorizationCode")
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String getAuthorizationCode(@FormParam("loginName") String loginName, @FormParam("fromAppaCrypt") String fromAppaCrypt,
			@FormParam("toAppId") String toAppId);

	// Takes an authorizationCode where the other logins take a password, next to loginName and
	// toAppIdCrypt.
	@POST
    @Path("/login4SSO")
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String login4SSO(@FormParam("loginName") String loginName, @FormParam("authorizationCode") String authorizationCode,
			@FormParam("toAppIdCrypt") String toAppIdCrypt);
	
	// Binds a single content form field and may throw FrameworkException.
	@POST
    @Path("/testJson")
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public String testJson(@FormParam("content") String content) throws FrameworkException;
}

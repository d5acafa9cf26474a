/*
 * Exposes one business-system lookup under /businessSystem that returns a ResultVO wrapping a
 * BusinessSystemVO as JSON.
 */
package framework.right.webservice;

import framework.right.vo.BusinessSystemVO;
import framework.right.webservice.vo.ResultVO;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Consumes(value = { MediaType.APPLICATION_JSON })
@Produces(value = { MediaType.APPLICATION_JSON })
@Path("/businessSystem")
public interface IBusinessSystemWebService {
	// The method-level @Consumes overrides the interface's JSON-only setting and adds form
	// encoding, so the id @FormParam can be read.
	@POST
	@Path("/getBusinessSystemById")
	@Consumes({ MediaType.APPLICATION_FORM_URLENCODED, MediaType.APPLICATION_JSON })
	public ResultVO<BusinessSystemVO> getBusinessSystemById(@FormParam("id") String id);

}

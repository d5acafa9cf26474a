/*
 * Looks up one business system by id and returns it as a VO wrapped in a ResultVO. A blank id or a
 * missing record returns null rather than an envelope. Only an exception produces a FAILE
 * envelope, which carries the exception's message.
 */
package framework.right.webservice.impl;

import framework.right.domain.BusinessSystem;
import framework.right.service.IBusinessSystemService;
import framework.right.vo.BusinessSystemVO;
import framework.right.webservice.IBusinessSystemWebService;
import framework.right.webservice.basic.AbstractBasicRestfService;
import framework.right.webservice.vo.ResultVO;
import framework.web.ui.UIComponents;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class BusinessSystemWebService extends AbstractBasicRestfService implements IBusinessSystemWebService {

	@Resource
	private IBusinessSystemService businessSystemService;

	@Override
	public ResultVO<BusinessSystemVO> getBusinessSystemById(String id) {
		if (StringUtils.isEmpty(id)) {
			logger.debug("参数[id]不能为空");
			return null;
		}
		// An id of spaces passes the isEmpty check and reaches the lookup as "".
		id = id.trim();
		try {
			BusinessSystem businessSystem = businessSystemService.getById(id);
			if (businessSystem == null) {
				return null;
			}
			BusinessSystemVO businessSystemVO = new BusinessSystemVO();
			UIComponents.transform(businessSystem, businessSystemVO);
			return SUCCESS(businessSystemVO);
		} catch (Exception e) {
			logger.error("查询业务系统[" + id + "]失败", e);
			return FAILE(e.getMessage());
		}
	}

}

package framework.basic.service;

import framework.basic.domain.Code;

/**
 * 数据字典代码服务
 */
public interface ICodeService {

	/**
	 * 按标记取代码，不存在时返回 null
	 */
	Code getCodeByMark(String mark);
}

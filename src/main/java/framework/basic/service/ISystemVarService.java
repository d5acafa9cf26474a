package framework.basic.service;

import framework.basic.domain.SystemVar;

/**
 * 系统变量服务
 */
public interface ISystemVarService {

	/**
	 * 按键取系统变量，不存在时返回 null
	 */
	SystemVar getSystemVarByKey(String key);
}

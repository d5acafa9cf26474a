package framework.basic.service;

import framework.basic.web.SimpleUserView;

/**
 * 帐号适配接口：提供当前登录用户视图
 */
public interface IAccountAdapter {

	/**
	 * 当前登录用户视图
	 */
	SimpleUserView getSimpleUserView();
}

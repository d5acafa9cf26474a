package framework.common.service;

/**
 * 业务服务拦截接口：在保存、更新前后回调，用于业务验证
 */
public interface IServiceInterceptor {

	/**
	 * 保存前
	 */
	void onBeforeSave(Object object);

	/**
	 * 保存后
	 */
	void onAfterSave(Object object);

	/**
	 * 更新前
	 */
	void onBeforeUpdate(Object object);

	/**
	 * 更新后
	 */
	void onAfterUpdate(Object object);
}

package framework.right.domain.base;

/**
 *手工授权租户管理<br>
 * 
 */
public abstract interface IPermissionManualTenantEntity {
	/**
	 * @return 手工授权租户
	 */
	public String getTenant4CU();
}

package framework.right.domain.base;

/**
 *租户权限管理<br>
 * 
 */
public abstract interface IPermissionTenantEntity {
	/**
	 * @return 租户
	 */
	public String getTenant();

	/**
	 * @param tenant
	 *            租户
	 */
	public void setTenant(String tenant);
}

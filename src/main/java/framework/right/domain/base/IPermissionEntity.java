package framework.right.domain.base;

/**
 * 权限接口<br>
 * 
 */
public abstract interface IPermissionEntity {
	/**
	 * @return 数据权限
	 */
	public String getDataOwner();

	/**
	 * @param 数据权限
	 */
	public void setDataOwner(String dataOwner);
}

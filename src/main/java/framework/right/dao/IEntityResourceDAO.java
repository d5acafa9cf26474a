package framework.right.dao;

import framework.common.dao.IBaseDAO;
import framework.right.domain.EntityResource;

import java.util.List;

/**
 * 
 * <p>Title: IEntityResourceDAO.java</p>
 *
 * <p>Description:数据资源的数据操作接口 </p>
 */
public interface IEntityResourceDAO extends IBaseDAO<EntityResource, String> {
	
	/**
	 * 根据数据资源代码获得数据资源对象
	 * @param code
	 * @return
	 */
	EntityResource getEntityResourceByCode(String code);
	
	/**
	 * 根据业务系统编码获得相应的数据资源
	 * @param businessSystemCode
	 * @return
	 */
	List<EntityResource> getEntityResourceByBusinessSystemCode(String businessSystemCode);
	
	/**
	 * 根据业务系统编码获得相应的最后数据资源
	 * @param businessSystemCode
	 * @return
	 */
	EntityResource getLastestEntityResourceByBusinessSystemCode(String businessSystemCode);

}

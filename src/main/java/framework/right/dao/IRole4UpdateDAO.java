package framework.right.dao;

import framework.common.dao.IBaseDAO;
import framework.right.domain.Role4Update;

/**
 * 
 * <p>
 * Title: IRole4UpdateDAO.java
 * </p>
 * 
 * <p>
 * Description:角色用户拆分
 * </p>
 */
public interface IRole4UpdateDAO extends IBaseDAO<Role4Update, String> {

}

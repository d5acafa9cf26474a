/*
 * Role4Update persistence with String ids, relying only on operations inherited from RightBaseDAO.
 */
package framework.right.dao.impl;

import framework.right.dao.IRole4UpdateDAO;
import framework.right.domain.Role4Update;

import org.springframework.stereotype.Repository;

@SuppressWarnings("rawtypes")
@Repository
public class Role4UpdateDAO extends RightBaseDAO<Role4Update, String> implements IRole4UpdateDAO{
	
}

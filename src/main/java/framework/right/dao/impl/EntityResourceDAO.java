/*
 * Reads the entity resources registered under a business system code: either all of them through a
 * named query, or only the one with the greatest layerOrder.
 */
package framework.right.dao.impl;

import framework.right.dao.IEntityResourceDAO;
import framework.right.domain.EntityResource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class EntityResourceDAO extends RightBaseDAO<EntityResource, String> implements IEntityResourceDAO {


	@Override
	public EntityResource getEntityResourceByCode(String code) {
		return null;
	}

	@Override
	public List<EntityResource> getEntityResourceByBusinessSystemCode(String code) {
		Map<String , Object> map = new HashMap<>();
		map.put("businessSystemCode", code);
		return findByNamedQuery("EntityResourceDAO.getEntityResourceByBusinessSystemCode", map);
	}
	
	@Override
	public EntityResource getLastestEntityResourceByBusinessSystemCode(String code){
		Map<String , Object> parameters = new HashMap<>();
		parameters.put("businessSystemCode", code);
		// Sorting by layerOrder descending puts the highest layerOrder first, so only that
		// resource is returned, or null when the code has none.
		List<EntityResource> list = getSQLSupportDAO().findListByQueryString("from EntityResource t where t.businessSystemCode=:businessSystemCode order by t.layerOrder desc", parameters);
		if(list !=null&&list.size()>0){
			return list.get(0);
		}
		return null;
	}
}

/*
 * Looks up PropertyResource entities by business system code, by owning entity id, or by code,
 * using either a named query or an inline HQL string.
 */
package framework.right.dao.impl;

import framework.right.dao.IPropertyResourceDAO;
import framework.right.domain.PropertyResource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class PropertyResourceDAO extends RightBaseDAO<PropertyResource, String> implements IPropertyResourceDAO {

    @Override
    public List<PropertyResource> getPropertyResourceByBusinessSystemCode(String code) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("businessSystemCode", code);
        return findByNamedQuery("PropertyResourceDAO.getPropertyResourceByBusinessSystemCode", map);
    }

    /**
     * Orders the entity's resources by layerOrder descending.
     */
    @Override
    public List<PropertyResource> getPropertyResourceByEntityId(String entityId) {
    	Map<String, Object> parameters = new HashMap<String, Object>();
    	parameters.put("pid", entityId);
    	return this.getSQLSupportDAO().findListByQueryString(
    			"from PropertyResource t where t.entityResource.id = :pid order by t.layerOrder desc",parameters);
    }

    /**
     * Returns the first row the code query yields, or null when the list is null or empty.
     */
    @Override
    public PropertyResource getPropertyResourceByCode(String code) {
    	Map<String, Object> parameters = new HashMap<String, Object>();
    	parameters.put("code", code);
    	List l = this.getSQLSupportDAO().findListByQueryString(
    			"from PropertyResource t where t.code = :code",parameters);
    	if(l != null && l.size() > 0){
    		return (PropertyResource) l.get(0);
    	}
    	return null ;
    }

}

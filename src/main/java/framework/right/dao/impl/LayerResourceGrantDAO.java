/*
 * Deletes and looks up LayerResourceGrant rows by role, layer, account or entity name. Each method
 * runs a named query of the inherited base DAO whose text is defined outside this class. Every
 * method only packs its arguments into a parameter map keyed by the names those queries bind.
 */
package framework.right.dao.impl;

import framework.right.dao.ILayerResourceGrantDAO;
import framework.right.domain.LayerResourceGrant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class LayerResourceGrantDAO extends RightBaseDAO<LayerResourceGrant, String> implements ILayerResourceGrantDAO
{
    @Override
    public void deleteByRoleId(String roleId)
    {

        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("roleId", roleId);
        // Goes through executeNamedQuery rather than findByNamedQuery, so nothing is returned.
        // Note the query name prefix is layerGrantDAO, not LayerResourceGrantDAO.
        executeNamedQuery("layerGrantDAO.removeByRoleId", parameter);
    }

    @Override
    public List<LayerResourceGrant> getLayerGrantByEntityName(String entityName)
    {

        Map<String, Object> parameters = new HashMap<String, Object>();
        // Wraps the name in % wildcards for a substring LIKE match: "Order" binds "%Order%". A
        // null name binds "%null%" through Java string concatenation.
        parameters.put("permission", "%" + entityName + "%");
        return this.findByNamedQuery("LayerResourceGrantDAO.getLayerGrantByEntityName", parameters);
    }

    @Override
    public List<LayerResourceGrant> getLayerResourceGrantByLayerIdAndRoleId(String layerId, String roleId)
    {

        Map<String, Object> parameters = new HashMap<String, Object>();
        // Both ids are bound under their own names; neither is checked for null here.
        parameters.put("layerId", layerId);
        parameters.put("roleId", roleId);
        return this.findByNamedQuery("LayerResourceGrantDAO.getLayerResourceGrantByLayerIdAndRoleId", parameters);
    }

    @Override
    public List<LayerResourceGrant> getLayerResourceGrantByAccountId(String accountId)
    {

        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("accountId", accountId);
        return this.findByNamedQuery("LayerResourceGrantDAO.getLayerResourceGrantByAccountId", parameters);
    }

    @Override
    public List<LayerResourceGrant> getLayerResourceGrantByRoleId(String roleId)
    {

        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("roleId", roleId);
        return this.findByNamedQuery("LayerResourceGrantDAO.getLayerResourceGrantByRoleId", parameters);
    }
}

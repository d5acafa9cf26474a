/*
 * Declares PropertyResource access keyed by String: lists by business system code or entity id,
 * and one record by code.
 */
package framework.right.dao;

import framework.common.dao.IBaseDAO;
import framework.right.domain.PropertyResource;

import java.util.List;

/**
 * 
 * <p>Title: IPropertyResourceDAO.java</p>
 */
public interface IPropertyResourceDAO extends IBaseDAO<PropertyResource, String> {
	
	List<PropertyResource> getPropertyResourceByBusinessSystemCode(String businessSystemCode);
	
	List<PropertyResource> getPropertyResourceByEntityId(String entityId);
	
	PropertyResource getPropertyResourceByCode(String code);
	
}

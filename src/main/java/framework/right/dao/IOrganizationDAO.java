/*
 * Declares Organization access on the tree DAO base. It finds the company or department for an
 * employee, department or station, and lists children of a parent with optional layer depth and
 * department or child inclusion, each with a paginated twin. It counts child organizations,
 * stations and employees for tree status and resolves parents by id or layer order.
 */
package framework.right.dao;

import framework.common.dao.PaginationObject;
import framework.common.dao.PaginationParam;
import framework.common.tree.dao.ITreeDAO;
import framework.common.tree.domain.TreeModel;
import framework.right.domain.Organization;
import framework.right.vo.OrgStationVO;

import java.util.List;
import java.util.Set;

/**
 * 
 * <p>Title: IOrganizationDAO.java</p>
 */
public interface IOrganizationDAO extends ITreeDAO<Organization, String> {
	 public Organization getCompanyByEmployeeId(String employeeId);
	 
	 public Organization getCompanyByName(String name);
	 
	 /**
	  * Takes the layer as a string plus a Boolean isfirst switch.
	  */
	 public List<Organization> getTopOrganization(String layer, Boolean isfirst);
	 
	 public Organization getCompanyByDeptId(String deptId);
	 
	 public Organization getDepartmentByEmployeeId(String employeeId);

	 public Organization getOrganizationByStationId(String stationId);
	 
	 public List<Organization> getSubOrganizationListByParentId(String parentId);
	 
	 /**
	  * Adds an int layer depth and a Boolean switch for departments.
	  */
	 public List<Organization> getSubOrganizationListByParentId(String parentId, int layer, Boolean isContainDept);
	 
	 /**
	  * Paginated twin of the list overload with the same filters.
	  */
	 public PaginationObject<Organization> getSubOrganizationPaginationObjectByParentId(String parentId,int layer,Boolean isContainDept, PaginationParam paginationParam);
	 
	 /**
	  * Adds a name filter after parentId.
	  */
	 public PaginationObject<Organization> getSubOrganizationPaginationObjectByParentId(String parentId,String name,int layer,Boolean isContainDept, PaginationParam paginationParam);
	 
	 /**
	  * Adds isContainChild to the layer and department switches.
	  */
	 public List<Organization> getSubOrganizationListByParentId(String parentId, int layer, Boolean isContainDept,Boolean isContainChild);
	 
	 public PaginationObject<Organization> getSubOrganizationPaginationObjectByParentId(String parentId,int layer,Boolean isContainDept,Boolean isContainChild, PaginationParam paginationParam);
	 
	 public List<Organization> getOrganizationListByParentId(String parentId, Boolean isContainDept);

	 public List<Organization> getDepartmentListByParentId(String parentId);
	 
	 public PaginationObject<Organization> getDepartmentPaginationObjectByParentId(String parentId, PaginationParam paginationParam);

	 public List<Organization> getSubDepartmentListByParentId(String parentId);
	 
	 public PaginationObject<Organization> getSubDepartmentPaginationObjectByParentId(String parentId, PaginationParam paginationParam);
	 
	 /**
	  * Returns OrgStationVO rather than Organization, so stations can appear beside organizations
	  * when isContainStation is set.
	  */
	 public List<OrgStationVO> getHomeOrganizationListByParentId(String parentId, Boolean isContainStation);
	 
	 /**
	  * 根据角色Id获得拥有角色的岗位集合（树形）
	  * @param roleId
	  * @return
	  */
	List<TreeModel> getHierarchicalStationListByRoleId(String roleId);
	
	/**
	 * 根据组织结构ID得到本机构的子机构（包括岗位）的个数，用于生成树型结构中的SUM_STATUS
	 * @param parentId
	 * @return
	 */
	int getSubOrganizationCount(String parentId);
	
	/**
	 * 根据组织结构ID得到本机构的子岗位的个数，用于生成树型结构中的SUM_STATUS
	 * @param parentId
	 * @return
	 */
	int getSubStationCount(String parentId);
	
	/**
	 * 根据组织结构ID得到本机构的子员工的个数，用于生成树型结构中的SUM_STATUS
	 * @param parentId
	 * @return
	 */
	int getSubEmployeeCount(String parentId);
	
	PaginationObject<Organization> getSubDepartmentPaginationObjectByParentIdAndName(String parentId, String name, PaginationParam paginationParam);
	
	/**
	 * Returns void; ancestors are added to the parent list the caller passes in.
	 */
	void getOrganizationParent(Organization organization, List<Organization> parent);

	/**
	 * 获取二级审核机构
	 * 
	 * @param layerOrderSet
	 * @return
	 */
	List<Organization> getOrganizationByLayerOrder(Set<String> layerOrderSet);

	/**
	 * Single layerOrder overload of the set-based lookup above.
	 */
	List<Organization> getOrganizationByLayerOrder(String layerOrder);

	/**
	 * Raw List, so callers must cast its elements themselves.
	 */
	List getParentOrganizations(String id);

}
